/*
 * Receives billing callbacks and forwards their outcomes to the GameActivity passed in. Billing
 * support is stored on the activity as a flag. A completed purchase is granted and logged only
 * after its order id passes DataProvider's checkBillID. Request and restore responses are accepted
 * and ignored.
 */
package com.melverio.game.speedhiker;

import android.os.Handler;

import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class SpeedPurchaseObserver extends PurchaseObserver {
    private GameActivity _activity;

	public SpeedPurchaseObserver(GameActivity activity, Handler handler) {
		super(activity, handler);
        _activity = activity;
	}

    @Override
    public void onBillingSupported(boolean supported) {
    	_activity.setSupportPurchaseFlag(supported);
    }

    @Override
    public void onPurchaseStateChange(VerifiedPurchase purchase) {
    	// Any state other than PURCHASED is ignored. onBuy runs before logCharge, which receives
    	// the signature and the signed data of the verified purchase.
    	if (purchase.purchaseState == Consts.PurchaseState.PURCHASED) {
            if(DataProvider.getDP().checkBillID(purchase.orderId)){
            	String id = purchase.productId;
            	_activity.onBuy(id);
            	_activity.logCharge(purchase.signature, purchase.signedData);
            }
    	}
    }

    @Override
    public void onRequestPurchaseResponse(RequestPurchase request,Consts.ResponseCode responseCode) {
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransactions request,Consts.ResponseCode responseCode) {
    }

}
