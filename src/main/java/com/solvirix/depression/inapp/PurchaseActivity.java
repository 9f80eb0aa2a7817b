/*
 * Wires one IabHelper to the activity's lifecycle. onCreate builds the helper and starts setup
 * with this activity as the listener, and onIabSetupFinished sends the outcome to the abstract
 * success or failure hook. purchaseItem starts the purchase flow. Its result comes back through
 * onActivityResult, which hands it to the helper, and the helper reports to onIabPurchaseFinished.
 * onDestroy disposes of the helper, so no call may reach it after that.
 */
package com.solvirix.depression.inapp;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Sets up in-app billing when created and buys one item on request. Subclasses decide what to do
 * with the setup and purchase results.
 */
public abstract class PurchaseActivity extends BlundellActivity implements
		IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener {

	/**
	 * This request code lets the helper recognise its own purchase result in onActivityResult
	 * among the results of other started screens.
	 */
	private static final int PURCHASE_REQUEST = 10001;

	private IabHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper exists from onCreate until onDestroy. purchaseItem and onActivityResult both
		// rely on it being non-null.
		billingHelper = new IabHelper(this, AppProperties.BASE_64_KEY);
		billingHelper.startSetup(this);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			Log.d("In-app Billing set up " + result);
			dealWithIabSetupSuccess();
		} else {
			Log.d("Problem setting up In-app Billing: " + result);
			dealWithIabSetupFailure();
		}
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();

	protected void purchaseItem(String sku) {
		// Passing this as the listener sends the purchase outcome to onIabPurchaseFinished below.
		billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper returns true when the result belongs to its purchase flow. Any other result
		// goes on to the normal Activity handling.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		// A failed result goes to dealWithPurchaseFailed, and everything else counts as success.
		// Both defaults below only log, so subclasses override them to act.
		if (result.isFailure()) {
			dealWithPurchaseFailed(result);
		} else {
			dealWithPurchaseSuccess(result, info);
		}
	}

	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		Log.d("Item purchased: " + info.getSku());
	}

	protected void dealWithPurchaseFailed(IabResult result) {
		Log.d("Error purchasing: " + result);
	}

	@Override
	protected void onDestroy() {
		// The helper is released before super.onDestroy finishes the teardown.
		billingHelper.dispose();
		super.onDestroy();
	}
}
