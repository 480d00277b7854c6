/*
 * Checks the text search screen. The search key on an empty field leaves the screen open. A search
 * for one word lists only the seeded moment whose text holds it, and that row still reads the same
 * after favourites were shown over the search and the search came back.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.modal.Moment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchMomentTest {

	@Before
	public void runTasksInline() {
		// AsyncTask work runs on the calling thread, so only its posted results are left for the
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void searchKeyOnAnEmptyFieldKeepsTheScreenOpen() {
		SearchMoment search = Robolectric.buildActivity(SearchMoment.class).setup().get();
		((EditText) search.findViewById(R.id.edt_search_moment)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With no text typed, the search key does not finish the screen.
		assertFalse(search.isFinishing());
	}

	@Test
	public void searchKeyListsTheMomentsHoldingTheWord() {
		// Only the first of the two moments contains "lake".
		SeedMoments.add("Picnic by the lake", null, null);
		SeedMoments.add("Rainy day at home", null, null);

		ActivityController<SearchMoment> controller = Robolectric.buildActivity(SearchMoment.class).setup();
		SearchMoment search = controller.get();
		EditText field = search.findViewById(R.id.edt_search_moment);
		field.setText("lake");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Delivers the search result posted to the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = search.findViewById(R.id.list_search);
		assertEquals(1, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.moment_text);
		assertEquals("Picnic by the lake", row.getText().toString());

		// Favourites shown over the search replace the shared list; back on the search, its rows
		// still index its own result.
		controller.pause().stop();
		Robolectric.buildActivity(ShowFavourites.class).setup();
		controller.restart().start().resume();
		// The list's item 0 is still the search hit after favourites were built over it.
		assertEquals("Picnic by the lake", ((Moment) list.getAdapter().getItem(0)).getMoment());
	}
}
