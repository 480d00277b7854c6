/*
 * Feeds fake accelerometer readings to the registered sensor listeners to check shake handling on
 * two screens. A still or gently moving phone leaves the main screen's moment alone, while strong
 * back-and-forth swings show another moment. On the database screen, a shake pops up a dialog
 * holding that screen's random number. The shared clock field keeps event timestamps rising across
 * calls within a test.
 */
package com.quarevia.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.presentation.MainActivity;
import com.quarevia.presentation.MainDBActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {

	private ShadowSensorManager sensors;
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * Nanosecond timestamp base: each reading adds 40 ms, and a test can add a longer gap by
	 * bumping it directly.
	 */
	private long time = 1000000000L;

	// Readings 40 ms apart: x is the sideways acceleration, gravity stays on z.
	private void readings(float... xs) {
		for (float x : xs) {
			time += 40000000L;
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { x, 0f, 9.81f }).setTimestamp(time).build());
		}
	}

	@Before
	public void addAccelerometer() {
		// Registers the accelerometer with the shadow sensor manager before any activity starts,
		// so a screen that looks up an accelerometer during setup finds this one.
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
	}

	@Test
	public void shakeShowsAnotherMomentAndStillPhoneDoesNot() {
		SeedMoments.add("one", null, null);
		SeedMoments.add("two", null, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView text = (TextView) main.findViewById(R.id.moment_name);
		String shown = text.getText().toString();

		readings(0f, 0.2f, 0f, 0f, 2f, 3f, 0.3f);
		assertEquals(shown, text.getText().toString());

		// Moves the clock on one second, so the strong swings arrive well after the gentle
		// readings.
		time += 1000000000L;
		// Sideways swings of 14 m/s² that alternate in sign, 40 ms apart, while gravity stays on
		// z.
		readings(14f, -14f, 14f, -14f);
		assertNotEquals(shown, text.getText().toString());
	}

	@Test
	public void shakeOnMainDbShowsARandomNumber() {
		Robolectric.buildActivity(MainDBActivity.class).setup();
		readings(0f, 14f, -14f, 14f, -14f);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.valueOf(MainDBActivity.random), shadowOf(dialog).getMessage().toString());
	}
}
