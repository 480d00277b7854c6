/*
 * Walks the purchase flow from a main screen that already holds the free number of moments.
 * Pressing add opens the purchase screen, which starts the billing service, and submitting payment
 * gets a paid or unpaid answer chosen with setAnswerPaidForTests. An unpaid answer must keep both
 * the static limit and the stored one. A paid answer must set both to -1, after which add opens
 * the add screen. Each outcome must still hold after a restart. The static limit and the billing
 * answer are put back after each test, because both outlive it.
 */
package com.quarevia.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;
import com.quarevia.R;
import com.quarevia.SeedMoments;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.presentation.AddMoment;
import com.quarevia.presentation.InAppPurchase;
import com.quarevia.presentation.MainActivity;
import com.quarevia.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
	/**
	 * Equals the number of moments seeded, so the add button is at the limit from the start.
	 */
	private static final int FREE_LIMIT = 40;
	private int oldLimit;
	private MainActivity main;

	@Before
	public void reachFreeLimit() {
		oldLimit = Constants.MAX_LIMIT;
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.close(); // drops a handle an earlier test may have left open
		db.getMyWritableDatabase();
		db.insertMaxLimit();
		db.close();
		for (int i = 0; i < FREE_LIMIT; i++) {
			SeedMoments.add("Moment " + i, null, null);
		}
		restart(); // an earlier test may have lowered the limit
	}

	@After
	public void restore() {
		Constants.MAX_LIMIT = oldLimit;
		// Resets the billing answer so that a paid setting cannot carry into the next test.
		MarketBillingService.setAnswerPaidForTests(false);
	}

	private Intent clickAdd() {
		main.findViewById(R.id.btn_add_new_moment).performClick();
		// Returns null when no activity was started, so callers that read its component rely on
		// the click starting one.
		return shadowOf(main).getNextStartedActivity();
	}

	private InAppPurchase buyThroughStore() {
		Intent buy = clickAdd();
		assertEquals(InAppPurchase.class.getName(), buy.getComponent().getClassName());
		InAppPurchase screen = Robolectric.buildActivity(InAppPurchase.class, buy).setup().get();
		// The purchase screen starts the billing service during setup. Robolectric only records
		// that start, so the test builds the service from the captured intent and runs one start
		// command itself.
		Intent service = shadowOf(screen).getNextStartedService();
		Robolectric.buildService(BillingService.class, service).create().startCommand(0, 1);
		screen.findViewById(R.id.btn_payment_submit).performClick();
		// Runs the posted billing reply, so the screen and both limits are updated before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** A new process starts with the free limit again and opens a new main screen. */
	private void restart() {
		Constants.MAX_LIMIT = FREE_LIMIT;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private int storedLimit() {
		// Reads the limit through a fresh helper, so the check covers the database value and not
		// only the static field.
		DatabaseHelper db = new DatabaseHelper(main);
		db.getMyWritableDatabase();
		int limit = db.getMaxLimit();
		db.close();
		return limit;
	}

	@Test
	public void unpaidAnswerKeepsTheLimit() {
		InAppPurchase screen = buyThroughStore();
		assertEquals("sweet", BillingHelper.latestPurchase.productId);
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertFalse(screen.isFinishing());
		assertEquals(FREE_LIMIT, Constants.MAX_LIMIT);
		assertEquals(1, storedLimit());
		assertEquals(InAppPurchase.class.getName(), clickAdd().getComponent().getClassName());
		restart();
		assertEquals(InAppPurchase.class.getName(), clickAdd().getComponent().getClassName());
	}

	@Test
	public void paidAnswerLiftsTheLimit() {
		MarketBillingService.setAnswerPaidForTests(true);
		InAppPurchase screen = buyThroughStore();
		assertTrue(screen.isFinishing());
		assertEquals(-1, Constants.MAX_LIMIT);
		assertEquals(-1, storedLimit());
		assertEquals(AddMoment.class.getName(), clickAdd().getComponent().getClassName());
		restart();
		assertEquals(AddMoment.class.getName(), clickAdd().getComponent().getClassName());
	}
}
