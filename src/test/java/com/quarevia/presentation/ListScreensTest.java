/*
 * Checks the favourites and all-moments screens and their adapters. A list screen shown again
 * after another list screen over it closes must open its own moment on a tap. A screen rotated
 * while loading must close its loading dialog, and each adapter must accept an empty list.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.presentation.adapter.SearchListAdapter;
import com.quarevia.presentation.adapter.ShowAllListAdapter;
import com.quarevia.presentation.adapter.ShowFavouritesListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favourites and all-moments screens, and the list adapters. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	private String opened(Activity screen, View cell) {
		cell.performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the latest
		// tap.
		return shadowOf(screen).getNextStartedActivity().getStringExtra("moment_desc");
	}

	@Test
	public void listScreenOpensItsOwnMomentAfterAnotherListScreenWasShownOverIt() throws Exception {
		// Runs each AsyncTask at once on the calling thread, so the lists load during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SeedMoments.add("Sunrise", null, SeedMoments.png(20, 20));
		SeedMoments.add("Harbour", null, SeedMoments.png(30, 30));
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.getMyWritableDatabase();
		// Marks the second seeded moment as a favourite, so favourites holds only it while the
		// grid holds both.
		db.insertFavourite(db.getAllData().get(1), 1);
		db.close();

		ActivityController<ShowAllGrid> grid = Robolectric.buildActivity(ShowAllGrid.class).setup();
		grid.pause().stop();
		ActivityController<ShowFavourites> favourites = Robolectric.buildActivity(ShowFavourites.class).setup();
		favourites.pause().stop();
		// A second grid opens over favourites and closes as favourites comes back, mimicking back
		// navigation.
		ActivityController<ShowAllGrid> gridOverFavourites = Robolectric.buildActivity(ShowAllGrid.class).setup();
		gridOverFavourites.pause();
		favourites.restart().start().resume();
		gridOverFavourites.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = favourites.get().findViewById(R.id.list_show_all);
		assertEquals("Harbour", opened(favourites.get(), list.getChildAt(0).findViewById(R.id.moment_text)));

		favourites.pause();
		grid.restart().start().resume();
		favourites.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		GridView cells = grid.get().findViewById(R.id.gridview);
		// The first grid cell must again be the first seeded moment, so the grid must not keep the
		// favourites list.
		assertEquals("Sunrise", opened(grid.get(), cells.getChildAt(0)));
	}

	@Test
	public void listScreenRotatedWhileLoadingClosesItsLoadingDialog() {
		List<Runnable> loads = new ArrayList<>();
		// Holds each load in a list without running it, so the screens stay in their loading
		// state.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		for (Class<? extends Activity> screen : Arrays.asList(ShowAllGrid.class, ShowFavourites.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			// Recreate tears the activity down and builds a new one, as rotation does.
			controller.recreate();
			assertFalse(screen.getSimpleName(), loading.isShowing());
		}
	}

	@Test
	public void listAdaptersTakeAnEmptyList() {
		MomentCommanData.momentList = new ArrayList<>();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(screen);
		list.setAdapter(new ShowAllListAdapter(screen));
		list.setAdapter(new ShowFavouritesListAdapter(screen));
		// Each adapter replaces the last one, so the count checks only the search adapter; the
		// others must just not throw when set.
		list.setAdapter(new SearchListAdapter(screen, 0));
		assertEquals(0, list.getCount());
	}
}
