/*
 * Starts activities on behalf of the Activity it wraps. One method opens LevelsActivity; nine
 * others each open PurchaseProductActivity for one product. Each purchase method puts one entry of
 * InAppProduct.arraySKU into the intent under AppProperties.INAPP_PRODUCT_ID. It then starts the
 * activity for a result with its own request code, so the result comes back to the wrapped
 * activity's onActivityResult tagged by that code.
 */
package com.solvirix.depression.inapp;

import android.app.Activity;
import android.content.Intent;

import com.solvirix.depression.LevelsActivity;

/**
 * Simple Navigation for moving back and forth between Activities
 * 
 */

public class Navigator {

    
    /**
     * Every intent is built from and started by this activity, so purchase results return to it.
     */
    private final Activity activity;
    
    public Navigator(Activity activity) {
        this.activity = activity; 
    }

    /**
     * Started without a request code, so no result comes back from LevelsActivity.
     */
    public void toMainActivity() {
        Intent intent = new Intent(activity, LevelsActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * Request codes 20141 to 20149, one per product in arraySKU order, let the wrapped activity's
     * onActivityResult tell which purchase finished.
     */
    public static final int REQUEST_FIRST_PURCHASE = 20141;
    public static final int REQUEST_SECOND_PURCHASE = 20142;
    public static final int REQUEST_THIRD_PURCHASE = 20143;
    public static final int REQUEST_FOURTH_PURCHASE = 20144;
    public static final int REQUEST_FIFTH_PURCHASE = 20145;
    public static final int REQUEST_SIXTH_PURCHASE = 20146;
    public static final int REQUEST_SEVENTH_PURCHASE = 20147;
    public static final int REQUEST_EIGHTH_PURCHASE = 20148;
    public static final int REQUEST_NINTH_PURCHASE = 20149;
    
    /**
     * Example: this sends arraySKU[0], "one_getbetter", with request code 20141; each later method
     * moves both the index and the code up by one.
     */
    public void toPurchaseFirstProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[0]);
        activity.startActivityForResult(intent, REQUEST_FIRST_PURCHASE);
    }
    
    public void toPurchaseSecondProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[1]);
        activity.startActivityForResult(intent, REQUEST_SECOND_PURCHASE);
    }
    
    public void toPurchaseThirdProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[2]);
        activity.startActivityForResult(intent, REQUEST_THIRD_PURCHASE);
    }
    
    public void toPurchaseFourthProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[3]);
        activity.startActivityForResult(intent, REQUEST_FOURTH_PURCHASE);
    }
    
    public void toPurchaseFifthProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[4]);
        activity.startActivityForResult(intent, REQUEST_FIFTH_PURCHASE);
    }
    public void toPurchaseSixthProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[5]);
        activity.startActivityForResult(intent, REQUEST_SIXTH_PURCHASE);
    }
    public void toPurchaseSeventhProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[6]);
        activity.startActivityForResult(intent, REQUEST_SEVENTH_PURCHASE);
    }
    public void toPurchaseEighthProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[7]);
        activity.startActivityForResult(intent, REQUEST_EIGHTH_PURCHASE);
    }
    /**
     * Uses index 8, the last entry of the nine-entry array.
     */
    public void toPurchaseNinthProductActivityForResult() {
        Intent intent = new Intent(activity, PurchaseProductActivity.class);
        intent.putExtra(AppProperties.INAPP_PRODUCT_ID, InAppProduct.arraySKU[8]);
        activity.startActivityForResult(intent, REQUEST_NINTH_PURCHASE);
    }
}
