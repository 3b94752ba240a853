/*
 * Final step of the purchase flow. PurchaseSetupListener hands it to launchPurchaseFlow, and when
 * billing reports back it releases the helper and grants the entitlement for the bought or
 * already-owned SKU.
 */
package com.tellenex.photo.transfer.core;

import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.tellenex.photo.transfer.R;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final PurchaseManager manager;

    PurchaseFinishedListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        // The helper is released first, so each further purchase needs a new startPurchase call.
        manager.dispose();
        // Any failure other than already-owned shows the billing message and grants nothing.
        if (result.isFailure() && result.getResponse() != IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
            String error = result.getMessage();
            AppUtil.showToastText(manager.context, error, Toast.LENGTH_SHORT);
        } else if (result.isFailure() && result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
            AppUtil.showToastRes(manager.context, R.string.already_purchased, Toast.LENGTH_SHORT);
            if ("remove_ads".equals(manager.purchaseSku)) {
                manager.onRemoveAdsPurchased();
            } else if ("unlock_phototransfer".equals(manager.purchaseSku)) {
                manager.onUnlockPurchased();
            }
        } else {
            // On success the SKU reported by the Purchase decides the grant; any other SKU is
            // ignored.
            if (info.getSku().equals("remove_ads")) {
                manager.onRemoveAdsPurchased();
            } else if (info.getSku().equals("unlock_phototransfer")) {
                manager.onUnlockPurchased();
            }
        }
    }
}
