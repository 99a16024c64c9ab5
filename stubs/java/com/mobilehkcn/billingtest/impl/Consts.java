package com.mobilehkcn.billingtest.impl;

/**
 * Stand-in for the billing library's constants: the states a purchase ends in and the answers to a
 * request.
 */
public class Consts {

	public enum PurchaseState {
		PURCHASED, CANCELED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
