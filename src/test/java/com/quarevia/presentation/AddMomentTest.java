/*
 * Drives the add-moment screen end to end. Text, a picked date, a picture written where the upload
 * screen would save it, a recording path and a typed location must all reach the saved row, the
 * moment screen and a new main screen. Saving with nothing entered must only show a toast. With
 * GPS and geocoding shadowed, a location reading must be geocoded off the main thread, and updates
 * must stop once the screen is destroyed.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMomentTest {

	@Before
	public void dropOldDatabaseHandle() {
		// DatabaseHelper keeps its handle in a static field, which outlives an earlier test's app.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).close();
	}

	@Test
	public void addsMomentFromTapHereAndShowsIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tap_here).performClick();
		// Robolectric records but does not launch started activities, so the add screen is built
		// from the intent the main screen started.
		AddMoment add = Robolectric.buildActivity(AddMoment.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		((EditText) add.findViewById(R.id.ed_add_new_moment)).setText("Sunny walk");
		add.findViewById(R.id.btn_calender).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 3 is the fourth month; the later checks expect
		// this date in both its display and stored forms.
		picker.updateDate(2012, 3, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		add.findViewById(R.id.btn_gallery).performClick();
		Intent upload = shadowOf(add).getNextStartedActivity();
		// The upload screen is skipped. The test writes a small PNG itself at the folder and file
		// name the add screen passed in its extras, then hands that path back as the upload
		// result.
		File pic = new File(upload.getStringExtra("path")
				+ upload.getStringExtra("newmomentfile") + ".png");
		pic.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(pic);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(add).receiveResult(upload, Activity.RESULT_OK,
				new Intent().putExtra("picture", pic.getPath()));

		add.findViewById(R.id.btn_record).performClick();
		Intent record = shadowOf(add).getNextStartedActivity();
		// The recording path is only passed through and no file is made, since the checks compare
		// the string alone.
		shadowOf(add).receiveResult(record, Activity.RESULT_OK,
				new Intent().putExtra("audio", "/tmp/a.3gp"));

		add.findViewById(R.id.btn_location).performClick();
		Intent place = shadowOf(add).getNextStartedActivity();
		EnterLocation enter = Robolectric.buildActivity(EnterLocation.class, place).setup().get();
		((EditText) enter.findViewById(R.id.edt_location)).setText("Lisbon");
		enter.findViewById(R.id.btn_save_location).performClick();
		// EnterLocation's own result intent is fed back, so the test also covers how that screen
		// packs the typed place.
		shadowOf(add).receiveResult(place, Activity.RESULT_OK, shadowOf(enter).getResultIntent());

		add.findViewById(R.id.btn_save).performClick();
		Intent shown = shadowOf(add).getNextStartedActivity();
		// Utils.setDate turns the picker's month/day/year string into the display form, so the
		// expected value follows whatever format it produces.
		String date = Utils.setDate("04/20/2012");
		assertEquals(ShowMoment.class.getName(), shown.getComponent().getClassName());
		assertEquals(date, shown.getStringExtra("moment_date_time"));
		assertEquals("Lisbon", shown.getStringExtra("moment_location"));
		assertEquals(pic.getPath(), shown.getStringExtra("moment_picture"));
		assertEquals("/tmp/a.3gp", shown.getStringExtra("moment_audio"));

		ShowMoment show = Robolectric.buildActivity(ShowMoment.class, shown).setup().get();
		assertEquals("Sunny walk", ((TextView) show.findViewById(R.id.tv_moment_details)).getText().toString());
		assertEquals(date, ((TextView) show.findViewById(R.id.tv_moment_date)).getText().toString());

		DatabaseHelper db = new DatabaseHelper(add);
		// Reads the row straight from the table, using the id the save passed on, to check that
		// the date is stored in year-month-day order rather than in display form.
		Cursor c = db.getMyWritableDatabase().rawQuery("SELECT date_time FROM gratitude WHERE _id=?",
				new String[] { "" + shown.getIntExtra("moment_id", 0) });
		c.moveToFirst();
		assertEquals("2012-04-20", c.getString(0));
		c.close();
		db.close();

		// A fresh main screen must now show the saved moment, the only one stored.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Sunny walk", ((TextView) again.findViewById(R.id.moment_name)).getText().toString());
	}

	@Test
	public void emptySaveShowsToastAndStoresNothing() {
		AddMoment add = Robolectric.buildActivity(AddMoment.class).setup().get();
		add.findViewById(R.id.btn_save).performClick();

		assertEquals("Add a text, a picture or a recording first! ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
		assertFalse(add.isFinishing());
		DatabaseHelper db = new DatabaseHelper(add);
		db.getMyWritableDatabase();
		// Zero rows shows that the save stopped before the database, not only before starting the
		// next screen.
		assertEquals(0, db.getRowCount());
		db.close();
	}

	/** A phone with GPS switched on. */
	@Implements(Settings.Secure.class)
	public static class GpsOn extends ShadowSettings.ShadowSecure {
		/**
		 * Reports every provider as enabled, so the screen goes ahead and asks for location
		 * updates.
		 */
		@Implementation
		protected static boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
			return true;
		}
	}

	/** Geocoding that notes the thread it runs on and finds no address. */
	@Implements(Geocoder.class)
	public static class NotingGeocoder {
		/**
		 * Static, so the test can read what the shadowed call saw; the latch lets the test wait
		 * for a call made on another thread.
		 */
		static Thread thread;
		static final CountDownLatch asked = new CountDownLatch(1);

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			thread = Thread.currentThread();
			asked.countDown();
			// An empty list, so there is no address to show and the test checks only where the
			// lookup ran.
			return new ArrayList<Address>();
		}
	}

	@Test
	@Config(shadows = { GpsOn.class, NotingGeocoder.class })
	public void gpsFixIsGeocodedOffTheMainThreadAndUpdatesStopWhenTheScreenCloses()
			throws Exception {
		ActivityController<AddMoment> add = Robolectric.buildActivity(AddMoment.class).setup();
		LocationManager gps = (LocationManager) add.get().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(53.8);
		fix.setLongitude(-1.55);
		// Delivers the reading to the registered listeners; idling the main looper then runs
		// whatever the screen posted in response.
		shadowOf(gps).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to five seconds, because idling the main looper does not wait for work on
		// another thread.
		assertTrue(NotingGeocoder.asked.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), NotingGeocoder.thread);

		add.pause().stop().destroy();
		assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
	}
}
