package com.mobilehkcn.billingtest.impl;

import android.app.Activity;
import android.os.Handler;

import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

/**
 * Stand-in for the billing library's observer: the app's side of the billing answers, which
 * BillingService delivers through the observer's handler.
 */
public abstract class PurchaseObserver {
	private final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(VerifiedPurchase purchase);

	public abstract void onRequestPurchaseResponse(RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void post(Runnable r) {
		if (mHandler != null) {
			mHandler.post(r);
		} else {
			mActivity.runOnUiThread(r);
		}
	}
}
