/*
 * Shows a single moment passed in as intent extras: its picture, date, location and text. The
 * extras are copied into a new Moment, and the views are filled from it. Tapping the picture opens
 * MainActivity and closes this screen. Back simply finishes.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.modal.Moment;
import com.quarevia.utils.BitmapManager;

public class ShowFullImage extends Activity implements View.OnClickListener {
	private Moment mMoment;
	private TextView mMomentDate, mMomentText, mMomentLocation;
	ImageView mMomentPic;
	Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_full_image);
		Bundle bundle = this.getIntent().getExtras();
		// Built from extras alone, without a database read.
		mMoment = new Moment();
		// A missing key returns null and its setter is skipped, so that field keeps the Moment
		// default. The heading is stored but not shown on this screen.
		if (bundle.getString("moment_picture") != null) {
			mMoment.setPicture(bundle.getString("moment_picture"));
		}
		if (bundle.getString("moment_date_time") != null) {
			mMoment.setDatetime(bundle.getString("moment_date_time"));
		}
		if (bundle.getString("moment_heading") != null) {
			mMoment.setHeading(bundle.getString("moment_heading"));
		}
		if (bundle.getString("moment_location") != null) {
			mMoment.setLocation(bundle.getString("moment_location"));
		}
		if (bundle.getString("moment_desc") != null) {
			mMoment.setMoment(bundle.getString("moment_desc"));
		}
		if (bundle.getString("moment_audio") != null) {
			mMoment.setAudio(bundle.getString("moment_audio"));
		}

		initControls();
		// The picture path is decoded into the full-screen image, sized by the view's current
		// width and height.
		BitmapManager.INSTANCE.loadBitmap(mMoment.getPicture(), mMomentPic,
				mMomentPic.getWidth(), mMomentPic.getHeight());
		mMomentDate.setText(mMoment.getDatetime());
		mMomentLocation.setText(mMoment.getLocation());
		mMomentText.setText(mMoment.getMoment());
		setOnClickListeners();
		super.onCreate(savedInstanceState);
	}

	private void initControls() {
		mMomentPic = (ImageView) findViewById(R.id.imgv_full_screen);
		mMomentText = (TextView) findViewById(R.id.moment_name);
		mMomentDate = (TextView) findViewById(R.id.moment_date);
		mMomentLocation = (TextView) findViewById(R.id.tv_moment_location);
	}

	private void setOnClickListeners() {
		mMomentPic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_full_screen:
			// Opens the main screen and closes this one, so Back from the main screen does not
			// return here.
			Intent intent = new Intent(ShowFullImage.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Calls finish and then the default Back handling, which also finishes the activity.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		Log.d("moment", "onDestroy");
		super.onDestroy();
	}
}
