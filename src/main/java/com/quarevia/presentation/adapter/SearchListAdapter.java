/*
 * Shows the shared static MomentCommanData.momentList as rows with a date, text and optional
 * thumbnail, and turns taps into actions on one moment. getView binds each row and sets its click
 * handlers. Tapping the thumbnail, text or date opens ShowFullImage with the moment's fields as
 * extras, while tapping the row opens a popup menu built by showPopupMenu. That menu and its share
 * submenu both report to onItemSelected, which acts on the moment last stored in selectedMoment
 * and selectedRow. Delete and favourite change the database through DatabaseHelper, then restart
 * the search screen chosen by isFrom and finish the current activity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.PlayMoment;
import com.quarevia.presentation.SearchMoment;
import com.quarevia.presentation.SearchMomentByDate;
import com.quarevia.presentation.ShowFullImage;
import com.quarevia.presentation.ShowMoment;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Constants;
import com.quarevia.utils.SendGmail;
import com.quarevia.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import org.apache.http.client.ClientProtocolException;

/**
 * Acts as its own popup listener, so choices from both the main menu and the share submenu arrive
 * in onItemSelected and are told apart only by their Constants ids.
 */
public class SearchListAdapter extends BaseAdapter implements PopupMenu.OnItemSelectedListener 
{
	/**
	 * Chooses the search screen restarted after a delete or favourite change: 0 restarts
	 * SearchMoment and 1 restarts SearchMomentByDate.
	 */
	private int isFrom = 0;
	/**
	 * Index into MomentCommanData.momentList used by the SHOW and PLAY branches of onItemSelected;
	 * it is kept in step with selectedMoment.
	 */
	private int selectedRow;
	Activity activity;
	private DatabaseHelper myDatabase;
	/**
	 * getView and the row click handler both set this field, so it holds whichever row was bound
	 * or clicked last; the menu handlers expect the click to have set it just before the menu
	 * opened.
	 */
	private Moment selectedMoment;
	private LayoutInflater inflater;
	
	public SearchListAdapter(Activity searchMoment, int from) 
	{
		activity = searchMoment;
		// One helper serves the whole adapter; each database operation below opens it with
		// getMyWritableDatabase and closes it when done.
		myDatabase = new DatabaseHelper(searchMoment);
		isFrom = from;
	}
	
	public int getCount() 
	{
		Log.d("moment", "getCount():"+MomentCommanData.momentList.size());
		// The size is read from the static list on every call, so rows added or removed elsewhere
		// appear the next time the list lays out.
		return MomentCommanData.momentList.size();
	}

	public Object getItem(int position) 
	{
		return MomentCommanData.momentList.get(position);
	}

	public long getItemId(int position) 
	{
		// The position doubles as the id; hasStableIds returns false, so the list does not treat
		// these ids as stable across changes.
		return position;
	}

	/**
	 * Every position is its own view type, so a recycled convertView only ever comes from the same
	 * position. getViewTypeCount must stay at least the list size for this to hold.
	 */
	public int getItemViewType(int position) 
	{
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Holder holder;
		// A view is inflated only when none is recycled; the Holder stored as its tag caches the
		// four child views so later binds skip the findViewById calls.
		if (convertView == null) 
		{
			holder = new Holder();
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.adapter_search_moment_list, null);

			TextView dateTextView = (TextView) convertView.findViewById(R.id.moment_date);
			TextView momentTextView = (TextView) convertView.findViewById(R.id.moment_text);
			ImageView picImageView = (ImageView) convertView.findViewById(R.id.img_thumbnail);
			final RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);

