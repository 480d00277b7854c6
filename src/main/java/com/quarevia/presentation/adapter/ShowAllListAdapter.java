/*
 * Binds a list's rows to the shared static moment list in MomentCommanData, showing each moment's
 * date, text and, when it has one, a thumbnail. Tapping the date, text or thumbnail opens
 * ShowFullImage with the moment's fields as intent extras. Tapping the row opens a popup menu
 * whose choice is handled in onItemSelected. The fields selectedMoment and selectedRow carry the
 * tapped row from the click listener to that callback, so a row click must come before a menu
 * choice. Favouriting and deleting write through DatabaseHelper, then restart ShowAll and finish
 * the current activity so the list is rebuilt.
 */
package com.quarevia.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.PlayMoment;
import com.quarevia.presentation.ShowAll;
import com.quarevia.presentation.ShowFullImage;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Constants;
import com.quarevia.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import org.apache.http.client.ClientProtocolException;

/**
 * The adapter also listens to its own popup menu; showPopupMenu registers this instance on each
 * menu it builds.
 */
public class ShowAllListAdapter extends BaseAdapter implements PopupMenu.OnItemSelectedListener {

	/**
	 * Keeps a row's child views in the row's tag, so a reused row skips the findViewById lookups.
	 */
	class Holder {
		TextView date;
		TextView moment;
		ImageView pic;
		RelativeLayout rl;
		Button trash;
	}

	/**
	 * Used to inflate rows, start activities, load drawables and show toasts.
	 */
	private Activity currentActivity;
	/**
	 * Created once per adapter; addToFavourite and deleteMoment open its writable database before
	 * use and close it afterwards.
	 */
	private DatabaseHelper myDatabase;

	/**
	 * The moment the popup menu acts on, read by showPopupMenu and by the PLAY_MOMENT,
	 * SHARE_MOMENT, ADD_TO_FAVOURITE and DELETE_MOMENT cases.
	 */
	private Moment selectedMoment;

	public ShowAllListAdapter(Activity show_all) {

		this.currentActivity = show_all;
		this.myDatabase = new DatabaseHelper(show_all);

	}

	private LayoutInflater inflater;
	/**
	 * Index of selectedMoment in momentList; SHOW_MOMENT and PLAY_MOMENT read the moment's fields
	 * through this index rather than through selectedMoment.
	 */
	private int selectedRow;

	/**
	 * Reads the static list directly, so any change made elsewhere to momentList changes the count
	 * the list sees.
	 */
	public int getCount() {
		return MomentCommanData.momentList.size();
	}

	public Object getItem(int position) {
		return MomentCommanData.momentList.get(position);

	}

	/**
	 * The id is simply the row's position, matching hasStableIds returning false.
	 */
	public long getItemId(int position) {

		return position;

	}

	/**
	 * Each position is its own view type, which pairs with getViewTypeCount below.
	 */
	@Override
	public int getItemViewType(int position) {

		return position;

	}

	/**
	 * One view type per row, so a recycled convertView only ever comes back to the same position
	 * it was built for; the count grows and shrinks with momentList, but is at least 1, as a list
	 * view requires.
	 */
	@Override
	public int getViewTypeCount() {

		return Math.max(1, MomentCommanData.momentList.size());

	}

	@Override
	public boolean hasStableIds() {

		return false;

	}

	/**
	 * Reports non-empty whatever the size of momentList.
	 */
	@Override
	public boolean isEmpty() {

		return false;

	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;

	}

	/**
	 * With every row disabled, taps are not delivered as list item clicks; they reach only the
	 * listeners that getView attaches to the row's child views.
	 */
	@Override
	public boolean isEnabled(int position) {

		return false;

	}

