package com.melverio.game.speedhiker;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the billing order ids already granted, so each order is granted once.
 */
public class DataProvider {
	private static final DataProvider _dp = new DataProvider();

	private Set<String> _billids = new HashSet<String>();

	private DataProvider() {
	}

	public static DataProvider getDP() {
		return _dp;
	}

	/**
	 * True the first time an order id is seen, false for a repeat.
	 */
	public synchronized boolean checkBillID(String id) {
		return _billids.add(id);
	}
}
