/*
 * No store is asked: checkBillingSupported always reports support, and each purchase request posts
 * to every registered observer a cancel response and a CANCELED purchase whose order id,
 * "unpaid.N", comes from a counter shared by all instances.
 */
package com.mobilehkcn.billingtest.impl;

import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's service. There is no store behind it, so a purchase request
 * answers unpaid: the user cancelled and the order ends CANCELED, so nothing is granted.
 */
public class BillingService {
	private static final List<PurchaseObserver> sObservers = new ArrayList<PurchaseObserver>();
	private static int sOrderCount;

	public static synchronized void register(PurchaseObserver observer) {
		sObservers.add(observer);
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		sObservers.remove(observer);
	}

	public boolean checkBillingSupported() {
		for (final PurchaseObserver o : observers()) {
			o.post(new Runnable() {
				public void run() {
					o.onBillingSupported(true);
				}
			});
		}
		return true;
	}

	public boolean requestPurchase(String productId) {
		String orderId;
		synchronized (BillingService.class) {
			orderId = "unpaid." + (++sOrderCount);
		}
		Consts.PurchaseState state = Consts.PurchaseState.CANCELED;
		String signedData = signedData(orderId, productId, state);
		final RequestPurchase request = new RequestPurchase(productId);
		final VerifiedPurchase purchase = new VerifiedPurchase(state, orderId, productId,
				sha1(signedData), signedData);
		for (final PurchaseObserver o : observers()) {
			o.post(new Runnable() {
				public void run() {
					o.onRequestPurchaseResponse(request, Consts.ResponseCode.RESULT_USER_CANCELED);
					o.onPurchaseStateChange(purchase);
				}
			});
		}
		return true;
	}

	private static synchronized List<PurchaseObserver> observers() {
		return new ArrayList<PurchaseObserver>(sObservers);
	}

	private static String signedData(String orderId, String productId, Consts.PurchaseState state) {
		try {
			JSONObject order = new JSONObject();
			order.put("orderId", orderId);
			order.put("productId", productId);
			order.put("purchaseState", state.ordinal());
			order.put("purchaseTime", System.currentTimeMillis());
			return order.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * No store signs here, so a digest of the data stands in for the signature.
	 */
	private static String sha1(String data) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(data.getBytes());
			return String.format("%040x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