			holder.date = dateTextView;
			holder.pic = picImageView;
			holder.moment = momentTextView;
			holder.rl = rl;			
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (Holder) convertView.getTag();
		}
		
		// Every bind overwrites the selection with the row being drawn, so after scrolling it
		// points at the last row rendered, not at the last row tapped. The row click handler below
		// resets it to the tapped position before the menu is built.
		selectedMoment = MomentCommanData.momentList.get(position);
		selectedRow = position;
		
		// The listener is set again on every bind so that it captures this call's final position.
		holder.rl.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				selectedMoment = MomentCommanData.momentList.get(position); 
				selectedRow = position;
				showPopupMenu(v);
			}
		});
		
		holder.date.setText(MomentCommanData.momentList.get(position).getDatetime());
		holder.moment.setText(MomentCommanData.momentList.get(position).getMoment());
		// Only moments with a picture get a thumbnail load and a click handler on the image.
		if ((MomentCommanData.momentList.get(position)).isPictureAdded()) 
		{
			// The moment object is stored as the image view's tag before the bitmap load starts.
			holder.pic.setTag(MomentCommanData.momentList.get(position));
			// Loads the picture from the moment's stored path at a requested size of 32 by 32.
			BitmapManager.INSTANCE.loadBitmap(MomentCommanData.momentList.get(position).getPicture(), holder.pic, 32, 32);
			holder.pic.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{					
					// Description, picture, audio and location are added only when the moment's
					// matching flag is set; date, heading, favourite flag and id are always added.
					Intent intent = new Intent(activity, ShowFullImage.class);
					if (MomentCommanData.momentList.get(position).isMomentAdded()) 
					{
						intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
					}
					if (MomentCommanData.momentList.get(position).isPictureAdded()) 
					{
						intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
					}
					// if current moment is with audio then send audio 
					if (MomentCommanData.momentList.get(position).isAudioAdded()) 
					{
						intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
					}
					intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
					intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
					// if current moment is with location then send location
					if (MomentCommanData.momentList.get(position).isLocationAdded()) 
					{
						intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
					}
					intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());
					intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
					activity.startActivity(intent);
				}
			});
		}
		// Tapping the text sends the same extras to the same screen as tapping the thumbnail.
		holder.moment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						
				Intent intent = new Intent(activity, ShowFullImage.class);
				if (MomentCommanData.momentList.get(position).isMomentAdded()) 
				{
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
				}
				if (MomentCommanData.momentList.get(position).isPictureAdded()) 
				{
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
				}
				// if current moment is with audio then send audio 
				if (MomentCommanData.momentList.get(position).isAudioAdded()) 
				{
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
				// if current moment is with location then send location
				if (MomentCommanData.momentList.get(position).isLocationAdded()) 
				{
					intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
				}
				intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());
				intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
				activity.startActivity(intent);
			}
		});
		// The date field opens the same full view as well, so any tap on the text or date shows
		// the moment.
		holder.date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						
				Intent intent = new Intent(activity, ShowFullImage.class);
				if (MomentCommanData.momentList.get(position).isMomentAdded()) 
				{
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(position).getMoment());
				}
				if (MomentCommanData.momentList.get(position).isPictureAdded()) 
				{
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(position).getPicture());
				}
				// if current moment is with audio then send audio 
				if (MomentCommanData.momentList.get(position).isAudioAdded()) 
				{
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(position).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(position).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(position).getHeading());
				// if current moment is with location then send location
				if (MomentCommanData.momentList.get(position).isLocationAdded()) 
				{
					intent.putExtra("moment_location", MomentCommanData.momentList.get(position).getLocation());
				}
				intent.putExtra("moment_fav", MomentCommanData.momentList.get(position).getFavFlag());
				intent.putExtra("moment_id", MomentCommanData.momentList.get(position).get_id());
				activity.startActivity(intent);
			}
		});
		
		notifyDataSetChanged();
		return convertView;
	}

	/**
	 * Builds the menu from selectedMoment, so the caller must set the selection first, as the row
	 * click does.
	 */
	protected void showPopupMenu(View v) 
	{
		PopupMenu menu = new PopupMenu(activity);		
		menu.setHeaderTitle("Moment");
		menu.setOnItemSelectedListener(this);
		menu.add(Constants.SHOW_MOMENT, R.string.show).setIcon(activity.getResources().getDrawable(R.drawable.ic_menu_show));
		if (selectedMoment.isAudioAdded()) {
			// Play is offered only for moments with audio.
			menu.add(Constants.PLAY_MOMENT, R.string.play).setIcon(activity.getResources().getDrawable(R.drawable.ic_menu_play));
		}
		menu.add(Constants.SHARE_MOMENT, R.string.share).setIcon(activity.getResources().getDrawable(R.drawable.ic_menu_share));
		// Both favourite entries use the ADD_TO_FAVOURITE id and differ only in label and icon, so
		// picking either one toggles the state in addToFavourite.
		if (selectedMoment.isAddedAsFav()) {
			menu.add(Constants.ADD_TO_FAVOURITE, R.string.my_fav).setIcon(activity.getResources().getDrawable(R.drawable.favorite_red));
		}
		else {
			menu.add(Constants.ADD_TO_FAVOURITE, R.string.add_to_fav).setIcon(activity.getResources().getDrawable(R.drawable.favorite));
		}		
		menu.add(Constants.DELETE_MOMENT, R.string.delete).setIcon(activity.getResources().getDrawable(R.drawable.ic_menu_trash));
		//Show the popup menu.
		menu.show(v);
	}
	
	@Override
	public int getViewTypeCount() 
	{
		// Must stay larger than any value getItemViewType returns, which here is at most size
		// minus 1, and at least 1, as a list view requires.
		return Math.max(1, MomentCommanData.momentList.size());
	}
	
	@Override
	public boolean hasStableIds() {
		
		return false;
	}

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
	 * Every row reports as disabled, so the list's own item click and selection handling are not
	 * used; all taps go through the child listeners set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}

	@Override
	public void onItemSelected(MenuItem item) 
	{
		// Ids from the main menu and from the share submenu are handled in this one switch.
		switch(item.getItemId())
		{
			case Constants.SHOW_MOMENT:
				// Sends the same extras as the thumbnail click, read through selectedRow instead
				// of a captured position.
				Intent intent = new Intent(activity, ShowFullImage.class);
				if (MomentCommanData.momentList.get(selectedRow).isMomentAdded()) 
				{
					intent.putExtra("moment_desc", MomentCommanData.momentList.get(selectedRow).getMoment());
				}
				if (MomentCommanData.momentList.get(selectedRow).isPictureAdded()) 
				{
					intent.putExtra("moment_picture", MomentCommanData.momentList.get(selectedRow).getPicture());
				}
				// if current moment is with audio then send audio 
				if (MomentCommanData.momentList.get(selectedRow).isAudioAdded()) 
				{
					intent.putExtra("moment_audio", MomentCommanData.momentList.get(selectedRow).getAudio());
				}
				intent.putExtra("moment_date_time", MomentCommanData.momentList.get(selectedRow).getDatetime());
				intent.putExtra("moment_heading", MomentCommanData.momentList.get(selectedRow).getHeading());
				// if current moment is with location then send location
				if (MomentCommanData.momentList.get(selectedRow).isLocationAdded()) 
				{
					intent.putExtra("moment_location", MomentCommanData.momentList.get(selectedRow).getLocation());
				}
				intent.putExtra("moment_id", MomentCommanData.momentList.get(selectedRow).get_id());
				intent.putExtra("moment_fav", MomentCommanData.momentList.get(selectedRow).getFavFlag());
				activity.startActivity(intent);
				break;
			// Opens PlayMoment with the same extras as SHOW except moment_fav; the audio check
			// repeats the one that decided whether the menu offered Play.
			case Constants.PLAY_MOMENT:
				if (selectedMoment.isAudioAdded()) 
				{
					//Start Playing the audio Moment
					Intent intentPlay = new Intent(activity, PlayMoment.class);
					if (MomentCommanData.momentList.get(selectedRow).isMomentAdded()) 
					{
						intentPlay.putExtra("moment_desc", MomentCommanData.momentList.get(selectedRow).getMoment());
					}
					if (MomentCommanData.momentList.get(selectedRow).isPictureAdded()) 
					{
						intentPlay.putExtra("moment_picture", MomentCommanData.momentList.get(selectedRow).getPicture());
					}
					// if current moment is with audio then send audio 
					if (MomentCommanData.momentList.get(selectedRow).isAudioAdded()) 
					{
						intentPlay.putExtra("moment_audio", MomentCommanData.momentList.get(selectedRow).getAudio());
					}
					intentPlay.putExtra("moment_date_time", MomentCommanData.momentList.get(selectedRow).getDatetime());
					intentPlay.putExtra("moment_heading", MomentCommanData.momentList.get(selectedRow).getHeading());
					// if current moment is with location then send location
					if (MomentCommanData.momentList.get(selectedRow).isLocationAdded()) 
					{
						intentPlay.putExtra("moment_location", MomentCommanData.momentList.get(selectedRow).getLocation());
					}
					intentPlay.putExtra("moment_id", MomentCommanData.momentList.get(selectedRow).get_id());
					activity.startActivity(intentPlay);
				}
				break;
			case Constants.SHARE_MOMENT:
				// A second popup with this adapter as its listener, so choosing email or Facebook
				// re-enters this switch under SHARE_VIA_EMAIL or SHARE_VIA_FACEBOOK while
				// selectedMoment keeps the same value.
				PopupMenu shareMenu = new PopupMenu(activity);		
				shareMenu.setHeaderTitle("Share Moment via..");
				shareMenu.setOnItemSelectedListener(this);
				shareMenu.add(Constants.SHARE_VIA_EMAIL, R.string.share_via_email).setIcon(null);
				shareMenu.add(Constants.SHARE_VIA_FACEBOOK, R.string.share_via_facebook).setIcon(null);
				
				//Show the popup menu.
				shareMenu.show();
				break;
			case Constants.ADD_TO_FAVOURITE:
				addToFavourite();
				break;
			case Constants.DELETE_MOMENT:
				deleteMoment(selectedMoment);
				break;
			case Constants.SHARE_VIA_EMAIL:
				/**
				 * Share Moment on Gmail
				 */
				Intent emailIntent = null;
				// The four conditions cover every audio and picture combination, so exactly one of
				// them sets emailIntent. For example, audio plus picture gives
				// ACTION_SEND_MULTIPLE with a list of both URIs, audio alone gives one audio
				// stream, and a moment with neither gets ACTION_SEND with no stream attached.
				if(selectedMoment.isAudioAdded() && selectedMoment.isPictureAdded())
				{
					emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
					emailIntent.setType("image/*");
					emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ShowMoment.getMultipleUris(selectedMoment)); 			
				}
				if(selectedMoment.isAudioAdded() && !selectedMoment.isPictureAdded())
				{
					emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("audio/*");									
					emailIntent.putExtra(Intent.EXTRA_STREAM, ShowMoment.getAudioUri(selectedMoment.getAudio()));
				}
				if(!selectedMoment.isAudioAdded() && selectedMoment.isPictureAdded())
				{
					emailIntent = new Intent(android.content.Intent.ACTION_SEND);	      		      		
					emailIntent.setType("image/*");
					emailIntent.putExtra(Intent.EXTRA_STREAM, ShowMoment.getImageUri(selectedMoment.getPicture()));
				}
				if(!selectedMoment.isAudioAdded() && !selectedMoment.isPictureAdded())
				{
					emailIntent = new Intent(android.content.Intent.ACTION_SEND);	      		      		
					emailIntent.setType("image/*");
				}
				// SendGmail receives the prepared intent along with the moment's text, date and
				// location.
				SendGmail.shareMomentOnGmail(emailIntent, new String[]{""}, "Sharing Moment", selectedMoment.getMoment(), selectedMoment.getDatetime(), selectedMoment.getLocation(), activity);
				break;
			case Constants.SHARE_VIA_FACEBOOK:
				try 
				{
					// The Facebook share runs only when the network check passes; otherwise a
					// message dialog is shown instead.
					if(Utils.checkNetwork(activity))
					{
						Utils.shareOnFacebook(activity, selectedMoment);
					}
					else
					{
						Utils.showMessage(activity, "Moments says..", "Network not available! ");
					}
				} 
				catch (ClientProtocolException e) 
				{
					// Failures from the share are only printed to the log, so the user gets no
					// notice of them.
					e.printStackTrace();
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (MalformedURLException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
	    }
	}
	
	/**
	 * Deleting the Selected Moment
	 */
	private void deleteMoment(Moment mMoment)
	{			
		// Opens the database before the delete; it is closed right after the row and id updates,
		// before any files are touched.
		myDatabase.getMyWritableDatabase();
		if (mMoment != null) 
		{
			int row = mMoment.get_id();
			myDatabase.deleteMoment(row);
			// Removes the deleted moment's id from the shared MomentCommanData.ids list so it
			// matches the table.
			for (int i = 0; i < MomentCommanData.ids.size(); i++) 
			{
				if (MomentCommanData.ids.get(i) == row) 
				{
					MomentCommanData.ids.remove(i);
				}
			}
		} 
		myDatabase.close();
		// The media files are deleted after the database row, and each File.delete result is only
		// logged.
		if (mMoment.isAudioAdded()) 
		{
			boolean b = deleteMomentFile(mMoment.getAudio());
			Log.d("moment", "Audio deleted:"+b);
		}
		if (mMoment.isPictureAdded()) 
		{
			boolean c = deleteMomentFile(mMoment.getPicture());
			Log.d("moment", "Picture deleted:"+c);
		}
		Intent intent = null;
		// Starts a fresh copy of the originating search screen and finishes this activity, so the
		// rebuilt list no longer shows the deleted moment.
		if(isFrom == 0)
		{
			intent = new Intent(activity, SearchMoment.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);	
		 } 
		if(isFrom == 1)
		{
			intent = new Intent(activity, SearchMomentByDate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		}
		activity.startActivity(intent);
		activity.finish();
	}
	
	/****
	 * Adding current Moment to Favourite Moment
	 */
	private void addToFavourite()
	{
		// Toggles the favourite state: insertFavourite gets 1 when the moment is not yet a
		// favourite and 0 when it already is, each followed by a matching toast.
		myDatabase.getMyWritableDatabase();
		if (selectedMoment != null) 
		{
			if (!selectedMoment.isAddedAsFav()) 
			{
				myDatabase.insertFavourite(selectedMoment,1);
				
				Toast toast = Toast.makeText(activity, "Moment added as Favourite! ", Toast.LENGTH_SHORT);
				toast.show();
				
			}
			else
			{
				myDatabase.insertFavourite(selectedMoment,0);
				
				Toast toast = Toast.makeText(activity, "Moment is no longer your Favourite! ", Toast.LENGTH_SHORT);
				toast.show();
				
			}
			
		} 
		
		// Reloads selectedMoment by its id through selectRandomMoment while the database is still
		// open.
		selectedMoment = myDatabase.selectRandomMoment(selectedMoment.get_id());
		myDatabase.close();
		Intent intent = null;
		// Restarts the originating search screen the same way deleteMoment does, so the new
		// favourite state is read again on return.
		if(isFrom == 0)
		{
			 intent = new Intent(activity, SearchMoment.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		}
		if(isFrom == 1)
		{
			 intent = new Intent(activity, SearchMomentByDate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		}
		activity.startActivity(intent);
		activity.finish(); 
	}
	
	/**
	 * View cache kept as each row view's tag; the date and text fields are bound to the same
	 * ShowFullImage click handler.
	 */
	class Holder {
		TextView date, moment;
		ImageView pic;
		RelativeLayout rl;
	}
	/**
	 * Deleting Moment File 
	 */
	private boolean deleteMomentFile(String fileName) 
	{
		File f = new File(fileName);
		return f.delete();
	}
}
