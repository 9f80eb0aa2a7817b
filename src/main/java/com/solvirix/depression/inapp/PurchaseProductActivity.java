/*
 * Buys the one product whose id arrives in its starting intent and reports the outcome as the
 * activity result. PurchaseActivity drives billing setup and the purchase; this class reacts to
 * its callbacks. It buys once setup succeeds, finishing with RESULT_OK on success and
 * RESULT_CANCELED on any failure.
 */
package com.solvirix.depression.inapp;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Purchase Product Activity for in-App billing 
 * 
 */
public class PurchaseProductActivity extends PurchaseActivity {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so leaving before any callback still returns a cancel to the caller.
        setResult(Activity.RESULT_CANCELED);
    }
    
    @Override
    protected void dealWithIabSetupFailure() {
    	popBurntToast("Sorry buying a level is not available at this current time");
        finish();
    }

    
    @Override  
    protected void dealWithIabSetupSuccess() {
        // The id comes from the extra Navigator sets.
        String productId = getIntent().getStringExtra(AppProperties.INAPP_PRODUCT_ID);
        purchaseItem(productId);
    }

    @Override  
    protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
        super.dealWithPurchaseSuccess(result, info);   
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void dealWithPurchaseFailed(IabResult result) {
        super.dealWithPurchaseFailed(result);
        setResult(Activity.RESULT_CANCELED);
        finish();
        
    }
}
