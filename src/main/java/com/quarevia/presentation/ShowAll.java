/*
 * Lists every stored moment in a scrolling list. A background task reads all rows from the
 * database into the shared MomentCommanData.momentList. On the UI thread it then either attaches a
 * ShowAllListAdapter or shows a toast. The logo returns to MainActivity, and the drawer button
 * opens the slider menu. The add button compares the stored row count with Constants.MAX_LIMIT: it
 * opens the purchase screen at the limit and the add screen otherwise.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.adapter.ShowAllListAdapter;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;

public class ShowAll extends Activity implements View.OnClickListener {
	/**
	 * Assigned only by showAll, on the background thread, which also closes it. The add branch of
	 * onClick reopens this same helper before counting rows.
	 */
	private DatabaseHelper myDatabase;
	private ListView mShowAllList;
	private ImageView mHome;
	private Button mLeftSliderButton;
	private Button mAddNewMoment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.adapter_show_all_list);
		initControls();
		setOnClickListeners();
		// The load runs off the UI thread, and the list adapter is attached only after it
		// finishes.
		ShowAllAsync showAllAsync = new ShowAllAsync(ShowAll.this);
		showAllAsync.execute();
		super.onCreate(savedInstanceState);
	}

	private void setOnClickListeners() {
		mAddNewMoment.setOnClickListener(this);
		mHome.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);
	}


	private void initControls() {
		mHome = (ImageView) findViewById(R.id.logo_text);
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		mShowAllList = (ListView) findViewById(R.id.list_show_all);
		mAddNewMoment = (Button) findViewById(R.id.btn_add_new_moment);
	}

	/**
	 * Runs on the AsyncTask worker thread. It replaces the shared momentList with every row from
	 * getAllData, so any screen reading that list afterwards sees this result.
	 */
	private void showAll() {
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		MomentCommanData.momentList = myDatabase.getAllData();
		myDatabase.close();
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {		
		case R.id.btn_left_drawer:
			leftSlider();
			break;
		case R.id.logo_text:
			Intent intent = new Intent(ShowAll.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_add_new_moment:
			// Reopens the helper that showAll closed, so getRowCount can query it.
			myDatabase.getMyWritableDatabase();
			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);
			// Only an exact match sends the user to purchase. In that case this screen stays open
			// under it. Otherwise the add screen opens and this one finishes.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
					buyFullVersion();
			} else {
				Intent addMoment = new Intent(ShowAll.this, AddMoment.class);
				startActivity(addMoment);
				finish();
			}
			break;

		default:
			break;
		}
	}

	private void buyFullVersion() {
		Intent purchase = new Intent(ShowAll.this, InAppPurchase.class);
		startActivity(purchase);
	}


	private void leftSlider() {
		// Converts 40 dp to pixels for this screen's density. For example, at density 2.0 this
		// gives 80 px, and the int cast drops any fraction.
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());
		// The slide-out library is given the root layout id and the width before the menu activity
		// starts. The zero transition then suppresses the default window animation.
		SlideoutActivity.prepare(
				ShowAll.this, R.id.rl_main, w);
		startActivity(new Intent(ShowAll.this, SliderMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	
	/**
	 * An inner class, so doInBackground can call the outer showAll and onPostExecute can reach
	 * mShowAllList.
	 */
	public class ShowAllAsync extends AsyncTask<Void, Void, Void> {
		Activity context;
		ProgressDialog progressDialog;

		public ShowAllAsync(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.fetching));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the spinner stays until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			showAll();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Reads the list that showAll has just stored. When it is empty, no adapter is set and
			// the list view stays blank.
			if(MomentCommanData.momentList.size()>0){
			mShowAllList.setAdapter(new ShowAllListAdapter(context));
			}else{
				Toast toast = Toast.makeText(context,
						"No Moments found! ",
						Toast.LENGTH_LONG);
				toast.show();
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

	}

}
