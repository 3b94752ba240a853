/*
 * Runs in-app billing through IabHelper for the remove_ads and unlock_phototransfer SKUs.
 * startPurchase creates a fresh helper whose setup continues in PurchaseSetupListener, then
 * launchPurchaseFlow, then PurchaseFinishedListener. restorePurchases shows a dialog, then goes
 * through RestoreSetupListener and queryInventoryAsync to InventoryListener. Every flow ends in
 * dispose, which nulls the helper and both listeners. Granted items are recorded in AppUtil flags
 * and in the setting.prf preferences.
 */
package com.tellenex.photo.transfer.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.dialog.MessageDialog;

public class PurchaseManager {

    /**
     * Replaced by each start call and nulled by dispose. The setup listeners read it through the
     * manager.
     */
    public IabHelper billingHelper;
    /**
     * Used for toasts and preferences; it is package-private so the listener classes can reach it.
     */
    Context context;

    IabHelper.OnIabPurchaseFinishedListener purchaseListener;
    IabHelper.QueryInventoryFinishedListener inventoryListener;

    /**
     * Fixed at construction. It is sent to launchPurchaseFlow and used to choose the grant when
     * billing reports the item as already owned.
     */
    String purchaseSku;
    private MessageDialog restoreDialog = null;

    public PurchaseManager(Context context, String sku) {
        // The inventory listener is only ever created here, while purchaseListener is created
        // later by createPurchaseListener once setup succeeds.
        inventoryListener = new InventoryListener(this);

        this.context = context;
        this.purchaseSku = sku;
    }

    public void startPurchase(Activity activity) {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new IabHelper(context, base64EncodedPublicKey);
        if (billingHelper == null) {
            AppUtil.showToastRes(context, R.string.cannot_connect_google, Toast.LENGTH_SHORT);
            return;
        }
        try {
            // Setup is asynchronous and the activity travels with the setup listener to launch the
            // flow. An exception thrown by startSetup shows cannot_connect_google.
            billingHelper.startSetup(new PurchaseSetupListener(this, activity));
        } catch (Exception ex) {
            AppUtil.showToastRes(context, R.string.cannot_connect_google, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called by PurchaseSetupListener right before the flow is launched.
     */
    final void createPurchaseListener() {
        purchaseListener = new PurchaseFinishedListener(this);
    }

    public void restorePurchases(AppCompatActivity activity) {
        // Shown first so the dialog covers both the asynchronous setup and the query. Every
        // failure path closes it again.
        showRestoreDialog(activity);
        TransferLog.info("transfer", "restoring purchase from Google");
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new IabHelper(context, base64EncodedPublicKey);
        if (billingHelper == null) {
            dismissRestoreDialog();
            AppUtil.showToastRes(context, R.string.cannot_connect_google, Toast.LENGTH_SHORT);
            return;
        }

        try {
            billingHelper.startSetup(new RestoreSetupListener(this));
        } catch (Exception ex) {
            dismissRestoreDialog();
            AppUtil.showToastRes(context, R.string.cannot_connect_google, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Accepts a null helper. An exception from the helper's own dispose is printed and ignored, so
     * the three fields are always cleared.
     */
    public void dispose() {
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        billingHelper = null;
        purchaseListener = null;
        inventoryListener = null;
    }

    /**
     * Sets the in-memory flag and stores remove_ads as true in setting.prf. commit writes
     * synchronously before returning.
     */
    final void onRemoveAdsPurchased() {
        TransferLog.info("transfer", "remove ads success");
        AppUtil.removeAdsPurchased = true;
        SharedPreferences preferences = context.getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("remove_ads", true).commit();
    }

    final void onUnlockPurchased() {
        TransferLog.info("transfer", "buy transfer success");
        AppUtil.transferPurchased = true;
        SharedPreferences preferences = context.getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
        // The stored key is buy_transfer, which differs from the SKU name unlock_phototransfer.
        preferences.edit().putBoolean("buy_transfer", true).commit();
    }

    private void showRestoreDialog(AppCompatActivity activity) {
        restoreDialog = new MessageDialog();
        Bundle args = new Bundle();
        // The dialog receives the text as a string resource id under the id key.
        args.putInt("id", R.string.restore_from_google);
        restoreDialog.setArguments(args);
        restoreDialog.showDialog(activity.getSupportFragmentManager(), "restoreDialog", true);
    }

    final void dismissRestoreDialog() {
        if (restoreDialog != null) {
            // Callbacks arrive asynchronously, possibly after the activity saved its state, so the
            // state-loss variant is used. Nulling the field makes repeated calls do nothing.
            restoreDialog.dismissAllowingStateLoss();
            restoreDialog = null;
        }
    }


}
