/*
 * Seeds one moment and opens the main screen, then taps its content to open the popup menu. The
 * test joins the popup's row titles with "|" to check all four entries and their order. It then
 * taps the favourite row, and checks that the popup closes and that the database now holds one
 * favourite.
 */
package com.quarevia.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

	@Test
	public void tapOnMomentOpensMenuAndFavouriteFlipsTheFlag() {
		// The moment is seeded before the activity is built, so the main screen has content to
		// tap.
		SeedMoments.add("a sunny day", "/sdcard/a.3gp", null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.contentr).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.items);
		String titles = "";
		for (int i = 0; i < items.getChildCount(); i++) {
			// Each row carries its label in R.id.title, and a trailing "|" follows every title,
			// the last one too, so a missing or extra row changes the string.
			titles += ((TextView) items.getChildAt(i).findViewById(R.id.title)).getText() + "|";
		}
		assertEquals(main.getString(R.string.play) + "|" + main.getString(R.string.share) + "|"
				+ main.getString(R.string.add_to_fav) + "|" + main.getString(R.string.delete) + "|", titles);

		// Index 2 is add_to_fav in the order asserted above.
		items.getChildAt(2).performClick();
		assertFalse(popup.isShowing());
		DatabaseHelper db = new DatabaseHelper(main);
		// The database is opened for writing before it is queried.
		db.getMyWritableDatabase();
		assertEquals(1, db.getAllFavourites().size());
		db.close();
	}
}
