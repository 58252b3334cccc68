/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers as the store
 * does for a user who has not paid: a purchase is not completed and nothing is owned. Only a
 * test's own call to setPurchased marks an item as bought.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class StoreBilling {
	private static final Set<String> purchased = new HashSet<String>();

	/**
	 * Asks the store to buy the item; true when the purchase is completed.
	 */
	public static synchronized boolean purchase(String sku) {
		return purchased.contains(sku);
	}

	/**
	 * Asks the store whether this user owns the item.
	 */
	public static synchronized boolean isOwned(String sku) {
		return purchased.contains(sku);
	}

	public static synchronized void setPurchased(String sku, boolean bought) {
		if (bought)
			purchased.add(sku);
		else
			purchased.remove(sku);
	}
}
