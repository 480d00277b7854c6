package com.quarevia.presentation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.quarevia.utils.FontMomentEditText;
import com.quarevia.utils.GetGPSLocation;
import com.quarevia.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

/*
 * This activity is used to add a new Moment: a text, a picture, a recording, a date and a place.
 * The Moment is saved to the database and then shown by ShowMoment.
 */
public class AddMoment extends Activity implements View.OnClickListener {

	private Button mLeftSliderButton;
	private Button mSave;
	private Button mGallery;
	private Button mRecord;
	private Button mCalender;
	private Button mLocation;
	private ImageView mHome;
	private ImageView mPreview;
	private TextView mCurrentDate;
	private FontMomentEditText mMomentText;

	/**
	 * This holds the chosen date. It starts at today, and setDate changes it.
	 */
	private Calendar myCalendar;
	// The chosen date as MM/dd/yyyy, the form insertData reads.
	private String mDate;
	// Each part stays null until its screen returns a result.
	private String mPicture;
	private String mAudio;
	private String mPlace;
	private DatabaseHelper myDatabase;
	private GetGPSLocation myLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_moment);
		// The views and myCalendar set here are needed by setOnClickListeners and updateDate.
		setControls();
		setOnClickListeners();
		// Today is the Moment's date until another one is picked.
		updateDate();
		// Starts listening for the current city, used when no place is typed.
		myLocation = new GetGPSLocation(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates started in onCreate.
		myLocation.stopLocation();
		super.onDestroy();
	}

	/*
	 * This method is used to set the views from the layout.
	 */
	private void setControls() {
		mLeftSliderButton = (Button) findViewById(R.id.btn_left_drawer);
		mHome = (ImageView) findViewById(R.id.logo_text);
		mSave = (Button) findViewById(R.id.btn_save);
		mGallery = (Button) findViewById(R.id.btn_gallery);
		mRecord = (Button) findViewById(R.id.btn_record);
		mCalender = (Button) findViewById(R.id.btn_calender);
		mLocation = (Button) findViewById(R.id.btn_location);
		mCurrentDate = (TextView) findViewById(R.id.txt_current_date);
		mMomentText = (FontMomentEditText) findViewById(R.id.ed_add_new_moment);
		mPreview = (ImageView) findViewById(R.id.img_preview);

		myCalendar = Calendar.getInstance();
		myDatabase = new DatabaseHelper(this);
	}

	/*
	 * This method is used to apply OnClickListener on different Views.
	 */
	private void setOnClickListeners() {
		mLeftSliderButton.setOnClickListener(this);
		mHome.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mGallery.setOnClickListener(this);
		mRecord.setOnClickListener(this);
		mCalender.setOnClickListener(this);
		mLocation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_drawer:
			leftSlider();
			break;
		case R.id.logo_text:
			Intent home = new Intent(this, MainActivity.class);
			startActivity(home);
			// This screen is closed so it is not left under the home screen.
			finish();
			break;
		case R.id.btn_gallery:
			// UploadImage saves the picture as path + newmomentfile + ".png".
			Intent picture = new Intent(this, UploadImage.class);
			// The chosen picture's path comes back as the "picture" extra read in
			// onActivityResult.
			picture.putExtra("path", MomentCommanData.path);
			picture.putExtra("newmomentfile", Utils.getNewFileName());
			startActivityForResult(picture, Constants.ADD_PICTURE);
			break;
		case R.id.btn_record:
			// AudioRecording records to path + newmomentfile + ".3gp".
			Intent audio = new Intent(this, AudioRecording.class);
			audio.putExtra("path", MomentCommanData.path);
			audio.putExtra("newmomentfile", Utils.getNewFileName());
			startActivityForResult(audio, Constants.ADD_AUDIO);
			break;
		case R.id.btn_calender:
			setDate();
			break;
		case R.id.btn_location:
			Intent location = new Intent(this, EnterLocation.class);
			startActivityForResult(location, Constants.ENTER_LOCATION);
			break;
		case R.id.btn_save:
			saveMoment();
			break;
		default:
			break;
		}
	}

	/*
	 * Results of UploadImage, AudioRecording and EnterLocation; a cancelled result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for RESULT_OK, since a cancelled screen may send back no Intent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Constants.ADD_PICTURE:
				// A new picture replaces the earlier one. The preview is decoded scaled to the
				// screen size.
				mPicture = data.getStringExtra("picture");
				mPreview.setImageBitmap(BitmapManager
						.decodeSampledBitmapFromFile(mPicture));
				break;
			case Constants.ADD_AUDIO:
				mAudio = data.getStringExtra("audio");
				break;
			case Constants.ENTER_LOCATION:
				mPlace = data.getStringExtra("location");
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setDate() {

		DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				// monthOfYear counts from 0 like Calendar.MONTH, so it is stored unchanged.
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDate();
			}
		};

		// The dialog opens on the date chosen last, or on today.
		new DatePickerDialog(AddMoment.this, d,
				myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/*
	 * Keeps the calendar's date as MM/dd/yyyy and shows it as Utils.setDate gives it.
	 */
	private void updateDate() {
		mDate = new SimpleDateFormat("MM/dd/yyyy").format(myCalendar.getTime());
		// If Utils.setDate cannot read the date, mDate is still updated but the label keeps its
		// old text.
		try {
			mCurrentDate.setText(Utils.setDate(mDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Stores the Moment and shows it; a Moment with no text, picture or recording is not stored.
	 */
	private void saveMoment() {
		Moment moment = new Moment();
		// Each part is set only when given, so the isXxxAdded checks report what the user gave.
		String text = mMomentText.getText().toString();
		// Empty text does not count as a text.
		if (text.length() > 0) {
			moment.setMoment(text);
		}
		if (mPicture != null) {
			moment.setPicture(mPicture);
		}
		if (mAudio != null) {
			moment.setAudio(mAudio);
		}
		// Without a typed place, the city from GPS is used when one is known.
		if (mPlace != null) {
			moment.setLocation(mPlace);
		} else if (GetGPSLocation.myCity.length() > 0) {
			moment.setLocation(GetGPSLocation.myCity);
		}
		// The date is always set. Without a pick it is today, from onCreate.
		moment.setDatetime(mDate);

		// A place and a date alone do not make a Moment.
		if (!moment.isMomentAdded() && !moment.isPictureAdded()
				&& !moment.isAudioAdded()) {
			Toast.makeText(this, "Add a text, a picture or a recording first! ",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The database is opened before the insert and closed once the new id is read.
		myDatabase.getMyWritableDatabase();
		myDatabase.insertData(moment);
		// insertData gives back no id; with autoincrement the new row has the highest one.
		moment.set_id(Collections.max(myDatabase.getRowIds()));
		myDatabase.close();
		Log.d("Moment", "ROW ID of the new Moment" + moment.get_id());

		Intent show = new Intent(this, ShowMoment.class);
		// Only the parts given are sent. ShowMoment gets no key for a missing part.
		if (moment.isMomentAdded()) {
			show.putExtra("moment_desc", moment.getMoment());
		}
		if (moment.isPictureAdded()) {
			show.putExtra("moment_picture", moment.getPicture());
		}
		if (moment.isAudioAdded()) {
			show.putExtra("moment_audio", moment.getAudio());
		}
		// The other screens send the date in its display form, as shown in txt_current_date.
		show.putExtra("moment_date_time", mCurrentDate.getText().toString());
		show.putExtra("moment_heading", moment.getHeading());
		if (moment.isLocationAdded()) {
			show.putExtra("moment_location", moment.getLocation());
		}
		show.putExtra("moment_id", moment.get_id());
		show.putExtra("moment_fav", moment.getFavFlag());
		startActivity(show);
		// Finishing here means going back from ShowMoment does not return to this filled form.
		finish();
	}

	/*
	 * Takes to Slider Menu.
	 */
	private void leftSlider() {
		// 40dp in pixels stays visible beside the slide-out menu.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		// The picture must be taken before the menu starts, while this screen is still drawn.
		SlideoutActivity.prepare(AddMoment.this, R.id.rl_main, margin);
		startActivity(new Intent(AddMoment.this, SliderMenuActivity.class));
		// There is no window animation, because the menu screen slides the picture itself.
		overridePendingTransition(0, 0);
	}

}
