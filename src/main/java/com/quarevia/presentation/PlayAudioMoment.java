/*
 * Plays a moment's recorded audio in a dialog-styled screen with a play/pause button and a seek
 * bar. onCreate rebuilds a Moment from the launching intent's string extras. setControls opens the
 * audio file and prepares a MediaPlayer, and playAudio toggles playback by reading the button's
 * label. While audio plays, startPlayProgressUpdater reposts itself on the handler once a second
 * to move the seek bar, and touching the bar moves playback to its progress. onDestroy cancels
 * pending updates and releases the player.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;

import com.quarevia.R;
import com.quarevia.modal.Moment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/*
 * It opens up the audio player window for a moment's recording.
 */

public class PlayAudioMoment extends Activity implements
		android.view.View.OnTouchListener, View.OnClickListener {

	/**
	 * Filled from the intent's extras; a field whose extra is null is not set, so it keeps
	 * whatever a new Moment holds.
	 */
	private Moment mMoment;

	private SeekBar mSeekBarAudio;
	private Button mMediaPlay;
	private AudioManager mAudioManager;
	/**
	 * Created only when the moment has audio, so it stays null otherwise; it can also exist
	 * unprepared when the file is missing or fails to open.
	 */
	private MediaPlayer mp;
	/**
	 * Created with the activity, so it posts the one-second progress ticks to the thread that
	 * builds the activity.
	 */
	private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_as_dialog_audio_player);

		// Each key read below is optional; only keys with a non-null string change the Moment.
		Bundle bundle = getIntent().getExtras();
		mMoment = new Moment();
		if (bundle.getString("moment_picture") != null) {
			mMoment.setPicture(bundle.getString("moment_picture"));
		}
		if (bundle.getString("moment_date_time") != null) {
			mMoment.setDatetime(bundle.getString("moment_date_time"));
		}
		if (bundle.getString("moment_heading") != null) {
			mMoment.setHeading(bundle.getString("moment_heading"));
		}
		if (bundle.getString("moment_location") != null) {
			mMoment.setLocation(bundle.getString("moment_location"));
		}
		if (bundle.getString("moment_desc") != null) {
			mMoment.setMoment(bundle.getString("moment_desc"));
		}
		// The audio extra is a file path, which setControls opens directly as a File.
		if (bundle.getString("moment_audio") != null) {
			mMoment.setAudio(bundle.getString("moment_audio"));
		}
		// Order matters: setControls looks up the views and prepares the player that the listeners
		// and playAudio then use. Playback starts on open without a tap whenever the moment has
		// audio and the button label reads "Play".
		setControls(mMoment);
		setOnclickListeners();
		if (mMoment.isAudioAdded()) {
			playAudio();
		}
	}

	private void setControls(Moment mMoment) {
		mMediaPlay = (Button) findViewById(R.id.mediaPlay);
		mSeekBarAudio = (SeekBar) findViewById(R.id.SeekBar_Audio);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		if (mMoment.isAudioAdded()) {
			File f = new File(mMoment.getAudio());

			// The player is created before the file check, so for any moment with audio mp is
			// non-null even when the path does not exist.
			mp = new MediaPlayer();
			if (f.exists()) {
				FileInputStream fileInputStream;
				try {
					// The player is given the stream's file descriptor before the stream is
					// closed; prepare runs synchronously and must finish before getDuration is
					// valid.
					fileInputStream = new FileInputStream(f);
					mp.setDataSource(fileInputStream.getFD());
					fileInputStream.close();
					mp.prepare();
					// The seek bar range is the duration in milliseconds, so progress and seekTo
					// share one unit; for example, a 45-second clip gives a max of 45000.
					mSeekBarAudio.setMax(mp.getDuration());
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				Log.i("gratitude",
						"Path:" + mMoment.getAudio() + " doen't exists");
			}
		}
	}

	private void setOnclickListeners() {
		// Seeking is driven by touch events rather than a change listener; see onTouch.
		mSeekBarAudio.setOnTouchListener(this);
		mMediaPlay.setOnClickListener(this);
	}

	/* Audio Player */

	private void playAudio() {

		Log.d("+++++++++++", "Button Click Playing Audio..."
				+ mMediaPlay.getText());

		// The label doubles as player state: "Play" means stopped or paused, so a tap starts
		// playback; any other text means playing, so a tap pauses.
		if (mMediaPlay.getText().equals("Play")) {
			mMediaPlay.setText("Pause");
			try {

				Log.d("+++++++++++", "Playing Audio...");
				mp.start();
				setTitle("Moments says..");
				// Begins the chain of self-reposting progress updates.
				startPlayProgressUpdater();

			} catch (IllegalStateException e) {
				// A player that was never prepared can neither start nor pause.
				mMediaPlay.setText("Play");
			}

		} else {
			setTitle("Play Moment");
			mMediaPlay.setText("Play");
			mp.pause();
		}
	}

	
	/**
	 * Moves the seek bar to the current position, then reschedules itself after 1000 ms while
	 * playing, or resets the controls when playback has stopped. When a clip ends, isPlaying is
	 * false, so the label returns to "Play" and progress goes to 0 while max stays at the clip
	 * length, for example 45000.
	 */
	private void startPlayProgressUpdater() {
		mSeekBarAudio.setProgress(mp.getCurrentPosition());

		if (mp.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		} else {
			mp.pause();
			mMediaPlay.setText("Play");
			setTitle("Play Moment");
			mSeekBarAudio.setProgress(0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This listener runs before the SeekBar handles the event, so each event seeks to the
		// progress left by the previous one. Returning false lets the bar still move its thumb.
		seekChange(v);
		return false;
	}

	private void seekChange(View v) {
		// Seeking happens only during playback; touching the bar of a paused or absent player just
		// moves the bar.
		if (mp != null && mp.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mp.seekTo(sb.getProgress());
		}
	}

	@Override
	public void onClick(View v) {
		
		// Only the play button registers this screen as its click listener.
		switch (v.getId()) {
		case R.id.mediaPlay:

			// Taps are ignored when the moment has no audio.
			if (mMoment.isAudioAdded()) {
				playAudio();
			}

			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		// The player and its progress updates end with the screen.
		handler.removeCallbacksAndMessages(null);
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}
}
