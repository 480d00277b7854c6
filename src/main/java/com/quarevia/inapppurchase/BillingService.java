package com.quarevia.inapppurchase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;

/**
 * While this service runs, BillingHelper is connected to the store's billing service.
 */
public class BillingService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.instantiateHelper(this, new MarketBillingService());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// This service is not bound. It is started, and BillingHelper.stopService stops it.
		return null;
	}

	@Override
	public void onDestroy() {
		BillingHelper.disconnect();
		super.onDestroy();
	}
}
