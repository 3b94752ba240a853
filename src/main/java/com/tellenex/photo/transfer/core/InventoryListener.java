/*
 * Final step of the restore flow. RestoreSetupListener passes it to queryInventoryAsync, and when
 * the query completes it releases the billing helper and closes the restore dialog. It then grants
 * any owned SKUs through PurchaseManager and shows one toast for the outcome.
 */
package com.tellenex.photo.transfer.core;

import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.tellenex.photo.transfer.R;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final PurchaseManager manager;

    InventoryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // The query is one-shot, so the helper is released before the result is handled. The
        // dialog is also closed before any toast is shown.
        manager.dispose();
        manager.dismissRestoreDialog();

        if (result.isFailure()) {
            AppUtil.showToastRes(manager.context,R.string.restore_purchase_error,Toast.LENGTH_SHORT);
        } else {
            boolean find = false;
            // Both SKUs are checked independently. A user who owns both gets both entitlements but
            // sees only one success toast.
            if(inventory.hasPurchase("unlock_phototransfer")) {
                manager.onUnlockPurchased();
                find = true;
            }
            if(inventory.hasPurchase("remove_ads")) {
                manager.onRemoveAdsPurchased();
                find = true;
            }
            // find stays false only when neither SKU is owned, which leads to restore_no_item.
            if(find) {
                AppUtil.showToastRes(manager.context,R.string.restore_success,Toast.LENGTH_SHORT);
            } else {
                AppUtil.showToastRes(manager.context,R.string.restore_no_item,Toast.LENGTH_SHORT);
            }
        }
    }
}
