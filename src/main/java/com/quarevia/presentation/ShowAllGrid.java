/*
 * Shows every stored moment as a grid of thumbnails. A background task loads all rows into both
 * the shared MomentCommanData.momentList and the grid's own moments field. ImageAdapter reads
 * cells from the shared list by position. onResume puts the grid's list back into the shared field
 * and installs a fresh PauseOnScrollListener built from flags that survive recreation through the
 * saved-state bundle. Tapping a cell copies that moment's fields into extras and opens
 * ShowFullImage.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.utils.BitmapManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class ShowAllGrid extends Activity {
	private DatabaseHelper myDatabase;
	// The list this grid loaded, kept to put back in the shared momentList on resume.
	private ArrayList<Moment> moments;

	DisplayImageOptions options;

	/**
	 * Bundle keys under which the two pause flags are saved and restored.
	 */
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

	/**
	 * The process-wide Universal Image Loader singleton. initImageLoader configures it in
	 * onCreate, before onResume hands it to the scroll listener.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * By default, image loading continues during a slow scroll and pauses during a fling.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	protected AbsListView listView;
	/**
	 * Kept in a field so onDestroy can reach the task's dialog.
	 */
	private ShowAllGridAsync showAllAsync;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_grid);
		// Given the application context, so the loader's configuration does not hold on to this
		// activity.
		initImageLoader(getApplicationContext());
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		listView = (GridView) findViewById(R.id.gridview);
		showAllAsync = new ShowAllGridAsync(ShowAllGrid.this);
		showAllAsync.execute();

	}

	public static void initImageLoader(Context context) {
		// Worker threads run at NORM_PRIORITY - 2, which is 3. Memory keeps one size per image.
		// Disk cache files are named by an MD5 of the URI. LIFO means the most recently requested
		// images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another list screen opened over this one (favourites, search) replaces the shared
		// momentList that the cells index, so the grid's own list is put back.
		if (moments != null) {
			MomentCommanData.momentList = moments;
		}
		// A new listener is built on each resume. onRestoreInstanceState runs before onResume, so
		// restored flag values take effect here.
		applyScrollListener();
	}

	@Override
	protected void onDestroy() {
		// A rotation while loading destroys this window; its loading dialog goes with it, and the
		// later dismiss in onPostExecute then does nothing.
		showAllAsync.progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The defaults match the field initializers and apply when the bundle lacks a key.
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL,
				false);
		pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
		outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}

	private void applyScrollListener() {
		// Pauses the loader according to the two flags: during touch scrolling if pauseOnScroll is
		// set, and during flings if pauseOnFling is set.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				pauseOnScroll, pauseOnFling));
	}

	/**
	 * Runs on the worker thread. The shared field and moments end up pointing at the same list
	 * object, which is what onResume later restores.
	 */
	public void showAll() {
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		MomentCommanData.momentList = moments = myDatabase.getAllData();
		myDatabase.close();
	}

	public class ShowAllGridAsync extends AsyncTask<Void, Void, Void> {
		Activity context;
		ProgressDialog progressDialog;

		public ShowAllGridAsync(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.fetching));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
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
			// Reads the list just stored by showAll. When it is empty, no adapter is set and only
			// the toast shows.
			if (MomentCommanData.momentList.size() > 0) {
				((GridView) listView).setAdapter(new ImageAdapter());
			} else {
				Toast toast = Toast.makeText(context, "No Moments found! ",
						Toast.LENGTH_LONG);
				toast.show();
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

	}

	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The cell count follows whatever list currently sits in the shared field, not the
			// moments field.
			return MomentCommanData.momentList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView imageView;
			// A recycled cell is reused, and a new one is inflated only when there is none to
			// reuse.
			if (convertView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			// Decodes the moment's picture path for a 32 by 32 target size into this cell.
			BitmapManager.INSTANCE.loadBitmap(
					MomentCommanData.momentList.get(position).getPicture(),
					imageView, 32, 32);

			// A new listener is set on every bind and replaces any earlier one on a recycled view,
			// so a tap uses the position of the current binding.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent fullScreenImage = new Intent(ShowAllGrid.this,
							ShowFullImage.class);
					// Text, picture, audio and location are added only when their flags are set.
					// ShowFullImage treats a missing key as null and leaves that field unset.
					// Date, heading, favourite flag and id are always added.
					if (MomentCommanData.momentList.get(position).isMomentAdded()) {
						fullScreenImage.putExtra("moment_desc",
								MomentCommanData.momentList.get(position)
										.getMoment());
					}
					if (MomentCommanData.momentList.get(position).isPictureAdded()) {
						fullScreenImage.putExtra("moment_picture",
								MomentCommanData.momentList.get(position)
										.getPicture());
					}
					if (MomentCommanData.momentList.get(position).isAudioAdded()) {
						fullScreenImage.putExtra("moment_audio",
								MomentCommanData.momentList.get(position)
										.getAudio());
					}
					fullScreenImage.putExtra("moment_date_time",
							MomentCommanData.momentList.get(position)
									.getDatetime());
					fullScreenImage.putExtra("moment_heading",
							MomentCommanData.momentList.get(position)
									.getHeading());
					if (MomentCommanData.momentList.get(position).isLocationAdded()) {
						fullScreenImage.putExtra("moment_location",
								MomentCommanData.momentList.get(position)
										.getLocation());
					}
					fullScreenImage.putExtra("moment_fav",
							MomentCommanData.momentList.get(position)
									.getFavFlag());
					fullScreenImage.putExtra("moment_id",
							MomentCommanData.momentList.get(position).get_id());
					startActivity(fullScreenImage);
				}
			});
			return imageView;
		}
	}

}
