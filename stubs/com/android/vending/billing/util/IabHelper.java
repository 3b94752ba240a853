// Stand-in for the in-app billing service: no store is on this device, so nothing is paid. A purchase
// flow ends in a failure; an inventory query finds only what a test's own call to own() has put there.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private static final Set<String> owned = new HashSet<>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Only a test calls this: the SKU counts as bought. */
    public static void own(String sku) {
        owned.add(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Succeeds at once, even with no store; the library's helper first binds to the billing
        // service and reports billing unavailable when it finds none.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult result = owned.contains(sku)
                ? new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is unavailable: no store on this device.");
        listener.onIabPurchaseFinished(result, null);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        // Only SKUs named in moreSkus are looked up; the library returns every owned purchase and
        // uses moreSkus only for product details.
        for (Object sku : moreSkus) {
            if (owned.contains(sku)) {
                inventory.owned.add((String) sku);
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void dispose() {
    }
}
