/*
 * Tests the computer selection screen, SeleteComputerActivity. The first test runs a
 * DesktopReceiver named "Office PC" that announces itself from a background thread. It waits for
 * the grid to list the computer, taps it, and checks that AppUtil.currentDevice becomes that
 * computer and that AlbumActivity starts with the connected text. The second test relies on the
 * first search finding nothing. The "sendHelp" dialog then appears, survives a recreate, and its
 * how button opens the QR scanner. TestHost finally checks that on a later start the dialog comes
 * only from the menu.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.dialog.ConfirmDialog2;

import desktop.DesktopReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SendToComputerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheAnnouncingComputerAndATapOpensTheAlbumForIt() throws Exception {
        DesktopReceiver desktop = new DesktopReceiver(folder.getRoot(), "Office PC");
        // announce runs on its own thread, and the grid is expected to fill from what it sends.
        new Thread(desktop::announce).start();
        ActivityController<SeleteComputerActivity> screen = Robolectric.buildActivity(SeleteComputerActivity.class).setup();
        try {
            GridView grid = screen.get().findViewById(R.id.device_grid);
            TestHost.waitFor(() -> grid.getAdapter().getCount() > 0);
            // A grid row shows the name and then the bracketed address, each as its own TextView
            // line.
            assertEquals("Office PC\n[127.0.0.1]\n", TestHost.texts(grid.getAdapter().getView(0, null, grid)));
            grid.performItemClick(null, 0, 0);

            assertEquals("127.0.0.1", AppUtil.currentDevice.ip);
            assertEquals(DeviceType.COMPUTER, AppUtil.currentDevice.type);
            Intent album = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
            assertEquals(screen.get().getString(R.string.computer_connected), album.getStringExtra("connTxt"));
        } finally {
            screen.destroy();
            // Closing in finally stops the announcing even when an assertion fails, so it cannot
            // reach later tests.
            desktop.close();
        }
    }

    @Test
    public void firstEmptySearchShowsHelpOnceAndItsHowOpensTheScanner() {
        ActivityController<SeleteComputerActivity> screen = TestHost.openUntilDialog(SeleteComputerActivity.class, "sendHelp");
        // Recreating checks that the restored dialog still works after a configuration change.
        screen.recreate();
        SeleteComputerActivity activity = screen.get();
        ((ConfirmDialog2) activity.getSupportFragmentManager().findFragmentByTag("sendHelp")).getView().findViewById(R.id.btn_how).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The computer screen asks the scanner with 1001, while the phone screen uses 1000.
        assertEquals(1001, scan.requestCode);
        assertEquals(ScanQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        screen.pause().stop().destroy();
        TestHost.assertHelpOnlyFromMenu(SeleteComputerActivity.class, "sendHelp");
    }
}
