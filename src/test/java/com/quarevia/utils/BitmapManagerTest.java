/*
 * Checks decoded moment pictures on two screens. On the grid screen, a seeded 64x48 picture shows
 * as a 32x24 thumbnail, and the same bitmap comes back on a second getView. A moment with no
 * picture shows no drawable. On the main screen, a 2000x40 picture is shown reduced to an eighth
 * on each side.
 */
package com.quarevia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.presentation.MainActivity;
import com.quarevia.presentation.ShowAllGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Native graphics mode decodes the PNGs with their real sizes, which the width and height asserts
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapManagerTest {

	/**
	 * Returns null when the view shows no drawable.
	 */
	private static Bitmap shown(Object view) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) view).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	@Test
	public void gridShowsSmallThumbnailsOnceDecodedAndNoneWithoutPicture() throws Exception {
		SeedMoments.add("with picture", null, SeedMoments.png(64, 48));
		SeedMoments.add("no picture", null, null);
		// Runs the decode tasks inline, so thumbnails exist once the posted results have run.
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) { r.run(); }
		});
		ShowAllGrid screen = Robolectric.buildActivity(ShowAllGrid.class).setup().get();
		// 100ms of looper time lets the posted thumbnail results reach the grid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GridView grid = (GridView) screen.findViewById(R.id.gridview);

		Bitmap thumb = shown(grid.getAdapter().getView(0, null, grid));
		// The 64x48 picture is halved on each side: 32 by 24.
		assertEquals(32, thumb.getWidth());
		assertEquals(24, thumb.getHeight());
		// A second getView for the same position returns the same bitmap instance, not a new
		// decode.
		assertSame(thumb, shown(grid.getAdapter().getView(0, null, grid)));
		assertNull(shown(grid.getAdapter().getView(1, null, grid)));
	}

	@Test
	public void mainScreenPictureIsScaledDownToFitTheScreen() throws Exception {
		SeedMoments.add("wide", null, SeedMoments.png(2000, 40));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Bitmap picture = shown(main.findViewById(R.id.img_moment_pic));
		// Each side is divided by 8: 2000 / 8 = 250 and 40 / 8 = 5.
		assertEquals(2000 / 8, picture.getWidth());
		assertEquals(5, picture.getHeight());
	}
}
