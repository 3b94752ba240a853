/*
 * Continues a restore once IabHelper setup completes. On success it queries the inventory for both
 * SKUs and leaves the result to InventoryListener; on failure it closes the restore dialog, shows
 * the billing message and releases the helper.
 */
package com.tellenex.photo.transfer.core;

import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import java.util.ArrayList;
import java.util.List;

class RestoreSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final PurchaseManager manager;

    RestoreSetupListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            manager.dismissRestoreDialog();
            String error = result.getMessage();
            AppUtil.showToastText(manager.context, error, Toast.LENGTH_SHORT);
            manager.dispose();
            return;
        }

        // Lists both SKUs; true asks the helper to fetch SKU details along with the purchases.
        List List = new ArrayList();
        List.add("remove_ads");
        List.add("unlock_phototransfer");
        manager.billingHelper.queryInventoryAsync(true, List, manager.inventoryListener);
    }
}
