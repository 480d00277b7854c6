package com.quarevia.hardware;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake: several strong changes of acceleration, each
 * following the last one closely. A still phone or a single jolt is no shake.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	// Change of acceleration between two readings, in m/s^2, that counts as a jolt.
	private static final float FORCE_THRESHOLD = 10f;
	// Jolts further apart than this (ns) start the count again.
	private static final long JOLT_TIMEOUT = 500000000L;
	// Jolts needed for a shake.
	private static final int SHAKE_COUNT = 4;

	private SensorManager mSensorManager;
	private OnShakeListener mShakeListener;
	private boolean mHasLast = false;
	private float mLastX, mLastY, mLastZ;
	private long mLastJoltTime;
	private int mJoltCount;

	public ShakeListener(Context context) {
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void resume() {
		// Dropping the last reading keeps the first one after a pause from being compared with an
		// old one.
		mHasLast = false;
		mJoltCount = 0;
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void pause() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (mHasLast) {
			float dx = x - mLastX;
			float dy = y - mLastY;
			float dz = z - mLastZ;
			// This is the length of the change vector. A change of (6, 8, 0) gives exactly 10,
			// which does not count, because the test is strictly greater.
			double change = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (change > FORCE_THRESHOLD) {
				// Timestamps are in ns. A jolt more than half a second after the last one starts
				// the count again at one.
				if (event.timestamp - mLastJoltTime > JOLT_TIMEOUT) {
					mJoltCount = 0;
				}
				mJoltCount++;
				mLastJoltTime = event.timestamp;
				if (mJoltCount >= SHAKE_COUNT) {
					// The count starts over after each shake, so a long shake reports once per
					// four jolts.
					mJoltCount = 0;
					if (mShakeListener != null) {
						mShakeListener.onShake();
					}
				}
			}
		}
		mLastX = x;
		mLastY = y;
		mLastZ = z;
		mHasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
