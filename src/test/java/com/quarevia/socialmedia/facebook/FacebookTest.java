/*
 * Reaches the app's links to outside services through the main screen and its slide-out menu. Each
 * test seeds a moment, registers an auth listener that records sign-in failures, and builds the
 * main screen. The tests cover four things. Crash reporting installs its own default handler,
 * which hands a crash on to the handler set before it. The legal notice opens and closes. The
 * Facebook settings entry and the share popup each fail sign-in once and leave no session to
 * restore.
 */
package com.quarevia.socialmedia.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.android.Facebook;
import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.presentation.AboutMoments;
import com.quarevia.presentation.MainActivity;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The outside services reached from the main screen and its slide-out menu. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Errors passed to onAuthFail; a test expects exactly one.
	 */
	private final List<String> refusals = new ArrayList<String>();
	private MainActivity main;
	private Activity menu;

	/**
	 * Registers the listener before the main screen is built, so failures raised during its
	 * actions are recorded.
	 */
	private MainActivity startMain() {
		SeedMoments.add("A happy day", null, null);
		FacebookSessionEvents.addAuthListener(new FacebookSessionEvents.AuthListener() {
			public void onAuthSucceed() {}
			public void onAuthFail(String error) { refusals.add(error); }
		});
		return main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void clickMenuEntry(int position) {
		startMain().findViewById(R.id.btn_left_drawer).performClick();
		Intent slider = shadowOf(main).getNextStartedActivity();
		menu = Robolectric.buildActivity(SliderMenuActivity.class, slider).setup().get();
		ListView list = (ListView) menu.findViewById(android.R.id.list);
		// Passes the row's own view as the clicked view, with the position doubling as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private void assertRefusedWithNoSession() {
		assertEquals(1, refusals.size());
		// Only a saved session could make restore succeed, so false shows that none was stored
		// after the refusal.
		assertFalse(FacebookSessionStore.restore(new Facebook(Constants.FACEBOOK_APPID), main));
	}

	@Test
	public void mainStartsCrashReportingThatHandsOn() {
		final Throwable[] handedOn = new Throwable[1];
		// The default handler is process-wide, so the handler found before the test is kept and
		// put back in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.UncaughtExceptionHandler host = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) { handedOn[0] = e; }
		};
		Thread.setDefaultUncaughtExceptionHandler(host);
		try {
			startMain();
			Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
			// Starting the main screen replaced the host handler with a reporter.
			assertNotSame(host, reporter);
			RuntimeException crash = new RuntimeException("crash");
			// The crash handed to the reporter must reach the host handler unchanged.
			reporter.uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, handedOn[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void legalNoticeOpensAndOkClosesIt() {
		// Position 7 is the legal notice entry.
		clickMenuEntry(7);
		Intent about = shadowOf(menu).getNextStartedActivity();
		assertEquals(AboutMoments.class.getName(), about.getComponent().getClassName());
		AboutMoments screen = Robolectric.buildActivity(AboutMoments.class, about).setup().get();
		screen.findViewById(R.id.btn_ok).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void facebookSettingsIsRefusedWithNoSession() {
		// Position 4 is the Facebook settings entry.
		clickMenuEntry(4);
		assertRefusedWithNoSession();
	}

	@Test
	public void shareOnFacebookIsRefusedWithNoSession() {
		// The share button opens a popup whose rows carry text labels.
		startMain().findViewById(R.id.btn_share_moment).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		ArrayList<View> found = new ArrayList<View>();
		popup.findViewsWithText(found, main.getText(R.string.share_via_facebook),
				View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		// The toast text ends with a space, and it is matched exactly.
		assertEquals("Moment being sent to Facebook! ", ShadowToast.getTextOfLatestToast());
		assertRefusedWithNoSession();
	}
}
