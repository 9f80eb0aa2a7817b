/*
 * Part of the stand-in for Google Play's in-app billing (see IabHelper): a paid item.
 */
package com.android.vending.billing.util;

public class Purchase {

	private final String sku;

	/**
	 * The library builds a Purchase from store JSON; this keeps only the sku.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
