/*
 * Stand-in for Google Play in-app billing (the store app on the phone), which isn't here. This is
 * a stand-in: billing is supported, and every purchase request is answered unpaid (cancelled),
 * later on the main looper. Only a test's own call to setAnswerPaidForTests makes it answer
 * purchased.
 */
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class MarketBillingService {

	public enum PurchaseState {
		PURCHASED, CANCELED
	}

	/**
	 * The store's answer to a purchase request.
	 */
	public interface PurchaseListener {
		void onPurchaseStateChange(String productId, PurchaseState state);
	}

	private static boolean sAnswerPaid = false;

	/**
	 * FOR TESTS ONLY: makes the store answer the next purchase requests as paid (true) or
	 * cancelled (false, the default).
	 */
	public static void setAnswerPaidForTests(boolean paid) {
		sAnswerPaid = paid;
	}

	public boolean checkBillingSupported() {
		return true;
	}

	public void requestPurchase(final String productId, final PurchaseListener listener) {
		final PurchaseState state = sAnswerPaid ? PurchaseState.PURCHASED : PurchaseState.CANCELED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseStateChange(productId, state);
			}
		});
	}
}
