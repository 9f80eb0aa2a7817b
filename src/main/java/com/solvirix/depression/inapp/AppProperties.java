package com.solvirix.depression.inapp;

/**
 * INAPP_PRODUCT_ID is written by Navigator and read back by PurchaseProductActivity.
 */
public class AppProperties {

	   //
		// Base64 encoded public key used for in-app billing
		//
		public static final String BASE_64_KEY =  "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
		//
		// Intent extra key under which the product ID to purchase is passed
		//
		public static final String INAPP_PRODUCT_ID = "unique_id";
}
