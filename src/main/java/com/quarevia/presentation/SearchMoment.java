/*
 * Searches saved moments by text and lists the matches under the header controls for home, the
 * slide-out menu and adding a moment. A search from the button or the keyboard's search action
 * hides the keyboard and runs SearchAsync. Its background step queries the database and stores the
 * result in the static MomentCommanData.momentList, which onPostExecute then reads to fill the
 * ListView or show a toast. Adding a moment first compares the stored row count with the free
 * limit and opens the purchase screen instead when the two are equal.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.adapter.SearchListAdapter;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;

import java.util.ArrayList;

public class SearchMoment extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	private ImageView mHome;
	private EditText mSearchMoment;
	private Button mSearch, mAddNewMoment;
	private Button mLeftSliderButton;
	private ListView mSearchList;
	// The result this screen found, kept to put back in the shared momentList on resume.
	private ArrayList<Moment> results;
	/**
	 * Opened through getMyWritableDatabase for each operation; searchMoment closes it after its
	 * query.
	 */
	private DatabaseHelper myDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_moment);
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
		mHome = (ImageView) findViewById(R.id.logo_text);
		mSearch = (Button) findViewById(R.id.btn_search_moment);
		mSearchMoment = (EditText) findViewById(R.id.edt_search_moment);
		mSearchList = (ListView) findViewById(R.id.list_search);
		mAddNewMoment = (Button) findViewById(R.id.btn_add_new_moment);
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		myDatabase = new DatabaseHelper(this);
	}

	private void setOnClickListeners() {
		mHome.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mSearchMoment.setOnClickListener(this);
		mSearchMoment.setOnEditorActionListener(this);
		mAddNewMoment.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;
		case R.id.logo_text:

			Intent intent = new Intent(SearchMoment.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_add_new_moment:

			myDatabase.getMyWritableDatabase();

			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);

			// Adding is blocked only when the count equals MAX_LIMIT exactly; otherwise the add
			// screen opens and this one finishes.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			} else {
				Intent add = new Intent(SearchMoment.this, AddMoment.class);
				startActivity(add);
				finish();
			}

			break;
		case R.id.btn_search_moment:

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchMoment.getWindowToken(), 0);

			// Trimming means input of only spaces starts nothing, while "  tea " searches for
			// "tea".
			String search = mSearchMoment.getText().toString().trim();

			if (search.length() > 0) {
				SearchAsync searchAsync = new SearchAsync(SearchMoment.this,
						search);
				searchAsync.execute();
			}

			break;
		default:
			break;
		}
	}

	private void buyFullVersion() {
		Intent intent = new Intent(this, InAppPurchase.class);
		startActivity(intent);
	}

	private void leftSlider() {
		// Converts 40 dp to pixels for this screen's density, for example 60 px at density 1.5,
		// and passes it to SlideoutActivity.prepare with this screen's root layout id.
		final int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(SearchMoment.this, R.id.rl_main, width);
		startActivity(new Intent(this, SliderMenuActivity.class));
		// Turns off the system transition between the two activities.
		overridePendingTransition(0, 0);
	}

	private void searchMoment(String search) {

		// Runs on the AsyncTask's background thread; the result is also kept in the field so
		// onResume can restore it.
		myDatabase.getMyWritableDatabase();
		// The result replaces the shared static list that onPostExecute reads.
		MomentCommanData.momentList = results = myDatabase.searchByMoment(search);
		myDatabase.close();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchMoment.getWindowToken(), 0);

			String search = mSearchMoment.getText().toString().trim();
			if (search.length() > 0) {
				SearchAsync searchAsync = new SearchAsync(SearchMoment.this, search);
				searchAsync.execute();
			} else {
				// A blank search clears the shared list in place instead of querying, and no new
				// adapter is set on the ListView.
				MomentCommanData.momentList.clear();
			}
			
		}
		
		// Returning false leaves the editor action to the default handling as well.
		return false;
	}

	/**
	 * A non-static inner task, so it can call searchMoment and reach mSearchList; it uses the
	 * activity it is given for the dialog and the toast.
	 */
	public class SearchAsync extends AsyncTask<Void, Void, Void> {

		Activity context;
		ProgressDialog progressDialog;
		String search;

		public SearchAsync(Activity context, String search) {
			this.context = context;
			this.search = search;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.searching));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back cannot dismiss the dialog, so it stays until onPostExecute dismisses it, which
			// happens whether or not matches were found.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Only the database query runs off the UI thread; no view is touched here.
			searchMoment(search);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			Log.d("moment", "search:" + MomentCommanData.momentList.size());

			if (MomentCommanData.momentList.size() > 0) {

				// Each successful search sets a new adapter, while a search with no matches leaves
				// the previous adapter and rows on screen.
				SearchListAdapter sla = new SearchListAdapter(context, 0); // whole moment
				mSearchList.setAdapter(sla);
			} else {
				Toast toast = Toast.makeText(context,
						"No Moments found for your search!", Toast.LENGTH_LONG);
				toast.show();
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}

}
