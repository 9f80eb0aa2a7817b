/*
 * Declares nine click callbacks, one per purchase item button, matching in count the nine product
 * ids in InAppProduct.arraySKU.
 */
package com.solvirix.depression.inapp;

/**
 * The interface for the purchase item buttons
 * 
 */
public interface MainMenu {
	public void onFirstPurchaseItemClick();
    public void onSecondPurchaseItemClick();
    public void onThirdPurchaseItemClick();
    public void onFourthPurchaseItemClick();
    public void onFifthPurchaseItemClick();
    public void onSixthPurchaseItemClick();
    public void onSeventhPurchaseItemClick();
    public void onEighthPurchaseItemClick();
    public void onNinthPurchaseItemClick();
}
