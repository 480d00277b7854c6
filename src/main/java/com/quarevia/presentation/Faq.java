/*
 * FAQ screen whose header offers three actions. The left button opens the slide-out menu. The logo
 * goes back to MainActivity and closes this screen. The add button starts AddMoment, or opens
 * InAppPurchase instead when the stored row count equals Constants.MAX_LIMIT.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;

public class Faq extends Activity implements View.OnClickListener {
	private ImageView mHome ;
	private Button leftSlider, addNewMoment;
	private DatabaseHelper myDatabase;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		setControls();
		setClickListeners();
	}

	private void setControls() {
		leftSlider = (Button) findViewById(R.id.btn_left_drawer);
		addNewMoment = (Button)  findViewById(R.id.btn_add_new_moment);
		mHome=(ImageView) findViewById(R.id.logo_text);
	}

	private void setClickListeners() {
		leftSlider.setOnClickListener(this);
		addNewMoment.setOnClickListener(this);
		mHome.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;

		case R.id.logo_text:
			final Intent mainIntent = new Intent(Faq.this, MainActivity.class);
			startActivity(mainIntent);
			// Finishing here means pressing back from the main screen does not return to the FAQ.
			finish();
			break;
			
		case R.id.btn_add_new_moment:
			myDatabase = new DatabaseHelper(this);
			myDatabase.getMyWritableDatabase();
			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);
			// The test is exact equality, so once InAppPurchase sets the limit to -1 no row count
			// can match, and adding is no longer redirected.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			}else{
				final Intent addMomentIntent = new Intent(Faq.this, AddMoment.class);
				startActivity(addMomentIntent);
				finish();
			}
			break;
		default:
			break;
		}

	}

	private void buyFullVersion() {
		final Intent purchaseIntent = new Intent(Faq.this, InAppPurchase.class);
		// Unlike the add branch, this screen is not finished, so backing out of the purchase
		// screen returns here.
		startActivity(purchaseIntent);
	}

	private void leftSlider() {
		// Converts 40dp to pixels for the current density; for example, at density 2.0 this gives
		// 80 px.
		final int slideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

		// prepare receives the root layout id before the menu activity starts, and
		// overridePendingTransition(0, 0) turns off the default animation for that start.
		SlideoutActivity.prepare(this, R.id.rl_main, slideHeight);
		startActivity(new Intent(this, SliderMenuActivity.class));
		overridePendingTransition(0, 0);
	}

}
