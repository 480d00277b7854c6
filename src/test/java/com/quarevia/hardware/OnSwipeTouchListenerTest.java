/*
 * Drives the main screen's picture with synthetic finger strokes. A small jitter must count as a
 * tap that opens the full picture, and a long leftward stroke must flip to another moment without
 * opening anything. Two moments with pictures are seeded so that a flip has something else to
 * show.
 */
package com.quarevia.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.presentation.MainActivity;
import com.quarevia.presentation.ShowFullImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {

	/**
	 * Sends one stroke. The first x is the down event, the last is the up event, and any between
	 * are moves, 20 ms apart at a fixed y of 50. It then runs queued main-thread work so that
	 * posted reactions land before the asserts.
	 */
	private static void touch(View view, float... xs) {
		long down = 1000;
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, xs[i], 50f, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void leftFlingShowsAnotherMomentAndTapStillOpensPicture() throws Exception {
		SeedMoments.add("one", null, SeedMoments.png(40, 30));
		SeedMoments.add("two", null, SeedMoments.png(40, 30));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView text = (TextView) main.findViewById(R.id.moment_name);
		View picture = main.findViewById(R.id.img_moment_pic);
		String shown = text.getText().toString();

		// A 4-pixel wobble: the text must stay the same and the picture screen must open.
		touch(picture, 100f, 104f, 100f);
		assertEquals(shown, text.getText().toString());
		assertEquals(ShowFullImage.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A 250-pixel leftward stroke over 60 ms, after which no activity may have started.
		touch(picture, 300f, 250f, 150f, 50f);
		assertNotEquals(shown, text.getText().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
