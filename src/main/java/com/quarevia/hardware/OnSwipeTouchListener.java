package com.quarevia.hardware;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a fling to the left from one to the right. Override onSwipeLeft and onSwipeRight; a tap
 * or a short drag is no swipe and goes on to the view's own click handling.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	// A swipe must travel this far (px) along x, and faster than this (px/s).
	private static final int SWIPE_DISTANCE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private GestureDetector mGestureDetector;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector is made on the first touch because it needs a context, and the listener
		// only gets the view's context here.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(v.getContext(),
					new GestureListener());
		}
		// True only for a handled fling, so the view still sees taps.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Return true when the swipe is handled. The value goes back as the fling's result, which
	 * decides whether the touch was consumed.
	 */
	public boolean onSwipeLeft() {
		return false;
	}

	public boolean onSwipeRight() {
		return false;
	}

	private final class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Without a start event there is no distance to measure, so this is no swipe.
			if (e1 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// The move must be mostly sideways. For example, 150 px right and 40 px down is a
			// right swipe, while 80 px right is too short.
			if (Math.abs(diffX) > Math.abs(diffY)
					&& Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffX > 0) {
					return onSwipeRight();
				} else {
					return onSwipeLeft();
				}
			}
			return false;
		}
	}
}