	/**
	 * Builds or reuses a row, then reattaches every listener on each call; the listeners capture
	 * the final position, so they always read momentList at that index when clicked.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder;

		if (convertView == null) {

			holder = new Holder();

			inflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row layout is not attached to the list here; the
			// list attaches the returned view itself.
			convertView = inflater.inflate(R.layout.adapter_search_moment_list, null);
			TextView dateTextView = (TextView) convertView.findViewById(R.id.moment_date);
			TextView momentTextView = (TextView) convertView.findViewById(R.id.moment_text);
			ImageView picImageView = (ImageView) convertView.findViewById(R.id.img_thumbnail);
			RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);
			Button trash = (Button) convertView.findViewById(R.id.btn_trash);

			holder.date = dateTextView;
			holder.pic = picImageView;
			holder.moment = momentTextView;
			holder.rl = rl;
			holder.trash = trash;

			// The trash button starts hidden; nothing in this adapter makes it visible again.
			holder.trash.setVisibility(View.GONE);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		// Binding a row also sets the selected fields, so after a scroll they point at whichever
		// row was bound last until a row click sets them again.
		this.selectedMoment = MomentCommanData.momentList.get(position);
		this.selectedRow = position;

		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-read at click time, because later getView calls may have overwritten both
				// fields since this row was bound.
				selectedMoment = MomentCommanData.momentList.get(position);
				selectedRow = position;

				showPopupMenu(v);

			}

		});

		holder.trash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Logs the database id of every row as it is bound.
		Log.i("moment", "id:" + MomentCommanData.momentList.get(position).get_id());

		holder.date.setText(MomentCommanData.momentList.get(position).getDatetime());
		holder.moment.setText(MomentCommanData.momentList.get(position).getMoment());
		holder.moment.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}

		});

		holder.moment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.trash.setVisibility(View.GONE);
			}

		});

		// No branch clears a thumbnail for moments without a picture; because view types are per
		// position, a reused row only ever returns to the position it was first built for.
		if (MomentCommanData.momentList.get(position).isPictureAdded()) {

			holder.pic.setTag(MomentCommanData.momentList.get(position));

			// The picture value is a file path, as deleteMomentFile shows; the bitmap is loaded
			// into this row's image view.
			BitmapManager.INSTANCE.loadBitmap(MomentCommanData.momentList.get(position).getPicture(), holder.pic, 32, 32);

			holder.pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The description, picture, audio and location extras are added only when
					// their flags are set; the date, heading, favourite flag and id are always
					// sent.
					Intent intent = new Intent(currentActivity, ShowFullImage.class);

					if (MomentCommanData.momentList.get(position).isMomentAdded()) {
						intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
					}

					if (MomentCommanData.momentList.get(position).isPictureAdded()) {
						intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
					}
					if (MomentCommanData.momentList.get(position).isAudioAdded()) {
						intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
					}
					intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
					intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
					if (MomentCommanData.momentList.get(position).isLocationAdded()) {
						intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
					}

					intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());

					intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
					currentActivity.startActivity(intent);
				}
			});
		}

		// Tapping the text opens the same screen with the same extras as tapping the thumbnail.
		holder.moment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(currentActivity, ShowFullImage.class);

				if (MomentCommanData.momentList.get(position).isMomentAdded()) {
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
				}

				if (MomentCommanData.momentList.get(position).isPictureAdded()) {
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
				}
				if (MomentCommanData.momentList.get(position).isAudioAdded()) {
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
				if (MomentCommanData.momentList.get(position).isLocationAdded()) {
					intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
				}

				intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());
				intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
				currentActivity.startActivity(intent);

			}

		});

		// Tapping the date opens the same screen again, built the same way as the text and
		// thumbnail taps.
		holder.date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(currentActivity, ShowFullImage.class);

				if (MomentCommanData.momentList.get(position).isMomentAdded()) {
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
				}

				if (MomentCommanData.momentList.get(position).isPictureAdded()) {
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
				}

				if (MomentCommanData.momentList.get(position).isAudioAdded()) {
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
				if (MomentCommanData.momentList.get(position).isLocationAdded()) {
					intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
				}

				intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());
				intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
				currentActivity.startActivity(intent);

			}

		});

		this.notifyDataSetChanged();

		return convertView;

	}

	/**
	 * Builds the menu for selectedMoment; the item ids are the Constants values that
	 * onItemSelected switches on.
	 */
	protected void showPopupMenu(View v) {
		PopupMenu menu = new PopupMenu(currentActivity);
		menu.setHeaderTitle("Moment");
		menu.setOnItemSelectedListener(this);

		menu.add(Constants.SHOW_MOMENT, R.string.show).setIcon(currentActivity.getResources().getDrawable(R.drawable.ic_menu_show));
		if (selectedMoment.isAudioAdded()) {
			// Play is offered only when the moment has audio.
			menu.add(Constants.PLAY_MOMENT, R.string.play).setIcon(currentActivity.getResources().getDrawable(R.drawable.ic_menu_play));
		}
		menu.add(Constants.SHARE_MOMENT, R.string.share).setIcon(currentActivity.getResources().getDrawable(R.drawable.ic_menu_share));
		// The favourite item's label and icon show the current state; choosing it toggles that
		// state in addToFavourite.
		if (selectedMoment.isAddedAsFav()) {
			menu.add(Constants.ADD_TO_FAVOURITE, R.string.my_fav).setIcon(currentActivity.getResources().getDrawable(R.drawable.favorite_red));
		} else {
			menu.add(Constants.ADD_TO_FAVOURITE, R.string.add_to_fav).setIcon(currentActivity.getResources().getDrawable(R.drawable.favorite));
		}

		menu.add(Constants.DELETE_MOMENT, R.string.delete).setIcon(currentActivity.getResources().getDrawable(R.drawable.ic_menu_trash));

		menu.show(v);

	}

