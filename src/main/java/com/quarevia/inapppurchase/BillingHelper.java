package com.quarevia.inapppurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;
import com.android.vending.billing.MarketBillingService.PurchaseState;

/**
 * Talks to the store for the purchase screen. BillingService connects it while it runs; the store's
 * answer to a purchase is kept in latestPurchase and then the completed handler gets a message.
 */
public class BillingHelper {

	private static final String TAG = "BillingHelper";

	/**
	 * BillingService sets this while it runs. It is null before the service starts and after it
	 * stops.
	 */
	private static MarketBillingService mService;
	private static Context mContext;
	private static Handler mCompletedHandler;

	public static Purchase latestPurchase;

	static void instantiateHelper(Context context, MarketBillingService service) {
		mContext = context;
		mService = service;
	}

	static void disconnect() {
		mContext = null;
		mService = null;
	}

	public static void setCompletedHandler(Handler handler) {
		mCompletedHandler = handler;
	}

	/**
	 * False while BillingService has not connected to the store.
	 */
	public static boolean isBillingSupported() {
		if (mService == null) {
			Log.i(TAG, "Billing service not connected");
			return false;
		}
		return mService.checkBillingSupported();
	}

	public static void requestPurchase(Context activityContext, String productId) {
		Log.i(TAG, "Requesting purchase of " + productId);
		// mService is used as it is, so call this only once BillingService has connected, as
		// isBillingSupported reports.
		mService.requestPurchase(productId, new MarketBillingService.PurchaseListener() {
			@Override
			public void onPurchaseStateChange(String productId, PurchaseState state) {
				// Each answer replaces the previous one before the message goes out, so the
				// handler reads this answer. setCompletedHandler must have been called first.
				latestPurchase = new Purchase(productId, state);
				mCompletedHandler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * Stops BillingService if it is running and disconnects from the store.
	 */
	public static void stopService() {
		if (mContext != null) {
			mContext.stopService(new Intent(mContext, BillingService.class));
		}
		// The fields are cleared even when no context was kept.
		disconnect();
	}

	/**
	 * One answer of the store.
	 */
	public static class Purchase {
		public final String productId;
		public final PurchaseState purchaseState;

		Purchase(String productId, PurchaseState purchaseState) {
			this.productId = productId;
			this.purchaseState = purchaseState;
		}

		public boolean isPurchased() {
			// Any other state, or none, is not a purchase.
			return purchaseState == PurchaseState.PURCHASED;
		}
	}
}
