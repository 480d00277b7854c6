/*
 * Shows one saved moment, rebuilt from intent extras, and lets the user favourite, play, enlarge,
 * share or delete it. onCreate fills a Moment from the extras. setControls then binds the views
 * and creates a DatabaseHelper, setOnClickListeners wires them to onClick, and showMoment draws
 * the content. That order is needed because the listeners and showMoment use the view fields
 * setControls assigns. onClick sends each button to a helper or another activity, and the share
 * popup answers in onItemSelected, which copies media to fixed external-storage files through the
 * static Uri helpers; the handlers share mMoment and myDatabase, and addToFavourite replaces both.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Constants;
import com.quarevia.utils.SendGmail;
import com.quarevia.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import org.apache.http.client.ClientProtocolException;

/*
 * This activity is used to show the details of Moment.
 */
public class ShowMoment extends Activity implements View.OnClickListener,
		PopupMenu.OnItemSelectedListener {

	private TextView mMomentDate;
	private TextView mMomentText;
	private ImageView mMomentPic;
	private TextView mMomentLocation;
	private ImageView mHome;
	private Button mAddNewMoment;
	private Button mMediaPlay;
	private Button mMomentDelete;
	private Button mShareMoment;
	private Button mLeftSliderButton;
	
	
	/**
	 * Bitmap decoded from the picture path in showMoment; it stays null when the moment has no
	 * picture.
	 */
	private Bitmap original;
	/**
	 * Moment built in onCreate from the extras, read by every click handler, and replaced by
	 * addToFavourite with the record the database returns.
	 */
	private Moment mMoment;
	/**
	 * Helper created in setControls; each handler opens its writable database before use and
	 * closes it afterwards.
	 */
	private DatabaseHelper myDatabase;
	private Button mFavourite;
	
	/*
	 * Show information of a Moment passed in the intent extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_moment_details);
		// Each string extra is copied only when present, so an absent key leaves that Moment
		// property at whatever a new Moment holds.
		Bundle bundle = getIntent().getExtras();
		mMoment = new Moment();
		// A missing id or favourite flag falls back to 0.
		mMoment.set_id(getIntent().getIntExtra("moment_id",0));
		Log.d("Moment", "ROW ID as received by ShowMoment"+mMoment.get_id());
		if(null!=bundle.getString("moment_picture")){
			mMoment.setPicture(bundle.getString("moment_picture"));
		}
		if(null!=bundle.getString("moment_date_time")){
			mMoment.setDatetime(bundle.getString("moment_date_time"));
		}
		if(null!=bundle.getString("moment_heading")){
			mMoment.setHeading(bundle.getString("moment_heading"));
		}
		if(null!=bundle.getString("moment_location")){
			mMoment.setLocation(bundle.getString("moment_location"));
		}
		if(null!=bundle.getString("moment_desc")){
			mMoment.setMoment(bundle.getString("moment_desc"));
		}
		if(null!=bundle.getString("moment_audio")){
			mMoment.setAudio(bundle.getString("moment_audio"));
		}
		mMoment.setFavFlag(getIntent().getIntExtra("moment_fav", 0));
		// The views must be bound before listeners are attached and before showMoment writes into
		// them.
		setControls(mMoment);
		setOnClickListeners();
		
		showMoment(mMoment);
	}

	/*
	 * this method is used to set the content of a Moment on particular views.
	 */
	private void showMoment(Moment mMoment) {
		mMomentDate.setText(mMoment.getDatetime());
		mMomentLocation.setText(mMoment.getLocation());
		mMomentText.setText(mMoment.getMoment());
		// The picture is decoded at a sampled size and shown whole inside the view with its aspect
		// ratio kept; without a picture the view is removed from the layout, so it takes no space.
		if (mMoment.isPictureAdded()) {
			original = BitmapManager
					.decodeSampledBitmapFromFile(mMoment.getPicture());
			mMomentPic.setAdjustViewBounds(true);
			mMomentPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mMomentPic.setImageBitmap(original);
		} else {
			mMomentPic.setVisibility(View.GONE);
		}

		// The favourite button uses the red drawable when the moment is a favourite and the plain
		// one otherwise; the same choice is made in setControls.
		if (mMoment.isAddedAsFav()) {
			mFavourite.setBackgroundResource(R.drawable.favorite_red);
		} else {
			mFavourite.setBackgroundResource(R.drawable.favorite);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		Log.d("moment", "onDestroy");
		super.onDestroy();
	}

	/*
	 * This method is used to set the views from the layout.
	 */
	private void setControls(Moment mMoment) {
		mHome = (ImageView) findViewById(R.id.logo_text);
		mAddNewMoment = (Button) findViewById(R.id.btn_add_new_moment);
		mMomentPic = (ImageView) findViewById(R.id.imgv_moment_pic);
		mMomentText = (TextView) findViewById(R.id.tv_moment_details);
		mMomentDate = (TextView) findViewById(R.id.tv_moment_date);
		mMomentLocation = (TextView) findViewById(R.id.tv_moment_location);
		mMediaPlay = (Button) findViewById(R.id.btn_play_moment);
		mShareMoment = (Button) findViewById(R.id.btn_share_moment);
		mMomentDelete = (Button) findViewById(R.id.btn_del_moment);
		// With audio the play button shows. Without it the button turns INVISIBLE but keeps its
		// space, and the delete button is moved instead: addRule with 0 clears ALIGN_PARENT_RIGHT,
		// and -1 (RelativeLayout.TRUE) turns on CENTER_IN_PARENT, so the button sits centred.
		if (mMoment != null) {
			if(mMoment.isAudioAdded()){
				mMediaPlay.setVisibility(View.VISIBLE);
			}else{
				mMediaPlay.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mMomentDelete.getLayoutParams();
			    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
			    params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
			    mMomentDelete.setLayoutParams(params);
			}
		}
		mFavourite = (Button) findViewById(R.id.btn_fav_moment);
		if (mMoment.isAddedAsFav()) {
			mFavourite.setBackgroundResource(R.drawable.favorite_red);
		} else {
			mFavourite.setBackgroundResource(R.drawable.favorite);
		}
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		// Database helper used by the click handlers
		myDatabase = new DatabaseHelper(this);

	}

	/*
	 * This method is used to apply OnClickListener on different Views.
	 */
	private void setOnClickListeners() {
		mHome.setOnClickListener(this);
		mMediaPlay.setOnClickListener(this);
		mShareMoment.setOnClickListener(this);
		mMomentPic.setOnClickListener(this);
		mAddNewMoment.setOnClickListener(this);
		mFavourite.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);
		mMomentDelete.setOnClickListener(this);

	}
/*
 * Manages the onclick event of different views.
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
	@Override
	public void onClick(View v) {
		// Views are told apart by id, so every view registered in setOnClickListeners needs a case
		// here; an unmatched id does nothing.
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;
		case R.id.logo_text:
			Intent home = new Intent(this, MainActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.btn_add_new_moment:
			// Both getRowCount calls run on the database this call opens; it is closed after either
			// branch.
			myDatabase.getMyWritableDatabase();
			Log.d("Moments", "ROWS::" + myDatabase.getRowCount());
			Log.d("Moments", "Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);
			// The purchase screen opens only when the stored row count equals the limit; otherwise
			// AddMoment starts and this screen finishes.
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			} else {
				Intent complexMoment = new Intent(this, AddMoment.class);
				startActivity(complexMoment);
				finish();
			}
			myDatabase.close();
			break;
		case R.id.btn_fav_moment:
			addToFavourite();
			break;

		case R.id.btn_play_moment:
			// Inside this branch audio is always present, so moment_audio is always put. The other
			// extras use the keys onCreate reads, and optional ones are added only when set. The
			// favourite flag is not passed.
			if (mMoment.isAudioAdded()) {
				Intent play = new Intent(this, PlayAudioMoment.class);
				if (mMoment.isMomentAdded())
					play.putExtra("moment_desc", mMoment.getMoment());
				if (mMoment.isPictureAdded())
					play.putExtra("moment_picture", mMoment.getPicture());
				if (mMoment.isAudioAdded())
					play.putExtra("moment_audio", mMoment.getAudio());
				
				play.putExtra("moment_date_time", mMoment.getDatetime());
				play.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded())
					play.putExtra("moment_location", mMoment.getLocation());
				play.putExtra("moment_id", mMoment.get_id());
				startActivity(play);
			}
			break;
		case R.id.btn_share_moment:
			// The popup items carry the share constants as ids, and the selection comes back
			// through this activity's onItemSelected.
			PopupMenu popupMenu = new PopupMenu(this);
			popupMenu.setHeaderTitle("Share Moment via..");
			popupMenu.setOnItemSelectedListener(this);
			// item ids 5 and 6 are handled in onItemSelected
			popupMenu.add(Constants.SHARE_VIA_EMAIL, R.string.share_via_email).setIcon(null);
			popupMenu.add(Constants.SHARE_VIA_FACEBOOK, R.string.share_via_facebook).setIcon(null);
			popupMenu.show();
			break;
		case R.id.imgv_moment_pic:
			// Tapping the picture opens it full size only when the moment has one, passing the
			// same set of extras as the play case.
			if (mMoment.isPictureAdded()) {
				Intent fullImage = new Intent(this, ShowFullImage.class);
				if (mMoment.isMomentAdded())
					fullImage.putExtra("moment_desc", mMoment.getMoment());
				if (mMoment.isPictureAdded())
					fullImage.putExtra("moment_picture", mMoment.getPicture());
				if (mMoment.isAudioAdded())
					fullImage.putExtra("moment_audio", mMoment.getAudio());
				
				fullImage.putExtra("moment_date_time", mMoment.getDatetime());
				fullImage.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded())
					fullImage.putExtra("moment_location", mMoment.getLocation());
				fullImage.putExtra("moment_id", mMoment.get_id());
				startActivity(fullImage);
			}
			break;
		case R.id.btn_del_moment:
			deleteMoment(mMoment);
			break;
		}
	}

	private void buyFullVersion() {
		Intent inApp = new Intent(this, InAppPurchase.class);
		startActivity(inApp);
		
		
	}
	/*
	 * This method is used to delete all the files of a Moment and its entry from database,
	 * then returns to the main screen.
	 */
	private void deleteMoment(Moment mMoment) {
		// The row is deleted and its id dropped from the shared id list while the database is
		// open. The audio and picture files are removed only after it is closed.
		myDatabase.getMyWritableDatabase();

		if (mMoment != null) {
			int row = mMoment.get_id();
			Log.d("Moment", "going to delete rowid:" + row);
			myDatabase.deleteMoment(row);
			// A matching id is removed by index, so the list shrinks during the loop.
			for(int i=0;i<MomentCommanData.ids.size();i++){
				if(MomentCommanData.ids.get(i).intValue() == row){
					MomentCommanData.ids.remove(i);
				}
			}
		} else {
			Toast toast = Toast.makeText(this, "No Moment! ", Toast.LENGTH_SHORT);
			toast.show();
		}
		myDatabase.close();
		
		if (mMoment.isAudioAdded()) {
			boolean audio = deleteMomentFile(mMoment.getAudio());
			Log.d("moment", "Audio deleted:" + audio);
		}
		if (mMoment.isPictureAdded()) {
			boolean pic = deleteMomentFile(mMoment.getPicture());
			Log.d("moment", "Picture deleted:" + pic);
		}
		// CLEAR_TOP brings an existing MainActivity to the front and finishes the activities above
		// it; finishing this one as well keeps the deleted moment from coming back with the back
		// key.
		Intent home = new Intent(this, MainActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
		finish();
	}
	/*
	 * This method is called from {@link #deleteMoment(Moment)} to delete files one by one. 
	 */

	private boolean deleteMomentFile(String path) {
		// File.delete returns false when the file could not be removed, for example when it is
		// already gone; the callers only log that result.
		File f = new File(path);
		return f.delete();
	}
	/*
	 * Takes to Slider Menu.
	 */
	private void leftSlider() {
	
		// The 40dp margin is turned into pixels for this screen's density: at density 2.0 it
		// becomes 80px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// The main layout id and margin are handed to SlideoutActivity before the menu activity
		// starts, and overridePendingTransition(0, 0) turns off the default window animation.
		SlideoutActivity.prepare(ShowMoment.this, R.id.rl_main, margin);
		startActivity(new Intent(ShowMoment.this, SliderMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	/*
	 * This method is used to add a Moment as Favourite
	 */
	private void addToFavourite() {
		// A new helper replaces the one made in setControls.
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		if (mMoment != null) {
			// The current flag decides the direction: a moment that is not a favourite is stored
			// with 1 and turns red, and a favourite is stored with 0 and turns plain.
			if (!mMoment.isAddedAsFav()) {
				myDatabase.insertFavourite(mMoment, 1);
				Toast toast = Toast.makeText(this,"Moment added as Favourite! ",Toast.LENGTH_SHORT);
				toast.show();
				mFavourite.setBackgroundResource(R.drawable.favorite_red);
			} else {
				myDatabase.insertFavourite(mMoment, 0);
				mFavourite.setBackgroundResource(R.drawable.favorite);
				Toast toast = Toast.makeText(this,"Moment is no longer your Favourite! ",Toast.LENGTH_SHORT);
				toast.show();
			}

		}
		Log.d("Moment", "row id:" + mMoment.get_id());
		// Reloading the moment by its id picks up the stored flag, so the next tap toggles from
		// the new state; the later play, share and delete handlers also use this reloaded object.
		mMoment = myDatabase.selectRandomMoment(mMoment.get_id());
		myDatabase.close();
		 

	}
	/*
	 * This method is used to get the two uris of Media and pic file and return it to share other activities.
	 */
	
	public static ArrayList<Uri> getMultipleUris(Moment show) {
        // The list always holds two entries, audio first and picture second, and both point at the
        // fixed-name copies made by the helpers below.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(getAudioUri(show.getAudio()));
        uris.add(getImageUri(show.getPicture()));
        return uris;
	}
	
	public static Uri getAudioUri(String audio){
		File musicFile = new File(audio);        	          
        try {
	        FileInputStream fileIn=new FileInputStream(musicFile);
	        BufferedInputStream bufferedInputStream=new BufferedInputStream(fileIn);
	        // Any earlier copy is deleted first, so each share overwrites the same
	        // moment_audio.3gp in external storage.
	        File fOut = new File(Environment.getExternalStorageDirectory()+File.separator+"moment_audio.3gp");           	            	
	        if(fOut.exists()){           	        
	        	fOut.delete();
	        }
	                
		    fOut.createNewFile();           
		    FileOutputStream fileOut=new FileOutputStream(fOut);           
		    BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(fileOut);        
		    // The buffer is sized to the byte count available() reports, and the loop copies until
		    // read returns no more bytes.
		    byte[] buffer = new byte[fileIn.available()];        
		    int bufferLength = 0;
		    while ((bufferLength = bufferedInputStream.read(buffer)) > 0) {  
		              bufferedOutputStream.write(buffer, 0, bufferLength);  
		    } 
		 	// Flushing before close pushes the buffered bytes out to the copy.
		 	bufferedOutputStream.flush();  
	  		bufferedOutputStream.close();
	  		bufferedInputStream.close();
		} catch (FileNotFoundException e) {
				e.printStackTrace();
		} catch (IOException e) {
				e.printStackTrace();
		}                          
				        
	// The returned uri is the copy's path and is returned even when the copy above failed.
	return Uri.fromFile(new File(Environment.getExternalStorageDirectory()+File.separator+"moment_audio.3gp"));
	}
	public static Uri getImageUri(String picture){
		Log.d("moment", picture);
		// The picture is decoded at a sampled size and written again as PNG, where the quality
		// value 100 is ignored, into moment_file.png at the external storage root. Any earlier
		// file is replaced.
		Bitmap bitmap = BitmapManager.decodeSampledBitmapFromFile(picture);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
	            
	    File f = new File(Environment.getExternalStorageDirectory()+File.separator+"moment_file.png");	            
		if(f.exists()){           	        
			f.delete();
		}           	            	
		try {
			f.createNewFile();
		 //write the bytes in file
					    FileOutputStream fo;
							fo = new FileOutputStream(f);
							fo.write(bytes.toByteArray());
							fo.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
				        
	// The Uri for the fixed file is returned even when writing it failed.
	return Uri.fromFile(f);
	}

	/* (non-Javadoc)
	 * @see main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu.OnItemSelectedListener#onItemSelected(main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem)
	 */
	@Override
	public void onItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Constants.SHARE_VIA_EMAIL:
			Intent share = null;
			// The four checks cover every mix of audio and picture. Both give a SEND_MULTIPLE
			// intent with two streams, one gives a single stream of that type, and neither gives a
			// plain SEND, so share is never null when it reaches SendGmail.
			if((mMoment.isAudioAdded()) && (mMoment.isPictureAdded())){
				share = new Intent(Intent.ACTION_SEND_MULTIPLE);
				share.setType("image/*");
			    ArrayList<Uri> uris = getMultipleUris(mMoment);
			    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
			}		        
			
			if((mMoment.isAudioAdded()) && !(mMoment.isPictureAdded())){
				share = new Intent(Intent.ACTION_SEND);
				share.setType("audio/*");
			    Uri audioURI = getAudioUri(mMoment.getAudio());
			    share.putExtra(Intent.EXTRA_STREAM,audioURI);
			}		        
			
			if(!(mMoment.isAudioAdded()) && (mMoment.isPictureAdded())){
				share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
	   		    Uri imageURI = getImageUri(mMoment.getPicture());
			    share.putExtra(Intent.EXTRA_STREAM,imageURI);
			}		        
			
			if(!(mMoment.isAudioAdded()) && !(mMoment.isPictureAdded())){
				share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
			}
			// An array holding one empty string goes in as the recipients, and the moment text,
			// time and location go in as the message parts.
			SendGmail.shareMomentOnGmail(share,
				new String[]{""},"Sharing Moment",mMoment.getMoment(), 
				mMoment.getDatetime(), mMoment.getLocation(), this);
			break;
		case Constants.SHARE_VIA_FACEBOOK:
			try {
				// The Facebook share is attempted only when Utils reports a network; otherwise a
				// message dialog is shown. Any exception it throws is only printed.
				if(Utils.checkNetwork(this)){
					 Utils.shareOnFacebook(this,mMoment);
				}else{
					Utils.showMessage(this, "Moments says..", "Network not available! ");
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
		default:
		}
	}
	
	/*
	 * Fills the intent with the Moment text and starts it, preferring a Gmail activity if one is found.
	 */
	private void shareToGmail(Intent intent,String[] sendTo,String sharemoment,String moment,String moment_time,String moment_location) {
		// Builds an HTML body and footer, then sets the recipients, subject and text. For moment
		// "Picnic", time "10:00" and a null location the text is "A Moment... <br>Picnic ,on
		// 10:00,  ,at ".
		String message = "";
		String footer ="<br><br> Sent from my Moments Android App</br></br>";
		String text = "A Moment... <br>"+moment+" ,on "+moment_time+",  ,at "+(moment_location == null?"":moment_location);
		message = text+footer;
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, sharemoment);
		// The type set here replaces whatever type the intent already carried.
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message));
		final PackageManager pm = getPackageManager();
	    // Of the activities that can handle the intent, the last one whose package ends in ".gm"
	    // or whose class name contains "gmail" is chosen. When none matches, the intent stays
	    // implicit and the system resolves it.
	    final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
	    ResolveInfo best = null;
	    for (final ResolveInfo info : matches)
	        if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
	            best = info;
	    if (best != null)
	        intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	    startActivity(intent);
	}
	
}
