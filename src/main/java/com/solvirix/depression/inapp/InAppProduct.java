/*
 * Holds the product ids sold in the app: nine level products at indexes 0 to 8, which Navigator
 * reads by index, and a static test id.
 */
package com.solvirix.depression.inapp;

public class InAppProduct {

	 public static final String[] arraySKU = {"one_getbetter","two_seekhelp","three_identifycause","four_copingmethods","five_implementchange","six_sustainrelationship", "seven_keepbusy","eight_surroundpositivity","nine_openup"};

	// Static test product ID
     public static final String SKU = "android.test.purchased";
}
