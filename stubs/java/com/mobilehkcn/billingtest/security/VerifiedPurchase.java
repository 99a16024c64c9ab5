package com.mobilehkcn.billingtest.security;

import com.mobilehkcn.billingtest.impl.Consts;

/**
 * Stand-in for the billing library's verified purchase: one order as the store reports it.
 */
public class VerifiedPurchase {
	public Consts.PurchaseState purchaseState;
	public String orderId;
	public String productId;
	public String signature;
	public String signedData;

	public VerifiedPurchase(Consts.PurchaseState state, String orderId, String productId,
			String signature, String signedData) {
		this.purchaseState = state;
		this.orderId = orderId;
		this.productId = productId;
		this.signature = signature;
		this.signedData = signedData;
	}
}