	/**
	 * Dispatches a menu choice to the row recorded by the last row click.
	 */
	@Override
	public void onItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Constants.SHOW_MOMENT: {
			Intent intent = new Intent(currentActivity, ShowFullImage.class);

			if (MomentCommanData.momentList.get(selectedRow).isMomentAdded()) {
				intent.putExtra("moment_desc", MomentCommanData.momentList.get(selectedRow).getMoment());
			}

			if (MomentCommanData.momentList.get(selectedRow).isPictureAdded()) {
				intent.putExtra("moment_picture", MomentCommanData.momentList.get(selectedRow).getPicture());
			}
			if (MomentCommanData.momentList.get(selectedRow).isAudioAdded()) {
				intent.putExtra("moment_audio", MomentCommanData.momentList.get(selectedRow).getAudio());
			}
			intent.putExtra("moment_date_time", MomentCommanData.momentList.get(selectedRow).getDatetime());
			intent.putExtra("moment_heading", MomentCommanData.momentList.get(selectedRow).getHeading());

			if (MomentCommanData.momentList.get(selectedRow).isLocationAdded()) {
				intent.putExtra("moment_location", MomentCommanData.momentList.get(selectedRow).getLocation());
			}

			intent.putExtra("moment_id", MomentCommanData.momentList.get(selectedRow).get_id());

			intent.putExtra("moment_fav", MomentCommanData.momentList.get(selectedRow).getFavFlag());

			currentActivity.startActivity(intent);

			break;
		}
		// Sends the same extras as SHOW_MOMENT apart from moment_fav, and starts PlayMoment only
		// when the moment has audio.
		case Constants.PLAY_MOMENT: {
			if (selectedMoment.isAudioAdded()) {
				Intent intent = new Intent(currentActivity, PlayMoment.class);

				if (MomentCommanData.momentList.get(selectedRow).isMomentAdded()) {
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(selectedRow).getMoment());
				}

				if (MomentCommanData.momentList.get(selectedRow).isPictureAdded()) {
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(selectedRow).getPicture());
				}
				if (MomentCommanData.momentList.get(selectedRow).isAudioAdded()) {
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(selectedRow).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(selectedRow).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(selectedRow).getHeading());

				if (MomentCommanData.momentList.get(selectedRow).isLocationAdded()) {
					intent.putExtra("moment_location", MomentCommanData.momentList.get(selectedRow).getLocation());
				}

				intent.putExtra("moment_id", MomentCommanData.momentList.get(selectedRow).get_id());

				currentActivity.startActivity(intent);
			}
			break;
		}
		// Shares only when Utils.checkNetwork reports a connection, otherwise shows a message
		// dialog; any exception from the share is printed, and the user sees nothing further.
		case Constants.SHARE_MOMENT:
		// Share
			try {
				if (Utils.checkNetwork(currentActivity)) {
					Utils.shareOnFacebook(currentActivity, selectedMoment);
				} else {
					Utils.showMessage(currentActivity, "Moments says..", "Network not available! ");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case Constants.ADD_TO_FAVOURITE: {
			addToFavourite();
			break;
		}
		case Constants.DELETE_MOMENT: {
			deleteMoment(selectedMoment);
			break;
		}
		}

	}

	/**
	 * Toggles the favourite flag: a moment that is not a favourite is saved with 1, and one that
	 * is a favourite is saved with 0; a toast confirms the new state.
	 */
	private void addToFavourite() {
		myDatabase.getMyWritableDatabase();
		if (selectedMoment != null) {
			if (!selectedMoment.isAddedAsFav()) {
				this.myDatabase.insertFavourite(selectedMoment, 1);
				Toast toast = Toast.makeText(currentActivity, "Moment added as Favourite! ", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				this.myDatabase.insertFavourite(selectedMoment, 0);
				Toast toast = Toast.makeText(currentActivity, "Moment is no longer your Favourite! ", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		myDatabase.close();

		// Restarting ShowAll and finishing this activity makes the list reload, so the new
		// favourite state shows up in the rows and the menu.
		Intent intent = new Intent(currentActivity, ShowAll.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		currentActivity.startActivity(intent);
		currentActivity.finish();

	}

	/**
	 * Deletes the moment's database row by id and drops that id from MomentCommanData.ids; with
	 * ids [3, 7, 9] and id 7, index 1 is removed, leaving [3, 9].
	 */
	private void deleteMoment(Moment mMoment) {
		myDatabase.getMyWritableDatabase();
		if (mMoment != null) {
			int row = mMoment.get_id();
			myDatabase.deleteMoment(row);
			for (int i = 0; i < MomentCommanData.ids.size(); i++) {
				if (MomentCommanData.ids.get(i) == row) {
					MomentCommanData.ids.remove(i);
				}
			}
		}
		myDatabase.close();

		// The audio and picture files are removed after the database row; the result of each
		// deletion is only logged, and nothing stops on failure.
		if (mMoment.isAudioAdded()) {
			boolean b = deleteMomentFile(mMoment.getAudio());
			Log.d("moment", "Audio deleted:" + b);
		}

		if (mMoment.isPictureAdded()) {
			boolean c = deleteMomentFile(mMoment.getPicture());
			Log.d("moment", "Picture deleted:" + c);
		}
		// ShowAll is restarted so the deleted moment no longer appears in the list.
		Intent intent = new Intent(currentActivity, ShowAll.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		currentActivity.startActivity(intent);
		currentActivity.finish();

	}

	/**
	 * File.delete returns false rather than throwing when the file is missing or cannot be
	 * removed.
	 */
	private boolean deleteMomentFile(String path) {
		File f = new File(path);
		return f.delete();

	}
}
