/*
 * Covers the main screen's share, delete, favourite and play actions, plus the screens that pick a
 * picture, record audio and play moments back. Tests seed their own rows or files. Where files are
 * written, they point the shared static save folder inside the app's files directory. They swap in
 * shadow media players, recorders, content streams and storage state to reach the branch under
 * test. Results are read from started intents, result intents and shadow states rather than from
 * what is drawn.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.MomentCommanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's share, delete and play jobs, and the picture and recording screens. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {

	/**
	 * Opens the popup behind the given button and returns the group holding its entries, taken
	 * from the latest popup the application showed.
	 */
	private ViewGroup popupItems(MainActivity main, int button) {
		main.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ViewGroup) popup.getContentView().findViewById(R.id.items);
	}

	@Test
	public void shareByEmailSendsTheMomentText() {
		SeedMoments.add("Picnic by the lake", null, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first popup entry is the email share.
		popupItems(main, R.id.btn_share_moment).getChildAt(0).performClick();

		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Sharing a happy Moment", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body must hold the moment text followed by the seeded datetime in display form.
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Picnic by the lake on Apr 20, 2013"));
	}

	@Test
	public void deleteRemovesTheMomentAndItsRecording() throws Exception {
		File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.3gp");
		// A real file must exist so the test can see the delete remove it.
		audio.createNewFile();
		SeedMoments.add("Rainy day", audio.getPath(), null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup items = popupItems(main, R.id.contentr);
		// The last popup entry is delete.
		items.getChildAt(items.getChildCount() - 1).performClick();

		DatabaseHelper db = new DatabaseHelper(main);
		db.getMyWritableDatabase();
		assertEquals(0, db.getRowCount());
		db.close();
		assertTrue(!audio.exists());
		// After deleting, the screen starts a new main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favouriteWithoutPictureOrRecordingShowsRedHeartAndNoPlay() {
		SeedMoments.add("Quiet evening", null, null);
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.getMyWritableDatabase();
		db.insertFavourite(db.getAllData().get(0), 1);
		db.close();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// With no recording, the play button is hidden but keeps its space, and the heart shows
		// the red favourite drawable.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_play_moment).getVisibility());
		assertEquals(R.drawable.favorite_red,
				shadowOf(main.findViewById(R.id.btn_fav_moment).getBackground()).getCreatedFromResId());
	}

	@Test
	public void playButtonPlaysAndPausesTheRecording() throws Exception {
		File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "b.3gp");
		audio.createNewFile();
		// Every media source reports a 3000 ms length with no prepare delay, so playback can
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		SeedMoments.add("Birthday song", audio.getPath(), null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play_moment).getVisibility());
		main.findViewById(R.id.btn_play_moment).performClick();

		PlayAudioMoment player = Robolectric.buildActivity(PlayAudioMoment.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		Button play = player.findViewById(R.id.mediaPlay);
		// The player starts at once, so the button already offers Pause; one tap pauses and swaps
		// the label to Play.
		assertEquals("Pause", play.getText().toString());
		play.performClick();
		assertEquals("Play", play.getText().toString());
	}

	@Test
	public void galleryPictureAndRecordingComeBackAsFiles() throws Exception {
		// Runs the copy work at once, so the result intent is set before the checks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Marks external storage as mounted, the state the recording screen needs to start, as the
		// later test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static folder the upload and recording screens save into, pointed inside the app's
		// files directory.
		MomentCommanData.path = RuntimeEnvironment.getApplication().getFilesDir() + "/gratitude/";
		Intent extras = new Intent().putExtra("path", MomentCommanData.path).putExtra("newmomentfile", "m1");

		UploadImage upload = Robolectric.buildActivity(UploadImage.class, extras).setup().get();
		upload.findViewById(R.id.btn_gallery_new).performClick();
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + SeedMoments.png(40, 30))));
		shadowOf(Looper.getMainLooper()).idle();
		String picture = shadowOf(upload).getResultIntent().getStringExtra("picture");
		// The picture is saved under the folder with the file name extra plus .png, and it must
		// not be empty.
		assertEquals(MomentCommanData.path + "m1.png", picture);
		assertTrue(new File(picture).length() > 0);

		AudioRecording recorder = Robolectric.buildActivity(AudioRecording.class, extras).setup().get();
		// Recording starts during setup on this screen, so this one tap stops it and returns the
		// .3gp path as an OK result.
		recorder.findViewById(R.id.playPauseButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		assertEquals(MomentCommanData.path + "m1.3gp", shadowOf(recorder).getResultIntent().getStringExtra("audio"));
	}

	@Test
	public void recordingScreenTriesAgainAfterAFailedStartAndFreesTheRecorderWhenLeft() {
		MomentCommanData.path = RuntimeEnvironment.getApplication().getFilesDir() + "/gratitude/";
		Intent extras = new Intent().putExtra("path", MomentCommanData.path).putExtra("newmomentfile", "m2");
		// Unmounted storage makes the recording start fail during setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		AudioRecording failed = Robolectric.buildActivity(AudioRecording.class, extras).setup().get();
		ToggleButton toggle = failed.findViewById(R.id.playPauseButton);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		// The tap tries to start again, which also fails, so the toggle stays off and the screen
		// neither finishes nor returns OK.
		assertFalse(toggle.isChecked());
		assertFalse(failed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<AudioRecording> left = Robolectric.buildActivity(AudioRecording.class, extras).setup();
		// Reads the screen's private recorder field to check the recorder's state directly.
		MediaRecorder recorder = ReflectionHelpers.getField(left.get(), "mRecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		// Back followed by the full teardown; the recorder must end up released, not just stopped.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	@Test
	public void playerScreensOpenForAMomentWithoutRecording() {
		// No audio extra, so both players open without a file.
		Intent moment = new Intent().putExtra("moment_desc", "Quiet evening").putExtra("moment_date_time", "Apr 20, 2013");
		for (Activity player : new Activity[] { Robolectric.buildActivity(PlayMoment.class, moment).setup().get(),
				Robolectric.buildActivity(PlayAudioMoment.class, moment).setup().get() }) {
			Button play = player.findViewById(R.id.mediaPlay);
			play.performClick();
			// Without a recording, the tap must leave the button on Play.
			assertEquals("Play", play.getText().toString());
			long now = SystemClock.uptimeMillis();
			// A touch on the seek bar must be handled with no player behind it.
			player.findViewById(R.id.SeekBar_Audio).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
	}

	@Test
	public void playerScreensStopPlayingWhenClosed() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every MediaPlayer created, so the last one in the list belongs to the screen
		// just built.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "c.3gp");
		audio.createNewFile();
		Intent moment = new Intent().putExtra("moment_audio", audio.getPath()).putExtra("moment_date_time", "Apr 20, 2013");
		for (Class<? extends Activity> screen : Arrays.asList(PlayMoment.class, PlayAudioMoment.class)) {
			ActivityController<? extends Activity> player = Robolectric.buildActivity(screen, moment).setup();
			// Each screen starts playback during setup.
			assertTrue(players.get(players.size() - 1).isPlaying());
			player.get().finish();
			player.pause().stop().destroy();
			// Finishing and tearing down must leave the player in the END state, which only
			// release reaches.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryContentAndCameraThumbnailComeBackAsPictures() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MomentCommanData.path = RuntimeEnvironment.getApplication().getFilesDir() + "/gratitude/";
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Serves the bytes of a 40x30 PNG for a content URI, as a gallery provider would.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
				new FileInputStream(SeedMoments.png(40, 30)));
		// No path extra is given, yet the check shows the file still goes under the static folder.
		UploadImage gallery = Robolectric.buildActivity(UploadImage.class, new Intent().putExtra("newmomentfile", "m3")).setup().get();
		gallery.findViewById(R.id.btn_gallery_new).performClick();
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(Looper.getMainLooper()).idle();
		String picture = shadowOf(gallery).getResultIntent().getStringExtra("picture");
		assertEquals(MomentCommanData.path + "m3.png", picture);
		// The decoded width shows that the picture's bytes came through, not only a file name.
		assertEquals(40, BitmapFactory.decodeFile(picture).getWidth());

		UploadImage camera = Robolectric.buildActivity(UploadImage.class, new Intent().putExtra("newmomentfile", "m4")).setup().get();
		camera.findViewById(R.id.btn_camera_new).performClick();
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		picture = shadowOf(camera).getResultIntent().getStringExtra("picture");
		assertEquals(MomentCommanData.path + "m4.png", picture);
		assertEquals(16, BitmapFactory.decodeFile(picture).getWidth());
	}

	@Test
	public void emptyScreenResumesAfterAMomentIsStoredElsewhere() {
		// Drops the helper's kept handle, so the screen opens this test's database.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).close();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Stored behind the running screen. Pausing and resuming must leave the empty screen
		// working, with its tap-here view still shown.
		SeedMoments.add("Stored from another screen", null, null);
		main.pause().resume().pause();
		assertTrue(main.get().findViewById(R.id.tap_here).isShown());
	}
}
