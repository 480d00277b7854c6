/*
 * Shows a random number on each shake: it vibrates for 100 ms, draws a value from 0 to 9, shows it
 * in a dialog, stores it in the static random field and logs it. The ShakeListener is created in
 * onCreate and is paused and resumed along with the activity.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.quarevia.R;
import com.quarevia.hardware.ShakeListener;

import java.util.Random;

public class MainDBActivity extends Activity {

	private ShakeListener mShaker;

	final Random myRandom = new Random();

	public static int random = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_db);

		final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mShaker = new ShakeListener(this);
		mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				vibe.vibrate(100);
				// nextInt(10) returns 0 to 9 inclusive.
				int n = myRandom.nextInt(10);
				new AlertDialog.Builder(MainDBActivity.this)
						.setPositiveButton(android.R.string.ok, null)
						.setMessage(String.valueOf(n)).show();
				random = n;
				updateRandom();
			}
		});
	}

	public void updateRandom() {
		Log.d("shake", "random:" + random);
	}

	public void onResume() {
		mShaker.resume();
		super.onResume();
	}

	public void onPause() {
		mShaker.pause();
		super.onPause();
	}
}
