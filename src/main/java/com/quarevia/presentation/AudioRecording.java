/*
 * Dialog-style activity that starts recording microphone audio into a 3GP file as soon as it is
 * created, building the file name from the launching intent's "path" and "newmomentfile" extras.
 * The toggle drives the flow: when it becomes checked, recordMedia runs; when it becomes
 * unchecked, stopRecording runs, which returns the file path as the "audio" result and finishes.
 * One MediaRecorder field is shared by these paths, and it is released again in onDestroy.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

import com.quarevia.R;
import com.quarevia.utils.Utils;

import java.io.File;
import java.io.IOException;

public class AudioRecording extends Activity implements View.OnClickListener {
	private ToggleButton mPlayPauseButton;
	/**
	 * A single recorder per activity instance, released both by stopRecording and by onDestroy.
	 */
	private final MediaRecorder mRecorder = new MediaRecorder();
	private final Handler mHandler = new Handler();
	private String mRecordFile;
	private ProgressDialog mProgressDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_as_dialog_recorder);
		setControls();
		setOnClickListeners();
		try {
			recordMedia();
		} catch (final IOException e) {
			// Unchecked, the toggle offers to record again instead of stopping a recorder that
			// never started.
			mPlayPauseButton.setChecked(false);
			Utils.showMessage(this, "Moment says..", "Can't do recording "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	private void setOnClickListeners() {
		mPlayPauseButton.setOnClickListener(this);
	}

	private void setControls() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);

		mPlayPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);
		// A checked toggle means a recording is in progress, so the user's first tap unchecks it
		// and stops.
		mPlayPauseButton.setChecked(true);
		Log.d("moment", "state::::::::::" + mPlayPauseButton.isChecked());
	}

	private void recordMedia() throws IOException {
		setTitle("Recording..");
		mPlayPauseButton.setChecked(true);
		// The two extras are joined with no separator, so "path" must end with one; for example
		// "/sdcard/moments/" plus "m1" gives "/sdcard/moments/m1.3gp".
		mRecordFile = getIntent().getStringExtra("path")
				+ getIntent().getStringExtra("newmomentfile") + ".3gp";
		Log.d("moment", "record file:" + mRecordFile);

		File file = new File(mRecordFile);
		if (file.exists()) {
			Log.d("moment", "record file:" + mRecordFile
					+ " already exists, deleting!");
			// An older file with the same name is removed, so the new recording replaces it.
			file.delete();
		}

		// First check if SD Card is present
		final String sdCardCheck = Environment.getExternalStorageState();
		if (!sdCardCheck.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted. It is "
					+ sdCardCheck + ".");
		}

		// Create the parent folder where file has to be stored
		file = new File(mRecordFile);
		File parentDir = file.getParentFile();
		if (!parentDir.exists()) {
			if (!parentDir.mkdirs()) {
				throw new IOException("Path to file could not be created.");
			}
		}
		// MediaRecorder needs the source, then the format, then the encoder and output file before
		// prepare and start; calling these out of order makes the setters throw
		// IllegalStateException.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mRecordFile);
		mRecorder.prepare();
		mRecorder.start();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.playPauseButton:
			Log.d("moment", "state::::::::::" + mPlayPauseButton.isChecked());
			
			try {
				// The toggle has already flipped by the time onClick runs, so isChecked reports
				// the new state.
				if (mPlayPauseButton.isChecked()){
					recordMedia();
				}else{
					stopRecording();
				}
			} catch (final IOException e) {
				// On failure the toggle goes back to unchecked, and the error is only logged,
				// unlike in onCreate, which shows a message.
				mPlayPauseButton.setChecked(false);
				Log.d("moment", e.getMessage());
				e.printStackTrace();
			}
			break;
		}
	}

	private void stopRecording() {
		setTitle("Recording Stop");
		mPlayPauseButton.setChecked(false);
		mRecorder.stop();
		mRecorder.release();
		mProgressDialog.dismiss();
		final Intent returnIntent = new Intent();
		// The caller gets the full file path built in recordMedia.
		returnIntent.putExtra("audio", mRecordFile);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving the dialog without the toggle, e.g. by back, still frees the microphone.
		mRecorder.release();
		super.onDestroy();
	}
}
