/*
 * Drives AlbumActivity under Robolectric against a DesktopReceiver that runs on its own thread and
 * writes what it gets into a temporary folder. setUp writes three photos with distinct sizes and
 * modification times and points AppUtil.currentDevice at the loopback address as a computer. It
 * starts MainActivity first so the setting.prf flags are loaded into AppUtil. Album loading and
 * sending run off the test thread, so every check that follows them waits through
 * TestHost.waitFor.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.ImageFolder;
import com.tellenex.photo.transfer.core.ImageInfo;

import desktop.DesktopReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Rule
    public TemporaryFolder desktopFolder = new TemporaryFolder();
    private ActivityController<AlbumActivity> controller;
    private AlbumActivity album;
    private DesktopReceiver desktop;

    @Before
    public void setUp() throws Exception {
        TestHost.startPhone();
        // Newest first, the order is new.jpg (1.7e12 ms), shot.png (1.5e12), then old.jpg
        // (1.0e12). Positions 0, 1 and 2 of All are therefore new, shot and old.
        photo("DCIM/Camera/old.jpg", 1000, 1_000_000_000_000L);
        photo("DCIM/Camera/new.jpg", 2000, 1_700_000_000_000L);
        photo("Pictures/Screenshots/shot.png", 3000, 1_500_000_000_000L);
        AppUtil.currentDevice = new DeviceInfo();
        AppUtil.currentDevice.ip = "127.0.0.1";
        AppUtil.currentDevice.name = "Office PC";
        AppUtil.currentDevice.type = DeviceType.COMPUTER;
        Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // Either may be unset when a test never opened the screen or never started the receiver.
        if (controller != null) {
            controller.destroy();
        }
        if (desktop != null) {
            desktop.close();
        }
    }

    private static void photo(String path, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        // Seeding the random bytes with the size gives each file different yet repeatable content,
        // so the byte comparisons catch a swapped file.
        new java.util.Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        file.setLastModified(modified);
    }

    private void open() {
        controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        album = controller.get();
        // Waits for photos, filled by the background album load, before any test touches the grid.
        TestHost.waitFor(() -> album.photos != null);
    }

    private void startDesktop() throws Exception {
        desktop = new DesktopReceiver(desktopFolder.getRoot(), "Office PC");
        new Thread(desktop).start();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) album.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void pick(int position) {
        GridView grid = album.findViewById(0x7f0b005f);
        // Builds the item view for the position and clicks its checkbox, as a tap on that cell
        // would.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_checkbox).performClick();
    }

    private void send() {
        album.findViewById(0x7f0b0063).performClick();
    }

    private void assertReceived(String... names) throws Exception {
        // Waits until the folder holds exactly as many entries as names. Files are matched by name
        // alone, so two sent photos with one name would collide.
        TestHost.waitFor(() -> desktopFolder.getRoot().list().length == names.length);
        for (String name : names) {
            File sent = new File(Environment.getExternalStorageDirectory(), name);
            assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(desktopFolder.getRoot(), sent.getName()).toPath()));
        }
    }

    @Test
    public void showsAllFirstNewestFirstAndThePopupSwitchesFolders() {
        open();
        TextView name = album.findViewById(0x7f0b0065);
        assertEquals("All(3)", name.getText().toString());
        // Index 0 is new.jpg and index 2 is old.jpg, following the newest-first order of the
        // modified times set in setUp.
        assertEquals("new.jpg", new File(((ImageInfo) album.photos.get(0)).imagePath).getName());
        assertEquals("old.jpg", new File(((ImageInfo) album.photos.get(2)).imagePath).getName());

        album.findViewById(0x7f0b0064).performClick();
        ListView folders = (ListView) album.albumPopup.getContentView();
        // Three entries: All, plus the Camera and Screenshots folders.
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("All\n", TestHost.texts(folders.getAdapter().getView(0, null, folders).findViewById(R.id.folder_name)));
        // The scanner's folder order is not fixed here, so the Screenshots position is found from
        // its text rather than assumed.
        int screenshots = album.albumList.get(1).toString().contains("Screenshots") ? 1 : 2;
        folders.performItemClick(null, screenshots, screenshots);
        // Choosing it retitles the screen to name(count), closes the popup and leaves one photo in
        // the grid.
        assertEquals("Screenshots(1)", name.getText().toString());
        assertFalse(album.albumPopup.isShowing());
        assertEquals(1, ((GridView) album.findViewById(0x7f0b005f)).getAdapter().getCount());
    }

    @Test
    public void sendsThePickedPhotosAndNotifiesWhenInTheBackground() throws Exception {
        startDesktop();
        open();
        // Positions 0 and 2 are new.jpg and old.jpg, the files assertReceived expects.
        pick(0);
        pick(2);
        assertEquals(View.VISIBLE, album.findViewById(0x7f0b0060).getVisibility());
        send();
        // Pausing before the send ends tests the background path: the success dialog still
        // appears, the progress dialog is gone and one notification is posted.
        controller.pause();
        TestHost.waitFor(() -> dialog("sendSuccessDialog") != null);
        assertNull(dialog("sendDialog"));
        assertReceived("DCIM/Camera/new.jpg", "DCIM/Camera/old.jpg");
        NotificationManager notifications = (NotificationManager) album.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // After the successful send, the view that picking made visible is hidden again.
        assertEquals(View.INVISIBLE, album.findViewById(0x7f0b0060).getVisibility());
    }

    @Test
    public void aFailedSendIsSentAgainFromTheFailureDialog() throws Exception {
        open();
        pick(1);
        // No receiver is running yet, so this first send must fail.
        send();
        TestHost.waitFor(() -> dialog("sendFailedDialog") != null);
        startDesktop();
        // With the receiver now up, the dialog's OK button sends again. Position 1 was shot.png,
        // the one file expected.
        dialog("sendFailedDialog").getView().findViewById(R.id.btn_confirm_ok).performClick();
        TestHost.waitFor(() -> dialog("sendSuccessDialog") != null);
        assertReceived("Pictures/Screenshots/shot.png");
    }

    @Test
    public void theFailureDialogOutlastsARotation() {
        open();
        pick(1);
        send();
        TestHost.waitFor(() -> dialog("sendFailedDialog") != null);
        // The failure dialog found after recreation must still work: its OK press dismisses it.
        rotate();
        dialog("sendFailedDialog").getView().findViewById(R.id.btn_confirm_ok).performClick();
        TestHost.waitFor(() -> dialog("sendFailedDialog") == null);
    }

    @Test
    public void aPhotoInTheStorageRootIsListedAndAnotherScanCountsEachPhotoOnce() throws Exception {
        // A fourth photo directly under the storage root must be counted, giving All(4).
        photo("root.jpg", 4000, 1_600_000_000_000L);
        open();
        assertEquals("All(4)", ((TextView) album.findViewById(0x7f0b0065)).getText().toString());
        List<ImageFolder> again = new ArrayList<>();
        // A second collectAlbums on the same scanner must again total four, so repeated scans do
        // not count a photo twice.
        album.mediaScanner.collectAlbums(false, again);
        int count = 0;
        for (ImageFolder folder : again) {
            count += folder.count;
        }
        assertEquals(4, count);
    }

    @Test
    public void backDuringASendCancelsIt() throws Exception {
        // 64 << 20 is 67,108,864 bytes, so the transfer is still running when the back key
        // arrives.
        photo("DCIM/Camera/big.jpg", 64 << 20, 1_800_000_000_000L);
        // This socket accepts the send's connection but never reads from it, so the upload stalls
        // with the progress at 1/1.
        try (ServerSocket stalled = new ServerSocket(1986)) {
            open();
            pick(0);
            send();
            try (Socket peer = stalled.accept()) {
                TestHost.waitFor(() -> dialog("sendDialog") != null && TestHost.texts(dialog("sendDialog").getView()).contains("1/1"));
                dialog("sendDialog").getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                // The one-second wait gives any late failure message time to arrive. Neither
                // dialog may appear, so a cancel is not reported as a failure.
                long end = System.currentTimeMillis() + 1000;
                TestHost.waitFor(() -> System.currentTimeMillis() > end);
                assertNull(dialog("sendDialog"));
                assertNull(dialog("sendFailedDialog"));
            }
        }
    }

    @Test
    public void theTwentyFirstPhotoOfTheDayBringsTheLimitWhoseAcceptEndsUnpaid() throws Exception {
        AppUtil.transferPurchased = false;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // With 19 already sent today, the first of the two picks makes 20 and the second hits the
        // limit, so only new.jpg arrives.
        album().getSharedPreferences("setting.prf", Context.MODE_PRIVATE).edit()
                .putString("start_send_time", today).putInt("today_sended_count", 19).commit();
        startDesktop();
        open();
        pick(0);
        pick(1);
        send();
        TestHost.waitFor(() -> dialog("limitDialog") != null);
        assertReceived("DCIM/Camera/new.jpg");
        rotate();

        dialog("limitDialog").getView().findViewById(R.id.btn_message_accept).performClick();
        // Robolectric offers no store, so accepting ends with a billing toast and
        // transferPurchased stays false.
        assertEquals("Billing is unavailable: no store on this device.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.transferPurchased);
        controller.pause().stop();
        // Stopping the screen must leave the count saved at 20: the 19 stored plus the one photo
        // sent.
        assertEquals(20, album.getSharedPreferences("setting.prf", Context.MODE_PRIVATE).getInt("today_sended_count", 0));
    }

    @Test
    public void aNewDayStartsTheDailyCountAgain() throws Exception {
        album().getSharedPreferences("setting.prf", Context.MODE_PRIVATE).edit()
                .putString("start_send_time", "20200101").putInt("today_sended_count", 20).commit();
        startDesktop();
        open();
        pick(0);
        send();
        TestHost.waitFor(() -> dialog("sendSuccessDialog") != null);
        assertEquals(1, AppUtil.displayMode);
        rotate();
        // The success dialog found after recreation must still close on its OK button.
        dialog("sendSuccessDialog").getView().findViewById(R.id.btn_message_ok).performClick();
        TestHost.waitFor(() -> dialog("sendSuccessDialog") == null);
    }

    /** The screen is made again, as on a rotation; its dialogs come back. */
    private void rotate() {
        controller.recreate();
        album = controller.get();
        TestHost.waitFor(() -> album.photos != null);
    }

    private static Context album() {
        // The application context reaches the same setting.prf preferences the activity reads
        // later, so they can be written before it exists.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void pickAllSendsEveryPhotoOfTheFolderAndPickNoneAndClearEmptyTheSelection() throws Exception {
        startDesktop();
        open();
        Toolbar toolbar = album.findViewById(R.id.toolbar);
        // Triggers toolbar menu item 0 through the menu, as a user tap would.
        Runnable tapMenu = () -> toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        tapMenu.run();
        // After the first tap, all three photos of All are selected and the title offers
        // PICK_NONE. The second tap empties the selection.
        assertEquals(album.getString(R.string.PICK_NONE), toolbar.getMenu().getItem(0).getTitle());
        assertEquals(3, album.selectedItems.size());
        tapMenu.run();
        assertEquals(0, album.selectedItems.size());
        tapMenu.run();
        // After a third tap selects all again, clicking this view must empty the selection and
        // reset the title to PICK_ALL, so the next tap selects rather than clears.
        album.findViewById(0x7f0b0062).performClick();
        assertEquals(0, album.selectedItems.size());
        assertEquals(album.getString(R.string.PICK_ALL), toolbar.getMenu().getItem(0).getTitle());
        tapMenu.run();
        send();
        TestHost.waitFor(() -> dialog("sendSuccessDialog") != null);
        assertReceived("DCIM/Camera/new.jpg", "DCIM/Camera/old.jpg", "Pictures/Screenshots/shot.png");
    }
}
