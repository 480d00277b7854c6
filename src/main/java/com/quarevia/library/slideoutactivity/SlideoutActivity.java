package com.quarevia.library.slideoutactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Keeps a picture of the screen a slide-out menu opens from, and the width of it that stays in
 * view beside the menu. The slide-out screen reads both through {@link SlideoutHelper}.
 */
public class SlideoutActivity {

	private static Bitmap sCoverBitmap = null;
	private static int sWidth = 0;

	/**
	 * Draws the view id of activity into a picture; width is how much of it stays visible (px).
	 */
	public static void prepare(Activity activity, int id, int width) {
		View view = activity.findViewById(id);
		// The view must already be laid out. A width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Each call replaces the kept picture and width, so only the latest screen is kept.
		sCoverBitmap = bitmap;
		sWidth = width;
	}

	static Bitmap getCoverBitmap() {
		return sCoverBitmap;
	}

	static int getWidth() {
		return sWidth;
	}
}
