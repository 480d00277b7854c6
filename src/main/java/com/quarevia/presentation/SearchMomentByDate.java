/*
 * Lists saved moments that fall between a chosen from date and to date, with the same header
 * controls as the other list screens. Each date button opens a DatePickerDialog seeded from one
 * shared Calendar. Picking a day writes it into that Calendar, stores it in fromDate or toDate as
 * month/day/year text, and shows a formatted copy in the matching field. The search button starts
 * SearchByDateAsync only once both dates are stored. Its background step loads the matches into
 * the static MomentCommanData.momentList, and onPostExecute shows the list, or hides it and shows
 * a toast. onResume restores this screen's result into that shared list.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.adapter.SearchListAdapter;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;
import com.quarevia.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchMomentByDate extends Activity implements View.OnClickListener {

	private Button mFrom, mTo, mSearch, mLeftSliderButton, mAddNewMoment;
	private EditText mFromDate, mToDate;
	/**
	 * Both pickers share this Calendar, so the second dialog opens on whichever day was picked
	 * last; for example, after choosing day 7 of March as the from date, the to picker also opens
	 * on day 7 of March.
	 */
	private Calendar myCalendar;
	private ImageView mHome;
	private DatabaseHelper myDatabase;
	private ListView mSearchList;
	// The result this screen found, kept to put back in the shared momentList on resume.
	private ArrayList<Moment> results;
	/**
	 * Holds the values sent to the query, as month/day/year text from updateDate with no zero
	 * padding; stays null until a date is picked.
	 */
	private String fromDate;
	private String toDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_filter_by_date);
		initControls();
		setOnClickListeners();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another list screen opened over this one replaces the shared momentList that the rows
		// index, so this screen's own result is put back.
		if (results != null) {
			MomentCommanData.momentList = results;
		}
	}

	private void initControls() {

		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		mHome = (ImageView) findViewById(R.id.logo_text);
		mFrom = (Button) findViewById(R.id.btn_search_moment_from);
		mTo = (Button) findViewById(R.id.btn_search_moment_to);
		mFromDate = (EditText) findViewById(R.id.edt_search_moment_from);
		mToDate = (EditText) findViewById(R.id.edt_search_moment_to);
		mSearch = (Button) findViewById(R.id.btn_search_moment_by_date);
		mSearchList = (ListView) findViewById(R.id.list_search);

		myCalendar = Calendar.getInstance();
		mAddNewMoment = (Button) findViewById(R.id.btn_add_new_moment);
		myDatabase = new DatabaseHelper(this);
	}

	private void setOnClickListeners() {
		mFrom.setOnClickListener(this);
		mTo.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mHome.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);
		mAddNewMoment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left_drawer:

			leftSlider();

			break;
		case R.id.logo_text:
			Intent home = new Intent(SearchMomentByDate.this, MainActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.btn_add_new_moment:

			myDatabase.getMyWritableDatabase();

			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);

			// Adding is refused only when the row count equals MAX_LIMIT exactly; below it the add
			// screen opens and this one finishes.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			} else {
				Intent add = new Intent(SearchMomentByDate.this, AddMoment.class);
				startActivity(add);
				finish();
			}

			break;
		case R.id.btn_search_moment_from:
			setFromDate();
			break;
		case R.id.btn_search_moment_to:
			setToDate();
			break;
		case R.id.btn_search_moment_by_date:

			// These two empty-field checks only warn and do not stop the search. The search tests
			// the stored strings instead, so with only a from date picked, one tap shows "Enter To
			// Date" and then "Dates missing!".
			if (mFromDate.getText().length() <= 0) {
				Toast.makeText(this, "Enter From Date", Toast.LENGTH_SHORT)
						.show();
			}

			if (mToDate.getText().length() <= 0) {
				Toast.makeText(this, "Enter To Date", Toast.LENGTH_SHORT)
						.show();
			}

			// The two dates are not compared with each other here; the database method receives
			// them as they were picked.
			if (fromDate != null && toDate != null) {

				SearchByDateAsync searchAsync = new SearchByDateAsync(
						SearchMomentByDate.this, fromDate, toDate);
				searchAsync.execute();

			} else {
				Toast.makeText(this, "Dates missing!", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		default:
			break;
		}
	}

	private void buyFullVersion() {
		Intent intent = new Intent(SearchMomentByDate.this, InAppPurchase.class);
		startActivity(intent);
	}

	private void leftSlider() {
		final int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		// Passes this screen's root layout id and 40 dp converted to pixels, for example 80 px at
		// density 2.
		SlideoutActivity.prepare(SearchMomentByDate.this,
				R.id.rl_filter_by_date, width);
		startActivity(new Intent(this, SliderMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	private void filterByDate(String fromDate, String toDate) {
		// Runs on the task's background thread; the result is also stored in the field for
		// onResume.
		myDatabase.getMyWritableDatabase();
		// The result replaces the shared static list that onPostExecute reads.
		MomentCommanData.momentList = results = myDatabase.getDataFilterByDate(fromDate,
				toDate);
		myDatabase.close();
	}

	private void setFromDate() {

		DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				// The picked day goes into the shared Calendar first, because updateDate reads the
				// date from there and not from these arguments.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				fromDate = updateDate();
				try {
					// If Utils.setDate throws a ParseException, the field keeps its old text while
					// fromDate already holds the new value.
					mFromDate.setText(Utils.setDate(fromDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Log.d("moment", "From Date:" + fromDate);
			}
		};

		new DatePickerDialog(SearchMomentByDate.this, d,
				myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();

	}

	private void setToDate() {

		DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				toDate = updateDate();
				try {
					// Shows the formatted to date; on a parse failure the field keeps its old
					// text, but toDate has already changed.
					mToDate.setText(Utils.setDate(toDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Log.d("moment", "To Date:" + toDate);
			}
		};

		new DatePickerDialog(SearchMomentByDate.this, d,
				myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();

	}

	/**
	 * Builds month/day/year text from the shared Calendar. MONTH is zero-based, hence the +1, and
	 * nothing is zero-padded; for example, day 5 of November gives 11/5/ followed by the
	 * four-digit year.
	 */
	protected String updateDate() {
		int date = myCalendar.get(Calendar.DATE);
		int month = myCalendar.get(Calendar.MONTH) + 1;
		int year = myCalendar.get(Calendar.YEAR);

		return month + "/" + date + "/" + year;
	}

	/**
	 * Copies both date strings when created, so picking new dates during a search does not change
	 * the query that is running.
	 */
	public class SearchByDateAsync extends AsyncTask<Void, Void, Void> {

		Activity activity;
		String fromDate, toDate;
		ProgressDialog progressDialog;

		public SearchByDateAsync(Activity searchMomentByDate,
				String fromDate, String toDate) {
			this.activity = searchMomentByDate;
			this.fromDate = fromDate;
			this.toDate = toDate;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getResources().getString(
					R.string.searching));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable; onPostExecute dismisses it on both outcomes.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			filterByDate(fromDate, toDate);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			Log.d("moment", "search:" + MomentCommanData.momentList.size());

			// The adapter is built before the size check but is attached to the list only when
			// rows were found.
			SearchListAdapter sla = new SearchListAdapter(activity, 1); // by date

			if (MomentCommanData.momentList.size() > 0) {

				// The list is made visible again because an earlier empty result may have set it
				// to GONE.
				mSearchList.setVisibility(View.VISIBLE);
				mSearchList.setAdapter(sla);

			} else {
				Toast toast = Toast
						.makeText(activity,
								"No Moments found for selected date range! ",
								Toast.LENGTH_LONG);
				toast.show();
				mSearchList.setVisibility(View.GONE);
			}

			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}

}
