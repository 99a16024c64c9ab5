package com.mobilehkcn.billingtest.request;

/**
 * Stand-in for the billing library's purchase request: the product asked for.
 */
public class RequestPurchase {
	public final String productId;

	public RequestPurchase(String productId) {
		this.productId = productId;
	}
}
