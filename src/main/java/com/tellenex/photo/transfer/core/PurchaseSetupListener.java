/*
 * Continues a purchase once IabHelper setup completes. On success it creates the purchase listener
 * and launches the purchase flow for the manager's SKU; on failure it releases the helper and
 * shows the billing message.
 */
package com.tellenex.photo.transfer.core;

import android.app.Activity;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class PurchaseSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final PurchaseManager manager;
    final Activity activity;

    PurchaseSetupListener(PurchaseManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            manager.dispose();
            String error = result.getMessage();
            AppUtil.showToastText(manager.context, error, Toast.LENGTH_SHORT);
            return;
        }

        // The listener has to exist before launchPurchaseFlow reads manager.purchaseListener on
        // the next line.
        manager.createPurchaseListener();
        // 10001 is the request code that the purchase activity result comes back with.
        manager.billingHelper.launchPurchaseFlow(activity, manager.purchaseSku, 10001, manager.purchaseListener, "YOUR_DEVELOPER_PAYLOAD");
    }
}
