/*
 * Purchase screen that starts BillingService on creation and registers mTransactionHandler with
 * BillingHelper. The submit button requests the product "sweet" when billing is supported. When
 * the handler sees a purchased state, showItem lifts the moment limit by setting
 * Constants.MAX_LIMIT to -1 both in memory and in the database, then closes the screen. onDestroy
 * stops the billing service.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quarevia.R;
import com.quarevia.database.DatabaseHelper;
import com.quarevia.inapppurchase.BillingHelper;
import com.quarevia.inapppurchase.BillingService;
import com.quarevia.utils.Constants;

public class InAppPurchase extends Activity implements View.OnClickListener {
	private static final String TAG = "Moments";
	private Button submitPaymentOption;
	private DatabaseHelper myDatabase;
	private Context mContext = this;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_purchase_new);
		setControl();
		setClickListeners();
		// Start service
		startService(new Intent(mContext, BillingService.class));
		// Setup handler for completed transaction
		BillingHelper.setCompletedHandler(mTransactionHandler);
	}

	private void setControl() {
		submitPaymentOption = (Button) findViewById(R.id.btn_payment_submit);
	}

	protected void showItem() {
		// -1 can never equal a row count, so the limit check on the add-moment path stops sending
		// users here.
		Constants.MAX_LIMIT = -1;
		Log.d(TAG, "showItem::Constants.MAX_LIMIT::" + Constants.MAX_LIMIT);
		// The same value is also written through DatabaseHelper, so it is not kept only in the
		// static field.
		upDateMaxLimit(Constants.MAX_LIMIT);
		finish();
	}

	private void upDateMaxLimit(final int maxLimit) {
		myDatabase = new DatabaseHelper(this);
		myDatabase.getMyWritableDatabase();
		myDatabase.upDateMaxLimit(maxLimit);
		myDatabase.close();
	}

	private void setClickListeners() {
		submitPaymentOption.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		BillingHelper.stopService();
		super.onDestroy();
	}

	/**
	 * Runs on the main thread when BillingHelper reports a finished transaction. It reads
	 * BillingHelper.latestPurchase rather than the message, so that field must be set before the
	 * message is sent.
	 */
	public Handler mTransactionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "Transaction complete");
			Log.i(TAG, "Transaction status: " + BillingHelper.latestPurchase.purchaseState);
			Log.i(TAG, "Item purchased is: " + BillingHelper.latestPurchase.productId);

			// Only a purchased state unlocks anything; any other state is just logged, and the
			// screen stays open.
			if (BillingHelper.latestPurchase.isPurchased()) {
				showItem();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_payment_submit:
			if (BillingHelper.isBillingSupported()){
			BillingHelper.requestPurchase(mContext, "sweet");}
			else{
				Log.i(TAG, "Can't purchase on this device");
				// The button is disabled so the user cannot repeat a request this device cannot
				// handle.
				submitPaymentOption.setEnabled(false);
			}
			break;
		default:
			break;
		}

	}

}
