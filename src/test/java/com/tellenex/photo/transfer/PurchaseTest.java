/*
 * Drives the purchase menu of MainActivity with no store present. Buying remove-ads can only end
 * in the "no store" toast and leaves AppUtil.removeAdsPurchased false. A first restore finds
 * nothing and shows no dialog. After IabHelper.own("remove_ads"), restore sets the flag, stores it
 * as "remove_ads" in setting.prf, and a second purchase is refused as already bought. The steps
 * share the static AppUtil flags and the toast history, so their order matters.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.Toolbar;

import com.android.vending.billing.util.IabHelper;
import com.tellenex.photo.transfer.core.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void purchasesEndUnpaidAndRestoreFindsOnlyWhatIsOwned() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar menu is filled after setup, so the test waits for its three items before
        // invoking any of them.
        TestHost.waitFor(() -> toolbar.getMenu().size() == 3);

        toolbar.getMenu().performIdentifierAction(R.id.action_remove_ads, 0);
        assertEquals("Billing is unavailable: no store on this device.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.removeAdsPurchased);

        toolbar.getMenu().performIdentifierAction(R.id.action_restore, 0);
        assertEquals(main.getString(R.string.restore_no_item), ShadowToast.getTextOfLatestToast());
        // Idles the looper once, so a restore dialog, had one been posted, would be attached
        // before the null check.
        TestHost.waitFor(() -> true);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("restoreDialog"));

        // From here on, the restore below is expected to find this product as owned, while
        // transfer stays unbought.
        IabHelper.own("remove_ads");
        toolbar.getMenu().performIdentifierAction(R.id.action_restore, 0);
        assertEquals(main.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtil.removeAdsPurchased);
        assertFalse(AppUtil.transferPurchased);
        assertTrue(main.getSharedPreferences("setting.prf", Context.MODE_PRIVATE).getBoolean("remove_ads", false));

        toolbar.getMenu().performIdentifierAction(R.id.action_remove_ads, 0);
        assertEquals(main.getString(R.string.already_purchased), ShadowToast.getTextOfLatestToast());
    }
}
