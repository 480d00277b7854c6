/*
 * Lists only the favourite moments. A background task loads them into both the shared
 * MomentCommanData.momentList and this screen's favourites field. It then attaches a
 * ShowFavouritesListAdapter, or shows a hint toast if there are none. onResume restores the field
 * into the shared list. The logo, drawer and add buttons behave as in the all-moments list. The
 * add button checks the total stored row count against Constants.MAX_LIMIT to choose between the
 * purchase screen and the add screen.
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
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.adapter.ShowFavouritesListAdapter;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.Constants;

import java.util.ArrayList;

public class ShowFavourites extends Activity implements View.OnClickListener {
	private DatabaseHelper myDatabase;
	private ListView mShowFavouritesList;
	private ImageView mHome;
	private Button mLeftSliderButton;
	private Button mAddNewMoment;
	// The list this screen loaded, kept to put back in the shared momentList on resume.
	private ArrayList<Moment> favourites;
	/**
	 * Kept in a field so onDestroy can reach the task's dialog.
	 */
	private ShowFavouritesAsync showFavouritesAsync;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the same layout and list id as the all-moments screen.
		setContentView(R.layout.adapter_show_all_list);
		initControls();
	    setOnClickListeners();
		showFavouritesAsync = new ShowFavouritesAsync(ShowFavourites.this);
		showFavouritesAsync.execute();
		super.onCreate(savedInstanceState);
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another list screen opened over this one replaces the shared momentList that the rows
		// index, so this screen's own list is put back.
		if (favourites != null) {
			MomentCommanData.momentList = favourites;
		}
	}

	@Override
	protected void onDestroy() {
		// A rotation while loading destroys this window; its loading dialog goes with it, and the
		// later dismiss in onPostExecute then does nothing.
		showFavouritesAsync.progressDialog.dismiss();
		super.onDestroy();
	}

	private void setOnClickListeners() {
		mAddNewMoment.setOnClickListener(this);
		mHome.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);
	}
	

	private void initControls() {
		mHome = (ImageView) findViewById(R.id.logo_text);
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		mShowFavouritesList = (ListView) findViewById(R.id.list_show_all);
		mAddNewMoment = (Button) findViewById(R.id.btn_add_new_moment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;
		case R.id.logo_text:
			Intent intent = new Intent(ShowFavourites.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_add_new_moment:
		    // Reopens the helper created, and closed, by showFavourites before counting rows.
		    myDatabase.getMyWritableDatabase();
			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);
			// The count covers all stored moments, not just favourites. Only an exact match with
			// the limit opens the purchase screen, and that leaves this screen open.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			} else {
				Intent addMoment = new Intent(ShowFavourites.this, AddMoment.class);
				startActivity(addMoment);
				finish();
			}
			// The helper is closed on both branches, after the next activity has been started.
			myDatabase.close();
			break;
		
		default:
			break;
		}
	}
	private void buyFullVersion() {
		Intent purchase = new Intent(ShowFavourites.this, InAppPurchase.class);
		startActivity(purchase);
	}


	private void leftSlider() {
		    // 40 dp in pixels for this density. For example, 60 px at density 1.5.
		    int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			        40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(
					ShowFavourites.this, R.id.rl_main, w);
			startActivity(new Intent(ShowFavourites.this, SliderMenuActivity.class));
			overridePendingTransition(0, 0);
		
	}
	/**
	 * Overwrites the shared momentList. After this, other screens reading it see only favourites
	 * until they reload; the grid puts its own list back when it resumes.
	 */
	public void showFavourites() {
		// Runs on the AsyncTask worker thread. The shared field and favourites refer to the same
		// list object.
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		MomentCommanData.momentList = favourites = myDatabase.getAllFavourites();
		myDatabase.close();
	}
	
	public class ShowFavouritesAsync extends AsyncTask<Void, Void, Void> {
		Activity context;
		ProgressDialog progressDialog;

		public ShowFavouritesAsync(Activity showFavourites) {
			this.context = showFavourites;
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
			showFavourites();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Reads the list just stored by showFavourites. When it is empty, no adapter is set
			// and a hint about the heart toggle appears.
			if(MomentCommanData.momentList.size()>0){
				mShowFavouritesList.setAdapter(new ShowFavouritesListAdapter(context));
			}else{
				Toast toast = Toast.makeText(context,
						"You don't currently have any favorites. Tap on heart on a moment to mark it as favorite. ",
						Toast.LENGTH_LONG);
				toast.show();
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

	}
	
}
