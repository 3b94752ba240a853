/*
 * Tests the phone selection screen, SeleteMobileActivity, against a ReceiveFileActivity running in
 * the same process. The phone found on loopback is this device itself, listed under Build.MODEL at
 * 127.0.0.1. Tapping the hint row starts the scanner for a result with request code 1000. Feeding
 * back RESULT_OK with an "ip" extra opens the album in QR mode, with AppUtil.currentDevice set to
 * that phone. The second test checks that the "sendDialog" help shows once on a first empty search
 * and afterwards only from the menu.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SendToPhoneTest {

    @Test
    public void listsTheReceivingPhoneAndTheHintRowScansForOneNotListed() {
        TestHost.startPhone();
        // The receiver is set up before the selection screen, so it is already running when the
        // search starts.
        ActivityController<ReceiveFileActivity> receiver = Robolectric.buildActivity(ReceiveFileActivity.class).setup();
        ActivityController<SeleteMobileActivity> screen = Robolectric.buildActivity(SeleteMobileActivity.class).setup();
        try {
            GridView grid = screen.get().findViewById(R.id.device_grid);
            TestHost.waitFor(() -> grid.getAdapter().getCount() > 0);
            DeviceInfo phone = (DeviceInfo) grid.getAdapter().getItem(0);
            assertEquals(android.os.Build.MODEL, phone.name);
            assertEquals("127.0.0.1", phone.ip);

            screen.get().findViewById(R.id.mobile_hint_text).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(screen.get()).getNextStartedActivityForResult();
            assertEquals(1000, scan.requestCode);
            assertEquals(ScanQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
            // Delivers the answer as though ScanQRCodeActivity had finished with this address.
            shadowOf(screen.get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("ip", "127.0.0.1"));
            Intent album = shadowOf(screen.get()).getNextStartedActivity();
            assertTrue(album.getBooleanExtra("isQR", false));
            assertEquals("127.0.0.1", AppUtil.currentDevice.ip);
            assertEquals(DeviceType.MOBILE, AppUtil.currentDevice.type);
        } finally {
            // Destroyed in finally, the screen before the receiver, even when an assertion fails.
            screen.destroy();
            receiver.destroy();
        }
    }

    @Test
    public void firstEmptySearchShowsHelpOnce() {
        // With no receiver running, the search comes back empty, which is what brings up the help
        // the first time.
        TestHost.openUntilDialog(SeleteMobileActivity.class, "sendDialog").pause().stop().destroy();
        TestHost.assertHelpOnlyFromMenu(SeleteMobileActivity.class, "sendDialog");
    }
}
