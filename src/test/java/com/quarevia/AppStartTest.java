/*
 * Finds the launcher through the package manager instead of naming a class, so the test follows
 * whatever the manifest declares, and one walk of the views feeds both the printout and the
 * assertion.
 */
package com.quarevia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevia.presentation.MomentAppication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's Application, then the activity that answers the
 * launcher intent. Prints the texts on the screen and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startShowsTheLauncherScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric builds the Application from the manifest, so this fails if the manifest
		// names another class.
		assertTrue(app instanceof MomentAppication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// decor view is laid out and has a size to draw.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		View screen = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(screen, texts);
		System.out.println("Screen " + launcher.getSimpleName() + " shows:" + texts);
		assertTrue(texts.toString().contains("Tap here"));

		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// FileOutputStream does not create directories, so target must already exist under the
		// working directory.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// isShown is false when this view or any ancestor is hidden, so texts of hidden views are
		// left out; a TextView reading "Tap here" adds "\n  Tap here".
		if (view instanceof TextView && view.isShown()) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
