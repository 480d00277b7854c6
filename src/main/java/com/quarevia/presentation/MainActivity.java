/*
 * Shows one stored moment at a time, picked at random from the database, and lets the user open,
 * play, share, favourite or delete it. onCreate reads the row count once to choose between the
 * full layout and an empty-database layout. onResume counts the rows again, refreshes the purchase
 * limit and draws a new moment. Swipes, shakes and onResume all go through getRandomMoment, which
 * fills MomentCommanData.ids, picks a row id and hands it to updateRandom and displayMoment, which
 * store the result in mMoment. The button and menu handlers all read mMoment, so they rely on a
 * moment having been displayed first.
 */
package com.quarevia.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.hardware.OnSwipeTouchListener;
import com.quarevia.hardware.ShakeListener;
import com.quarevia.library.slideoutactivity.SlideoutActivity;
import com.quarevia.modal.Moment;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.slider.SliderMenuActivity;
import com.quarevia.utils.BitmapManager;
import com.quarevia.utils.Constants;
import com.quarevia.utils.SendGmail;
import com.quarevia.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Random;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

import org.apache.http.client.ClientProtocolException;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements View.OnClickListener,
		TextWatcher, PopupMenu.OnItemSelectedListener {

	private ShakeListener mShaker;

	// buttons
	private Button mLeftSliderButton, mAddMoment, mMediaPlay, mShareMoment,
			mFavourite, mSave;
	// views
	private TextView mMomentText, mMomentDate, mMomentLocation;
	private ImageView mImage;

	// currently displayed moment
	private Moment mMoment;
	// Database
	private DatabaseHelper myDatabase;
	private LinearLayout mMomentListLayout;
	// screen dimensions
	public static int SCREEN_HEIGHT = 0;
	public static int SCREEN_WIDTH = 0;

	private boolean isFirstTime;
	final Random myRandom = new Random();
	/**
	 * Database row id of the moment on screen, not a list index. It is 0 until the first pick, and
	 * getRandomMoment draws again while it is 0.
	 */
	private int randomNum = 0;
	/**
	 * Row count from the latest read, taken in setDatabase and again on every onResume.
	 */
	private int numberOfMoments = 0;
	TextView mPaymentPrompt;
	AlertDialog.Builder paymentDialog;

	private RelativeLayout mMomentShake, mTapHere;

	/**
	 * Set to this activity in onCreate so that the static messageHandler has a Context for its
	 * toasts.
	 */
	public static Context main;
	public static String mood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

		main = this;

		// Check Device Height and width
		getScreenSize();
		// Must run before the layout choice below, because it sets numberOfMoments.
		setDatabase();
		isFirstTime = true;
		// The layout is chosen once from the row count read by setDatabase; with no moments the
		// main controls and mShaker are never created, so onPause and onResume touch them only
		// when mShaker exists, even if a moment has been stored since.
		if (numberOfMoments >= 1) {
			setContentView(R.layout.activity_main);

			setControls();
			setControlsMain();
			setMainClickListeners();
			
			shakeForNew();
		// if db is empty
		} else {
			setContentView(R.layout.activity_main_empty_database);
			mTapHere = (RelativeLayout) findViewById(R.id.tap_here);
			setClickListeners();
			
			// Every method here opens the helper, does its database work and closes it again; this
			// insert follows the same pattern.
			myDatabase.getMyWritableDatabase();
			myDatabase.insertMaxLimit();
			myDatabase.close();
		}

		// A static location shared through MomentCommanData, under this app's private files
		// directory and ending in a slash.
		MomentCommanData.path = getFilesDir() + "/gratitude/";
	}

	// Max number of moments limit
	private void getMomentLimit() {
		myDatabase.getMyWritableDatabase();
		int limit = myDatabase.getMaxLimit();
		Log.d("momets", "limit:" + limit);
		// A stored limit of 0 caps the moment count at 1; a stored -1 (a paid purchase) lifts the
		// limit again; any other stored value leaves Constants.MAX_LIMIT as it already is.
		switch (limit) {
		case 0:
			Constants.MAX_LIMIT = 1;
			break;
		case -1:
			Constants.MAX_LIMIT = -1;
			break;
		default:
			break;
		}
		myDatabase.close();

	}

	// get screen dimensions
	private void getScreenSize() {

		// Uses getSize on API 13 and later, and the older getWidth and getHeight below that; both
		// give pixels.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
		} else {
			size.x = display.getWidth(); // deprecated
			size.y = display.getHeight(); // deprecated
		}
		SCREEN_WIDTH = size.x;
		SCREEN_HEIGHT = size.y;
	}

	/**
	 * Must run after setContentView(R.layout.activity_main), because findViewById returns null for
	 * ids that the current layout lacks.
	 */
	private void setControls() {
		mImage = (ImageView) findViewById(R.id.img_moment_pic);
		mMomentText = (TextView) findViewById(R.id.moment_name);
		mMomentDate = (TextView) findViewById(R.id.moment_date);
		mAddMoment = (Button) findViewById(R.id.btn_add_new_moment);
	}

	private void setControlsMain() {
		mMomentListLayout = (LinearLayout) findViewById(R.id.contentr);
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		// The payment prompt is built in code; it is not looked up from the layout.
		mPaymentPrompt = new TextView(this);
		mMomentLocation = (TextView) findViewById(R.id.tv_moment_location);
		mMediaPlay = (Button) findViewById(R.id.btn_play_moment);
		mFavourite = (Button) findViewById(R.id.btn_fav_moment);
		mShareMoment = (Button) findViewById(R.id.btn_share_moment);
	}

	/**
	 * Used only on the empty-database layout, where the tap-here area is the one clickable view.
	 */
	private void setClickListeners() {
		mTapHere.setOnClickListener(this);
	}

	private void setMainClickListeners() {
		mAddMoment.setOnClickListener(this);
		mMomentListLayout.setOnClickListener(this);
		mMediaPlay.setOnClickListener(this);
		mShareMoment.setOnClickListener(this);
		mFavourite.setOnClickListener(this);
		mLeftSliderButton.setOnClickListener(this);

		// Opens the full-image screen with every field the moment has. Optional fields are added
		// only when their flag is set, so the receiving screen gets no extra for a missing part.
		// This path also passes the favourite flag.
		mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent showfullimage = new Intent(MainActivity.this,
						ShowFullImage.class);
				if (mMoment.isMomentAdded()) {
					showfullimage.putExtra("moment_desc", mMoment.getMoment());
				}
				if (mMoment.isPictureAdded()) {
					showfullimage.putExtra("moment_picture",
							mMoment.getPicture());
				}

				if (mMoment.isAudioAdded()) {
					showfullimage.putExtra("moment_audio", mMoment.getAudio());
				}
				showfullimage.putExtra("moment_date_time",
						mMoment.getDatetime());
				showfullimage.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded()) {
					showfullimage.putExtra("moment_location",
							mMoment.getLocation());
				}

				showfullimage.putExtra("moment_id", mMoment.get_id());
				showfullimage.putExtra("moment_fav", mMoment.getFavFlag());
				startActivity(showfullimage);
			}
		});
		// Both swipe directions draw another random moment.
		mImage.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				getRandomMoment();
				return true;
			}

			@Override
			public boolean onSwipeLeft() {
				getRandomMoment();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;

		// Compares the current row count with Constants.MAX_LIMIT. With a limit of 1 and one
		// stored moment, 1 == 1 opens the purchase screen. With -1 the count can never match, so
		// adding always goes ahead.
		case R.id.btn_add_new_moment:
			myDatabase = new DatabaseHelper(this);
			myDatabase.getMyWritableDatabase();
			if (myDatabase.getRowCount() == Constants.MAX_LIMIT) {
				buyFullVersion();
			} else {
				Intent addmoment = new Intent(this, AddMoment.class);
				startActivity(addmoment);
				finish();
			}
			myDatabase.close();
			break;
		case R.id.contentr:

			// Tapping the moment area opens the action popup, anchored to that view.
			showPopUpMenu(v);
			break;
		case R.id.img_moment_pic:
			if (mMoment.isPictureAdded()) {
				Intent intent = new Intent(this, ShowFullImage.class);
				if (mMoment.isMomentAdded()) {
					intent.putExtra("moment_desc", mMoment.getMoment());
				}
				if (mMoment.isPictureAdded()) {
					intent.putExtra("moment_picture", mMoment.getPicture());
				}

				if (mMoment.isAudioAdded()) {
					intent.putExtra("moment_audio", mMoment.getAudio());
				}
				intent.putExtra("moment_date_time", mMoment.getDatetime());
				intent.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded()) {
					intent.putExtra("moment_location", mMoment.getLocation());
				}
				intent.putExtra("moment_id", mMoment.get_id());
				startActivity(intent);
			}
			break;

		case R.id.btn_fav_moment:
			addToFavourite();
			break;
		case R.id.btn_play_moment:
			// Does nothing when the moment has no audio; displayMoment also makes this button
			// invisible in that case.
			if (mMoment.isAudioAdded()) {
				Intent playAudioMoment = new Intent(this, PlayAudioMoment.class);
				if (mMoment.isMomentAdded()) {
					playAudioMoment.putExtra("moment_desc", mMoment.getMoment());
				}
				if (mMoment.isPictureAdded()) {
					playAudioMoment
							.putExtra("moment_picture", mMoment.getPicture());
				}

				if (mMoment.isAudioAdded()) {
					playAudioMoment.putExtra("moment_audio", mMoment.getAudio());
				}
				playAudioMoment.putExtra("moment_date_time",
						mMoment.getDatetime());
				playAudioMoment.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded()) {
					playAudioMoment.putExtra("moment_location",
							mMoment.getLocation());
				}

				playAudioMoment.putExtra("moment_id", mMoment.get_id());
				startActivity(playAudioMoment);

			}
			break;
		case R.id.btn_share_moment:
			// Item ids are Constants values, and the user's choice comes back through
			// onItemSelected.
			PopupMenu shareMoment = new PopupMenu(MainActivity.this);
			shareMoment.setHeaderTitle("Share Moment..");
			shareMoment.setOnItemSelectedListener(this);

			shareMoment.add(Constants.SHARE_VIA_EMAIL,
					R.string.share_via_email).setIcon(null);
			shareMoment.add(Constants.SHARE_VIA_FACEBOOK,
					R.string.share_via_facebook).setIcon(null);
			shareMoment.show();
			break;
		// On the empty layout, any stored row (count >= 1) opens the purchase screen instead of
		// AddMoment, whatever MAX_LIMIT holds. The count is read fresh because a moment may have
		// been added since onCreate.
		case R.id.tap_here:
			myDatabase = new DatabaseHelper(this);
			myDatabase.getMyWritableDatabase();
			if (myDatabase.getRowCount() >= 1) {
				buyFullVersion();
			} else {
				Intent addmoment = new Intent(this, AddMoment.class);
				startActivity(addmoment);
				finish();
			}
			myDatabase.close();
			break;
		default:
			break;
		}
	}

	public void buyFullVersion() {
		Intent paymentScreen = new Intent(this, InAppPurchase.class);
		startActivity(paymentScreen);
	}

	/** Function to open left slider menu */
	private void leftSlider() {

		// Converts 40 dp to pixels for the current density, for example 80 px at density 2.0, and
		// passes that as the menu margin.
		int marginRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		// Prepare the SlideoutActivity with the parent layout id and the
		// size of the menu margin
		SlideoutActivity.prepare(this, R.id.rl_main, marginRight);
		startActivity(new Intent(this, SliderMenuActivity.class));
		// Passing 0, 0 turns off the system transition animation for the slider.
		overridePendingTransition(0, 0);
	}

	/**
	 * Builds the moment menu from mMoment's flags. Play appears only when there is audio, and the
	 * favourite entry shows the red icon and my_fav text when the moment is already a favourite.
	 * Each entry id is handled in onItemSelected.
	 */
	private void showPopUpMenu(View v) {

		myDatabase.getMyWritableDatabase();

		PopupMenu popupMenu = new PopupMenu(MainActivity.this);

		popupMenu.setHeaderTitle("Moment");
		popupMenu.setOnItemSelectedListener(this);
		if (mMoment.isAudioAdded()) {
			popupMenu.add(Constants.PLAY_MOMENT, R.string.play).setIcon(
					getResources().getDrawable(R.drawable.ic_menu_play));
		}
		popupMenu.add(Constants.SHARE_MOMENT, R.string.share).setIcon(
				getResources().getDrawable(R.drawable.ic_menu_share));

		if (mMoment.isAddedAsFav()) {
			popupMenu.add(Constants.ADD_TO_FAVOURITE, R.string.my_fav).setIcon(
					getResources().getDrawable(R.drawable.favorite_red));

		} else {
			popupMenu.add(Constants.ADD_TO_FAVOURITE, R.string.add_to_fav)
					.setIcon(
							getResources().getDrawable(R.drawable.favorite));
		}

		popupMenu.add(Constants.DELETE_MOMENT, R.string.delete).setIcon(
				getResources().getDrawable(R.drawable.ic_menu_trash));

		popupMenu.show(v);
	}

	/**
	 * Opens the database, counts the rows and closes it; the helper object stays in myDatabase so
	 * later methods can reuse it.
	 */
	private void setDatabase() {
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		numberOfMoments = myDatabase.getRowCount();
		myDatabase.close();
	}

	// Measure a shake on Accelerometer to look for an entry
	private void shakeForNew() {

		// Each shake draws another random moment; onPause and onResume pause and resume the
		// listener.
		mShaker = new ShakeListener(this);
		mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				getRandomMoment();
			}
		});
	}

	@Override
	protected void onPause() {
		isFirstTime = false;
		if (mShaker != null) {
			mShaker.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		// The rows are counted on every resume, so moments added or deleted on other screens are
		// picked up, and a new moment is drawn each time the screen returns.
		myDatabase.getMyWritableDatabase();
		numberOfMoments = myDatabase.getRowCount();
		myDatabase.close();

		if (numberOfMoments >= 1 && mShaker != null) {
			mShaker.resume();
			// Runs before the draw, so MAX_LIMIT already reflects a stored -1 before the user can
			// press add.
			getMomentLimit();

			getRandomMoment();
		}
		super.onResume();
	}

	/**
	 * Caches every row id in the static MomentCommanData.ids list, which getRandomMoment indexes
	 * and deleteMoment edits.
	 */
	public void getRowIds() {
		myDatabase.getMyWritableDatabase();
		MomentCommanData.ids = myDatabase.getRowIds();
		myDatabase.close();
	}

	// get random moment from database, different from the previous one
	void getRandomMoment() {
		getRowIds();
		myDatabase.getMyWritableDatabase();
		int n = randomNum;
		int prevRandomNum = n;
		Log.d("Moments", "prev random " + prevRandomNum);
		if (myDatabase.getRowCount() > 0) {
			n = myRandom.nextInt(myDatabase.getRowCount());
			randomNum = MomentCommanData.ids.get(n);

		}
		if (myDatabase.getRowCount() > 1) {
			while (randomNum == 0 || randomNum == prevRandomNum) {
				n = myRandom.nextInt(myDatabase.getRowCount());
				randomNum = MomentCommanData.ids.get(n);
			}

		}
		Log.d("Moments", "curr random " + randomNum);
		updateRandom();
		myDatabase.close();
	}

	/**
	 * Vibrates for 100 ms, then loads the row whose id is randomNum and shows it. A null result
	 * leaves both the display and mMoment unchanged.
	 */
	public void updateRandom() {
		Vibrator vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		vibrator.vibrate(100);
		myDatabase.getWritableDatabase();
		Moment rMoment = myDatabase.selectRandomMoment(randomNum);
		if (rMoment != null) {
			displayMoment(rMoment);
		}
		myDatabase.close();
	}

	/**
	 * Refreshes every view from the moment and then stores it in mMoment, which the button and
	 * menu handlers read.
	 */
	private void displayMoment(Moment rMoment) {
		if (rMoment != null) {
			if (rMoment.isAudioAdded()) {
				mMediaPlay.setVisibility(View.VISIBLE);
			} else {
				mMediaPlay.setVisibility(View.INVISIBLE);
			}

		}

		if (rMoment.isAddedAsFav()) {
			mFavourite.setBackgroundResource(R.drawable.favorite_red);

		} else {
			mFavourite.setBackgroundResource(R.drawable.favorite);

		}
		// Without a picture, the image view is set to GONE and the content block's top margin
		// becomes 200 px.
		if (rMoment.isPictureAdded()) {

			mImage.setVisibility(View.VISIBLE);
			Bitmap b = BitmapManager
					.decodeSampledBitmapFromFile(rMoment.getPicture());
			mImage.setImageBitmap(b);
			mImage.setAdjustViewBounds(true);

		} else {
			RelativeLayout.LayoutParams mRlp = (RelativeLayout.LayoutParams) mMomentListLayout
					.getLayoutParams(); // layout params within the parent
										// RelativeLayout
			mRlp.setMargins(10, 200, 0, 0);
			mImage.setVisibility(View.GONE);
		}

		// The heading is overwritten with the moment text, so the title on screen and the
		// moment_heading extra sent later both carry that text.
		rMoment.setHeading(rMoment.getMoment());

		mMomentText.setText(rMoment.getHeading());

		mMomentDate.setText(rMoment.getDatetime());

		// location part
		mMomentLocation.setText(rMoment.getLocation());

		mMoment = rMoment;
	}

	/**
	 * Required by TextWatcher; no text change is handled here.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * A static handler that shows toasts for static callers. The no-argument Handler binds to the
	 * Looper of whichever thread loads this class, and it uses MainActivity.main as its Context,
	 * so main must be set before a toast message arrives.
	 */
	private static Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:

				break;

			case Constants.MSG_SHOW_TOAST:
				String message = (String) msg.obj;
				Toast.makeText(MainActivity.main, message,
						Toast.LENGTH_LONG).show();

				break;

			}

		}
	};

	@Override
	public void onItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Checks the network first; without one, a message dialog is shown instead. Protocol and
		// IO errors from the share are only printed.
		case Constants.SHARE_VIA_FACEBOOK:
			try {
				if (Utils.checkNetwork(this)) {
					Utils.shareOnFacebook(this, mMoment);
				} else {
					Utils.showMessage(this, "Moments says..",
							"Network not available! ");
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

		case Constants.SHARE_VIA_EMAIL:
			Intent intent = null;

			if (mMoment.isAudioAdded() == true
					&& mMoment.isPictureAdded() == true) {

				intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("image/*");
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
						ShowMoment.getMultipleUris(mMoment));

			}
			if (mMoment.isAudioAdded() == true
					&& mMoment.isPictureAdded() == false) {

				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("audio/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						ShowMoment.getAudioUri(mMoment.getAudio()));
			}
			if (mMoment.isAudioAdded() == false
					&& mMoment.isPictureAdded() == true) {

				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						ShowMoment.getImageUri(mMoment.getPicture()));

			}
			if (mMoment.isAudioAdded() == false
					&& mMoment.isPictureAdded() == false) {

				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");

			}
			// The subject is fixed; the moment text, date and location are passed to SendGmail to
			// build the message.
			String strTo = "";
			String strSubject = "Sharing a happy Moment";
			String strBody = mMoment.getMoment();
			String Date = mMoment.getDatetime();
			String Location = mMoment.getLocation();
			String[] to = { strTo };
			SendGmail.shareMomentOnGmail(intent, to, strSubject, strBody, Date,
					Location, this);

			break;

		case Constants.DELETE_MOMENT:
			deleteMoment();
			break;
		case Constants.ADD_TO_FAVOURITE:
			addToFavourite();
			break;
		// Opens a second popup; its email or Facebook choice comes back into this same method.
		case Constants.SHARE_MOMENT:
			PopupMenu shareMoment = new PopupMenu(MainActivity.this);
			shareMoment.setHeaderTitle("Share Moment via..");
			shareMoment.setOnItemSelectedListener(this);

			shareMoment.add(Constants.SHARE_VIA_EMAIL,
					R.string.share_via_email).setIcon(null);
			shareMoment.add(Constants.SHARE_VIA_FACEBOOK,
					R.string.share_via_facebook).setIcon(null);
			shareMoment.show();
			break;

		// The menu's Play opens PlayMoment, while the play button opens PlayAudioMoment; both
		// screens receive the same extras.
		case Constants.PLAY_MOMENT:
			if (mMoment.isAudioAdded()) {
				Intent intent1 = new Intent(this, PlayMoment.class);
				if (mMoment.isMomentAdded()) {
					intent1.putExtra("moment_desc", mMoment.getMoment());
				}
				if (mMoment.isPictureAdded()) {
					intent1.putExtra("moment_picture", mMoment.getPicture());
				}

				if (mMoment.isAudioAdded()) {
					intent1.putExtra("moment_audio", mMoment.getAudio());
				}
				intent1.putExtra("moment_date_time", mMoment.getDatetime());
				intent1.putExtra("moment_heading", mMoment.getHeading());
				if (mMoment.isLocationAdded()) {

					intent1.putExtra("moment_location", mMoment.getLocation());
				}

				intent1.putExtra("moment_id", mMoment.get_id());
				startActivity(intent1);
			}
			break;
		// Opens the full view with the favourite flag and then finishes this screen, whereas the
		// picture tap keeps this screen open.
		case Constants.SHOW_MOMENT:
			Intent intent2 = new Intent(this, ShowFullImage.class);
			if (mMoment.isMomentAdded()) {
				intent2.putExtra("moment_desc", mMoment.getMoment());
			}
			if (mMoment.isPictureAdded()) {
				intent2.putExtra("moment_picture", mMoment.getPicture());
			}

			if (mMoment.isAudioAdded()) {
				intent2.putExtra("moment_audio", mMoment.getAudio());
			}
			intent2.putExtra("moment_date_time", mMoment.getDatetime());
			intent2.putExtra("moment_heading", mMoment.getHeading());
			if (mMoment.isLocationAdded()) {
				intent2.putExtra("moment_location", mMoment.getLocation());
			}

			intent2.putExtra("moment_id", mMoment.get_id());

			intent2.putExtra("moment_fav", mMoment.getFavFlag());
			startActivity(intent2);
			finish();

			break;

		default:
			break;

		}
	}

	/**
	 * Deletes the row, removes its id from the cached id list, deletes the moment's audio and
	 * picture files, and then restarts this activity.
	 */
	private void deleteMoment() {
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

		// The files are removed after the row, using the paths that mMoment still holds.
		if (mMoment.isAudioAdded()) {
			deleteMomentFile(mMoment.getAudio());
		}
		if (mMoment.isPictureAdded()) {
			deleteMomentFile(mMoment.getPicture());

		}
		// Restarting this activity with NEW_TASK and CLEAR_TASK rebuilds the screen, including the
		// empty layout when the last moment has been removed.
		Intent intent = new Intent(MainActivity.this, MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		this.finish();

	}

	/**
	 * Returns the result of File.delete, which is false if nothing was removed; the callers here
	 * ignore it.
	 */
	private boolean deleteMomentFile(String path) {
		File f = new File(path);
		return f.delete();
	}

	/**
	 * Toggles the flag. A moment that is not a favourite is stored with 1 and its icon turns red;
	 * a favourite is stored with 0 and its icon changes back. The row is then read again by id, so
	 * mMoment carries the new flag for the next toggle and for the popup menu.
	 */
	public void addToFavourite() {
		myDatabase.getMyWritableDatabase();

		if (mMoment != null) {
			if (!mMoment.isAddedAsFav()) {
				myDatabase.insertFavourite(mMoment, 1);
				Toast.makeText(this, "Moment added as Favourite! ",
						Toast.LENGTH_SHORT).show();
				mFavourite.setBackgroundResource(R.drawable.favorite_red);

			} else {
				myDatabase.insertFavourite(mMoment, 0);
				mFavourite.setBackgroundResource(R.drawable.favorite);
				Toast toast = Toast.makeText(this,
						"Moment is no longer your Favourite! ",
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		mMoment = myDatabase.selectRandomMoment(mMoment.get_id());

		myDatabase.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * A static entry point that posts the text to messageHandler as a MSG_SHOW_TOAST message, so
	 * the toast is shown on the handler's thread whichever thread calls this.
	 */
	public static void updateFacebookResponse(String string) {

		Message msg = new Message();
		msg.what = Constants.MSG_SHOW_TOAST;
		msg.obj = string;
		messageHandler.sendMessage(msg);

	}

}
