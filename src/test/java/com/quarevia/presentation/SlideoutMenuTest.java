/*
 * Opens the slide-out menu from the main screen's drawer button and taps its entries by position.
 * Each tap is checked by the intent the menu starts. A second test checks the cover picture beside
 * the menu: it is as wide as the main layout and is shifted to leave a 40dp strip. After a second
 * of looper time the menu has slid back, its cover is at 0, and it is finishing.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ImageView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.presentation.slider.SliderMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlideoutMenuTest {

	private MainActivity main;
	private SliderMenuActivity slider;

	/**
	 * The first call seeds a moment and builds the main screen; later calls reuse it. Each call
	 * opens a fresh slider activity from the intent that the drawer button started. It idles one
	 * second of looper time before it taps the list item, then returns the intent the slider
	 * started.
	 */
	private Intent pick(int position) {
		if (main == null) {
			SeedMoments.add("one", null, null);
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		main.findViewById(R.id.btn_left_drawer).performClick();
		slider = Robolectric.buildActivity(SliderMenuActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((ListFragment) slider.getSupportFragmentManager().findFragmentById(R.id.slideout_placeholder))
				.getListView().performItemClick(null, position, position);
		return shadowOf(slider).getNextStartedActivity();
	}

	@Test
	public void drawerOpensMenuWhoseEntriesOpenTheirScreens() {
		// The first test skips positions 4 and 5; the feedback entry at 5 is checked in the second
		// test.
		assertEquals(ShowFavourites.class.getName(), pick(0).getComponent().getClassName());
		assertEquals(ShowAllGrid.class.getName(), pick(1).getComponent().getClassName());
		assertEquals(SearchMoment.class.getName(), pick(2).getComponent().getClassName());
		assertEquals(SearchMomentByDate.class.getName(), pick(3).getComponent().getClassName());
		assertEquals(Faq.class.getName(), pick(6).getComponent().getClassName());
		assertEquals(AboutMoments.class.getName(), pick(7).getComponent().getClassName());
	}

	@Test
	public void menuShowsThePictureBesideItAndFeedbackClosesItAfterSlidingBack() {
		// The feedback entry starts an ACTION_SEND intent instead of opening one of the app's
		// screens.
		assertEquals(Intent.ACTION_SEND, pick(5).getAction());
		ImageView cover = (ImageView) slider.findViewById(R.id.slidedout_cover);
		int width = ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth();
		assertEquals(main.findViewById(R.id.rl_main).getWidth(), width);
		// The cover sits 40dp short of its full width: with a width of 320px and a density of 1.5,
		// that is 320 - 60 = 260px, within 1px.
		assertEquals(width - 40 * main.getResources().getDisplayMetrics().density, cover.getTranslationX(), 1f);
		assertFalse(slider.isFinishing());
		// Once a further second of looper time has run, the menu is finishing and the cover is
		// back at translation 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(slider.isFinishing());
		assertEquals(0f, cover.getTranslationX(), 0f);
	}
}
