package com.quarevia.presentation.slider;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarevia.library.slideoutactivity.R;
import com.quarevia.library.slideoutactivity.SlideoutHelper;

/**
 * The slide-out menu: MenuFragment beside the picture of the screen it was opened from.
 */
public class SliderMenuActivity extends FragmentActivity {

	private SlideoutHelper mSlideoutHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlideoutHelper = new SlideoutHelper(this);
		// This sets the layout that holds slideout_placeholder, so it must come before the
		// fragment is added.
		mSlideoutHelper.activate();
		// After a restart the fragment manager brings the menu back itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.slideout_placeholder, new MenuFragment(), "menu")
					.commit();
		}
		// The cover slides aside on every create, including after a restart.
		mSlideoutHelper.open();
	}

	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}
}
