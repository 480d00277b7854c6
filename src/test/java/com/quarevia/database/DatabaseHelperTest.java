/*
 * Checks that clearing the database removes every moment but keeps the stored limit value.
 */
package com.quarevia.database;

import static org.junit.Assert.assertEquals;

import com.quarevia.SeedMoments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void resetEmptiesMomentsAndKeepsTheStoredLimit() {
		// SeedMoments opens and closes its own helper, so this test then opens a fresh one for its
		// own calls.
		SeedMoments.add("A happy day", null, null);
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.getMyWritableDatabase();
		// Stores the limit row, which is read back below as 1; the reset must leave it in place
		// while emptying the moments.
		db.insertMaxLimit();

		db.deleteAllTablesFromDatabase();

		assertEquals(0, db.getRowCount());
		assertEquals(1, db.getMaxLimit());
		db.close();
	}
}
