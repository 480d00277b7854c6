/*
 * Drives the date search screen through its two date pickers and its search button, then checks
 * the result list. Two moments are inserted, and only one of them falls inside the picked range.
 * The test then shows favourites over the search and returns to it, to check that its list still
 * reads its own result. A second test searches with no dates picked and expects a warning toast.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.Moment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchMomentByDateTest {

	private ActivityController<SearchMomentByDate> controller;
	private SearchMomentByDate screen;

	@Before
	public void openScreen() {
		// AsyncTask work runs inline on the calling thread, so the search runs during the click
		// and only its posted results wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(SearchMomentByDate.class).setup();
		screen = controller.get();
	}

	@Test
	public void listsOnlyTheMomentsBetweenThePickedDates() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// The helper is closed and then reopened for writing before the inserts.
		db.close();
		db.getMyWritableDatabase();
		// The dates use the month/day/year form; 06/01/2013 lies outside the range picked below.
		for (String date : new String[] { "04/20/2012", "06/01/2013" }) {
			Moment moment = new Moment();
			moment.setMoment("Moment of " + date);
			moment.setDatetime(date);
			db.insertData(moment);
		}
		db.close();

		// DatePickerDialog months are zero-based, so 3 is April and 4 is May, and the range is Apr
		// 1 to May 1, 2012. Only 04/20/2012 falls inside it.
		pick(R.id.btn_search_moment_from, 2012, 3, 1);
		pick(R.id.btn_search_moment_to, 2012, 4, 1);
		// The field shows the picked date in "MMM dd, yyyy" form.
		assertEquals("Apr 01, 2012", ((TextView) screen.findViewById(R.id.edt_search_moment_from)).getText().toString());
		screen.findViewById(R.id.btn_search_moment_by_date).performClick();
		// Runs the work posted to the main looper, so the list adapter holds the result before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = screen.findViewById(R.id.list_search);
		assertEquals(1, list.getAdapter().getCount());
		TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.moment_date);
		assertEquals("Apr 20, 2012", date.getText().toString());

		// Favourites shown over the search replace the shared list; back on the search, its rows
		// still index its own result.
		controller.pause().stop();
		// The favourites screen is built while the search screen is stopped, as when it opens on
		// top.
		Robolectric.buildActivity(ShowFavourites.class).setup();
		controller.restart().start().resume();
		assertEquals("Moment of 04/20/2012", ((Moment) list.getAdapter().getItem(0)).getMoment());
	}

	@Test
	public void searchWithoutPickedDatesSaysDatesAreMissing() {
		screen.findViewById(R.id.btn_search_moment_by_date).performClick();
		// With neither date picked, the search shows a toast instead of a list.
		assertEquals("Dates missing!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks a date button to open its picker, sets the date, and confirms with the positive
	 * button. It then idles the looper so the chosen date reaches the screen.
	 */
	private void pick(int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
