/*
 * Tests ReceiveFileActivity as the receiving end of a transfer over a real loopback socket on port
 * 1986. setUp mounts storage and the media provider, builds the activity through resume, and
 * points saved at the PhotoTransfer folder where received files land. tearDown destroys the
 * activity after each test. Transfers come either from the app's own FileSender or from
 * partialTransfer, which writes a header and only part of a body so the activity is caught
 * mid-file. Other tests cover the Wi-Fi status line, the QR dialog and help pages across
 * recreation.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.ImageInfo;
import com.tellenex.photo.transfer.net.FileSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    /**
     * Kept so that tests can pause, recreate and destroy the same activity. After each recreate,
     * receiver is refreshed from it.
     */
    private ActivityController<ReceiveFileActivity> controller;
    private ReceiveFileActivity receiver;
    /**
     * The tests count this folder's entries, so it must hold only files from the current test.
     */
    private File saved;

    @Before
    public void setUp() {
        TestHost.startPhone();
        controller = Robolectric.buildActivity(ReceiveFileActivity.class).setup();
        receiver = controller.get();
        saved = new File(Environment.getExternalStorageDirectory(), "PhotoTransfer");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The Random is seeded with the size, so a given size always gives the same bytes. Only
     * imagePath is set on the returned ImageInfo.
     */
    private static ImageInfo photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] data = new byte[size];
        new java.util.Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        ImageInfo image = new ImageInfo();
        image.imagePath = file.getPath();
        return image;
    }

    @Test
    public void takesTwoFilesWithToastMediaScanAndNotification() throws Exception {
        // The activity is paused before the transfer. In that state the test expects both a toast
        // and a notification.
        controller.pause();
        // 5000 and 1500000 bytes give one small and one large file, which the sort below tells
        // apart.
        ArrayList<ImageInfo> photos = new ArrayList<>(List.of(photo("a.jpg", 5000), photo("b.png", 1500000)));
        // Resets shared static flags that an earlier test may have left: any cancel is cleared and
        // the transfer is marked as bought.
        AppUtil.sendCancelled = false;
        AppUtil.transferPurchased = true;
        // Sends from a background thread to the activity listening on loopback. The main thread
        // stays free to run the looper inside waitFor.
        new Thread(new FileSender(1986, "127.0.0.1", null, DeviceType.MOBILE, 0, photos)).start();

        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast has a custom view, so its text is read through TestHost.texts, which ends each
        // TextView's text with a newline.
        assertEquals(receiver.getString(R.string.receive_complete_message) + "\n", TestHost.texts(ShadowToast.getLatestToast().getView()));
        File[] files = saved.listFiles();
        assertEquals(2, files.length);
        // Sorting by length puts the 5000-byte jpg at index 0 and the 1500000-byte png at index 1,
        // whatever order listFiles returned.
        java.util.Arrays.sort(files, (x, y) -> Long.compare(x.length(), y.length()));
        assertTrue(files[0].getName().endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(new File(photos.get(1).imagePath).toPath()), Files.readAllBytes(files[1].toPath()));

        NotificationManager notifications = (NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        TestHost.waitFor(() -> scanned().contains("file://" + files[1].getPath()) && scanned().contains("file://" + files[0].getPath()));
    }

    /**
     * Joins the data URIs of every media-scan broadcast the application has seen so far, one per
     * line, for the substring checks.
     */
    private static String scanned() {
        StringBuilder scanned = new StringBuilder();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                scanned.append(intent.getDataString()).append('\n');
            }
        }
        return scanned.toString();
    }

    /** Starts sending one 1000-byte file and stops after 10 bytes of it. */
    private static void partialTransfer(Socket socket) throws Exception {
        // DataOutputStream writes ints big-endian. Each Integer.reverseBytes call flips the int,
        // so it goes out on the wire in little-endian order.
        DataOutputStream output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        output.writeBytes("D0000");
        output.writeInt(Integer.reverseBytes(1));
        output.writeBytes("dr7");
        output.writeInt(Integer.reverseBytes(5));
        // Per the method's note, 1000 is the file size. Only 10 body bytes follow the name, so the
        // file stays unfinished.
        output.writeInt(Integer.reverseBytes(1000));
        output.writeBytes("x.jpg");
        output.write(new byte[10]);
        // Pushes the buffered header and partial body out. The socket stays open until the
        // caller's try block closes it.
        output.flush();
    }

    private DialogFragment progressOfAPartFile() {
        // Waits until both the progress dialog is attached and the part file exists on disk, so
        // the caller can break off or cancel mid-file.
        TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("dialog") != null && saved.list().length == 1);
        return (DialogFragment) receiver.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void showsProgressAndASenderThatBreaksOffGivesTheErrorToastAndLeavesNoPartFile() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 1986)) {
            partialTransfer(socket);
            DialogFragment progress = progressOfAPartFile();
            // 0/1 shows the one announced file is not finished yet.
            assertEquals(receiver.getString(R.string.dialog_receiving) + "\n0/1\n", TestHost.texts(progress.getView()));
        }
        // Leaving the try closes the socket mid-file. The activity must then show the error toast
        // and remove the part file.
        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(receiver.getString(R.string.transfer_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.list().length);
    }

    @Test
    public void backDuringAReceiveCancelsItAndLeavesNoPartFile() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 1986)) {
            partialTransfer(socket);
            Dialog progress = progressOfAPartFile().getDialog();
            // Back is sent to the dialog as a down event followed by an up event, as a real key
            // press arrives.
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The wait runs while the socket is still open, so the cancel itself, not a dropped
            // connection, must delete the part file and dismiss the dialog.
            TestHost.waitFor(() -> saved.list().length == 0 && receiver.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        }
    }

    @Test
    public void aFileLargerThanTheFreeSpaceGivesTheFailureDialog() throws Exception {
        // Reports 100 blocks with zero free and zero available, so any announced size is larger
        // than the free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        try (Socket socket = new Socket("127.0.0.1", 1986)) {
            partialTransfer(socket);
            // Waits inside the try, so the failure dialog must come from the space check while the
            // sender is still connected.
            TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("failedDialog") != null);
        }
        // The file is refused before any part file is left behind, so the folder is empty.
        assertEquals(0, saved.list().length);
    }

    @Test
    public void wifiStateSwitchesTheStatusLineAndTheQrRowShowsTheAddress() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) receiver.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes ConnectivityManager report a connected Wi-Fi network. The activity learns of it
        // only through the broadcast below.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        TestHost.waitFor(() -> receiver.findViewById(R.id.connected_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, receiver.findViewById(R.id.disconnected_text).getVisibility());
        assertTrue(((TextView) receiver.findViewById(R.id.wifi_text)).getText().toString().startsWith("Wifi: "));

        // Sets a known address, so the QR image has an exact text to decode.
        receiver.ipAddress = "127.0.0.1";
        receiver.findViewById(R.id.qr_start_layout).performClick();
        TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("imageDialog") != null);
        DialogFragment dialog = (DialogFragment) receiver.getSupportFragmentManager().findFragmentByTag("imageDialog");
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(R.id.iv_dialog_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the dialog's ARGB pixels, which proves the image is a readable QR code for
        // the address.
        assertEquals("127.0.0.1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // After recreate, the fragment manager restores the dialog under the same tag.
        controller.recreate();
        receiver = controller.get();
        assertNotNull(receiver.getSupportFragmentManager().findFragmentByTag("imageDialog"));

        // Clearing the Wi-Fi info and sending WIFI_STATE_CHANGED_ACTION must switch the screen
        // back to its disconnected layout.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        receiver.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        TestHost.waitFor(() -> receiver.findViewById(R.id.disconnected_text).getVisibility() == View.VISIBLE);
        assertEquals(receiver.getString(R.string.no_wifi), ((TextView) receiver.findViewById(R.id.wifi_text)).getText().toString());
    }

    @Test
    public void helpOpensBothHelpPagesThatOutlastARotationWhichStopsTheOldBroadcast() {
        // Each pair holds the entry's view id in the help dialog and the title string its detail
        // page shows.
        for (int[] page : new int[][] {{R.id.help_premission, R.string.help_premission}, {R.id.help_usb, R.string.help_usb}}) {
            ((Toolbar) receiver.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_help, 0);
            TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("helpDialog") != null);
            DialogFragment help = (DialogFragment) receiver.getSupportFragmentManager().findFragmentByTag("helpDialog");
            help.getView().findViewById(page[0]).performClick();
            // A click replaces the help dialog with a new fragment under the same tag, so the wait
            // looks for a different, non-null instance.
            TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("helpDialog") != help
                    && receiver.getSupportFragmentManager().findFragmentByTag("helpDialog") != null);
            controller.recreate();
            receiver = controller.get();
            DialogFragment detail = (DialogFragment) receiver.getSupportFragmentManager().findFragmentByTag("helpDialog");
            assertEquals(receiver.getString(page[1]), ((TextView) detail.getView().findViewById(R.id.help_title)).getText().toString());
            detail.getView().findViewById(R.id.help_button).performClick();
            // The detail page's button closes it, leaving no help dialog before the next round.
            TestHost.waitFor(() -> receiver.getSupportFragmentManager().findFragmentByTag("helpDialog") == null);
        }
        // After two recreations, only one live thread may be in UdpBroadcaster.run, so each
        // destroyed activity's broadcaster must have stopped. Counting all thread stack traces
        // checks this without a handle on the broadcaster.
        TestHost.waitFor(() -> Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.toString(stack).contains("UdpBroadcaster.run")).count() == 1);
    }
}
