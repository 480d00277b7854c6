/*
 * Test helpers that seed the app database with moments and write blank PNG pictures, so screen
 * tests start from known rows and real files.
 */
package com.quarevia;

import android.graphics.Bitmap;

import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.Moment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Adds moments through the app's own DatabaseHelper; a picture is a plain PNG of the given size. */
public class SeedMoments {

	public static void add(String text, String audio, String picture) {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Closing first drops a database handle an earlier test left behind, so the open below
		// belongs to this test's application.
		db.close();
		db.getMyWritableDatabase();
		Moment m = new Moment();
		m.setMoment(text);
		m.setAudio(audio);
		m.setPicture(picture);
		m.setDatetime("04/20/2013");
		db.insertData(m);
		db.close();
	}

	public static String png(int width, int height) throws Exception {
		// The file name comes from the size alone, so a second call with the same size overwrites
		// the earlier file.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), width + "x" + height + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}
}
