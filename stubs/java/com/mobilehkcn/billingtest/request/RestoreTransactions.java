package com.mobilehkcn.billingtest.request;

/**
 * Stand-in for the billing library's request to restore earlier transactions.
 */
public class RestoreTransactions {
}
