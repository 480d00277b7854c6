package com.quarevia.library.slideoutactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs a slide-out screen: lays out activity_slideout, shows the picture kept by
 * {@link SlideoutActivity#prepare} over the menu, slides it aside so only its prepared width stays
 * in view, and slides it back to end the screen.
 */
public class SlideoutHelper {

	private static final int DURATION_MS = 300;

	private Activity mActivity;
	private ImageView mCover;
	private int mShift;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * This must run before open and close, which use the cover it finds.
	 */
	public void activate() {
		mActivity.setContentView(R.layout.activity_slideout);
		mCover = (ImageView) mActivity.findViewById(R.id.slidedout_cover);
		Bitmap cover = SlideoutActivity.getCoverBitmap();
		mCover.setImageBitmap(cover);
		// Without a prepared picture, the screen width is used.
		int fullWidth = cover != null ? cover.getWidth() : mActivity
				.getResources().getDisplayMetrics().widthPixels;
		// The cover moves right by all but the visible width. For example, 1080 px wide with 105
		// px kept gives a shift of 975.
		mShift = fullWidth - SlideoutActivity.getWidth();
	}

	public void open() {
		ObjectAnimator.ofFloat(mCover, "translationX", 0, mShift)
				.setDuration(DURATION_MS).start();
	}

	public void close() {
		ObjectAnimator slideBack = ObjectAnimator.ofFloat(mCover,
				"translationX", mCover.getTranslationX(), 0);
		slideBack.setDuration(DURATION_MS);
		slideBack.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mActivity.finish();
				// This turns off the window transition, so only the slide is seen.
				mActivity.overridePendingTransition(0, 0);
			}
		});
		slideBack.start();
	}
}
