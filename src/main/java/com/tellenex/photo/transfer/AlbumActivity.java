/*
 * Lets the user pick photos from device albums and send them to the connected device, with a
 * loading dialog, a send progress dialog, a daily send limit and interstitial ads. onCreate builds
 * the views and starts a DeviceListLoader on a background thread, and onAlbumsLoaded later fills
 * the grid from the first folder in albumList. The photos collected in selectedItems drive
 * updateViews, which switches between the album picker and the selected panel. sendItem runs a
 * FileSender on its own thread with uiHandler, and updateSendProgress, onSendSuccess, onSendFailed
 * and showLimitDialog change the dialogs for each outcome. Unless transfer is purchased, a per-day
 * count held in AppUtil.displayMode and tied to a yyyyMMdd date is loaded from and saved to the
 * setting.prf preferences.
 */
package com.tellenex.photo.transfer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.b;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.tellenex.photo.transfer.adapter.FolderAdapter;
import com.tellenex.photo.transfer.adapter.PhotoGridAdapter;
import com.tellenex.photo.transfer.adapter.PhotoViewHolder;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.ImageFolder;
import com.tellenex.photo.transfer.core.ImageLoader;
import com.tellenex.photo.transfer.core.MediaScanner;
import com.tellenex.photo.transfer.core.PurchaseManager;
import com.tellenex.photo.transfer.core.TransferLog;
import com.tellenex.photo.transfer.dialog.CancelListener;
import com.tellenex.photo.transfer.dialog.ChoiceDialog;
import com.tellenex.photo.transfer.dialog.MessageDialog;
import com.tellenex.photo.transfer.dialog.OnAcceptListener;
import com.tellenex.photo.transfer.dialog.OnConfirmListener;
import com.tellenex.photo.transfer.dialog.OnOkListener;
import com.tellenex.photo.transfer.dialog.ProgressDialog3;
import com.tellenex.photo.transfer.dialog.SingleButtonDialog;
import com.tellenex.photo.transfer.dialog.TwoButtonDialog;
import com.tellenex.photo.transfer.net.FileSender;
import com.tellenex.photo.transfer.widget.AlbumPopupWindow;
import com.tellenex.photo.transfer.widget.MyRelativeLayout;
import com.tellenex.photo.transfer.widget.PanelTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the dialog listener interfaces so dialogs can call back into it: onConfirm starts
 * sendItem, onOk shows an ad, onAccept starts a purchase and onCancel stops a send.
 */
public class AlbumActivity extends AppCompatActivity implements View.OnClickListener, OnConfirmListener, OnOkListener, OnAcceptListener, CancelListener {
    FolderAdapter albumListAdapter;
    private GridView albumGrid;
    /**
     * True while the first menu item should read PICK_ALL; onSendSuccess and the clear button set
     * it back and retitle the item only when it was false.
     */
    boolean offersPickAll;
    PublisherInterstitialAd interstitialAd;
    AlbumHandler uiHandler;
    ImageView albumArrow;
    private ImageButton sendButton;
    private ImageButton clearButton;
    AlbumPopupWindow albumPopup;
    private int popupMaxHeight;
    private int popupYOffset;
    private View anchorView;
    private LinearLayout albumPickerLayout;
    private TextView connectionText;
    private TextView statusText;
    private TextView selectedCountText;

    /**
     * Images of the folder shown in the grid; null until onAlbumsLoaded sets it, and both null and
     * empty mean there is nothing to show or send.
     */
    ArrayList photos;
    /**
     * Folder list shared with the popup's FolderAdapter; onAlbumsLoaded reads index 0, so it must
     * hold at least one folder by then.
     */
    List albumList = new ArrayList();
    /**
     * Selected photos, shared by reference with the grid adapter and handed to FileSender; 20 is
     * only the starting capacity, not a limit.
     */
    ArrayList selectedItems = new ArrayList(20);
    TextView albumNameText;
    MenuItem sendMenuItem;
    PhotoGridAdapter albumAdapter;
    private PanelTextView emptyView;
    private MessageDialog progressDialog;
    private ProgressDialog3 sendDialog;
    MediaScanner mediaScanner;
    private ImageLoader imageLoader;

    private NotificationManager notificationManager;
    private MyRelativeLayout selectedPanel;
    private FileSender sendTask;

    /**
     * True between onResume and onPause; send results post a notification only while it is false,
     * that is, while the screen is not in front.
     */
    private boolean resumed;
    private SimpleDateFormat dateFormat;
    /**
     * The yyyyMMdd day that the current send count belongs to, compared as a string with todayDate
     * to detect a new day.
     */
    private String sendStartDate;
    private PurchaseManager unlockHelper;
    /**
     * Folder highlighted in the popup; it starts at 0 to match the albumList index 0 that
     * onAlbumsLoaded shows.
     */
    int selectedIndex;
    String albumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isQr = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        albumName = getResources().getString(R.string.ALL);
        // initToolbar must run first because it creates albumAdapter, the buttons and
        // connectionText, which bindListeners and the intent handling below use.
        initToolbar();
        bindListeners();
        Intent intent = getIntent();
        if (intent != null) {
            connectionText.setText(intent.getStringExtra("connTxt"));
            isQr = intent.getBooleanExtra("isQR", false);
        }
        // The handler and the popup's albumListAdapter are created before startLoading launches
        // the loader thread, so they exist when onAlbumsLoaded updates them.
        uiHandler = new AlbumHandler(this);
        initAlbumPopup();
        startLoading(isQr);
        // Ads are set up only when remove-ads was not bought, and the daily count is loaded only
        // when transfer was not bought; with transfer bought, the send button skips the limit.
        if (!AppUtil.removeAdsPurchased) {
            createAd();
            loadAd();
        }
        if (!AppUtil.transferPurchased) {
            loadSendCount();
        }
    }

    /**
     * Builds the folder popup: a ListView backed by FolderAdapter over the same albumList, plus
     * the height cap, anchor and offset that onClick uses to show it.
     */
    private void initAlbumPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_album, null);
        ListView albumList = (ListView) contentView.findViewById(R.id.album_list);
        albumListAdapter = new FolderAdapter(this, this.albumList);
        selectedIndex = 0;
        albumListAdapter.setSelectedPosition(selectedIndex);
        albumList.setAdapter(albumListAdapter);
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));

        int height = getResources().getDisplayMetrics().heightPixels;
        // Caps the popup at 70% of the screen height; for example, a 1920 px tall screen gives
        // Math.round(1344.0) = 1344 px.
        popupMaxHeight = Math.round(0.7f * height);
        albumPopup = new AlbumPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        albumPopup.setTouchable(true);
        albumPopup.setOutsideTouchable(true);
        albumPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        albumPopup.setAnimationStyle(R.style.AlbumPopupAnimation);
        albumPopup.setOnDismissListener(new PopupDismissListener(this));
        anchorView = findViewById(R.id.album_layout);
        popupYOffset = getResources().getDimensionPixelSize(R.dimen.popup_y_offset);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        // The first item is both the send action and the PICK_ALL title holder; onSendSuccess and
        // the clear button reset its title.
        sendMenuItem = menu.getItem(0);
        offersPickAll = true;
        // The menu may be built before or after loading finishes. Send stays disabled here until
        // photos is non-empty, and onAlbumsLoaded enables it when the menu already exists.
        if (photos == null) {
            sendMenuItem.setEnabled(false);
        } else if (photos.size() == 0) {
            sendMenuItem.setEnabled(false);
        }
        return true;
    }

    /**
     * Shows the LOAD_ALBUM dialog only if none is open, then runs DeviceListLoader off the UI
     * thread with the QR flag from the launching intent; onAlbumsLoaded dismisses the dialog.
     */
    private void startLoading(boolean qr) {
        if (progressDialog == null) {
            progressDialog = new MessageDialog();
            Bundle arg = new Bundle();
            arg.putInt("id", R.string.LOAD_ALBUM);
            progressDialog.setArguments(arg);
            progressDialog.commitDialog(getSupportFragmentManager().beginTransaction(), "dialog", true);
        }
        new Thread(new DeviceListLoader(this, qr)).start();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.PHOTO);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new AlbumBackListener(this));

        // menuListener is already set here because field initializers run before onCreate.
        toolbar.setOnMenuItemClickListener(menuListener);
        selectedPanel = (MyRelativeLayout) findViewById(R.id.album_selected_panel);
        albumPickerLayout = (LinearLayout) findViewById(R.id.album_picker);
        albumNameText = (TextView) findViewById(R.id.album_name);
        albumArrow = (ImageView) findViewById(R.id.album_arrow);
        sendButton = (ImageButton) findViewById(R.id.album_send);
        clearButton = (ImageButton) findViewById(R.id.album_clear);
        clearButton.setOnClickListener(this);

        albumGrid = (GridView) findViewById(R.id.album_grid);
        selectedCountText = (TextView) findViewById(R.id.album_selected_count);
        mediaScanner = new MediaScanner();
        // Attached to the application context; onDestroy releases it.
        mediaScanner.attach(getApplicationContext());
        imageLoader = new ImageLoader();
        // photos is still null at this point. onAlbumsLoaded hands the real list in through
        // setItems.
        albumAdapter = new PhotoGridAdapter(this, photos, selectedItems, imageLoader);
        albumGrid.setAdapter(albumAdapter);
        emptyView = (PanelTextView) findViewById(R.id.album_empty);
        connectionText = (TextView) findViewById(R.id.album_connection);
        statusText = (TextView) findViewById(R.id.album_device);
        // AppUtil.currentDevice must be set before this activity starts, since its name labels the
        // target device and sendItem later reads its address and type.
        statusText.setText(AppUtil.currentDevice.name);
    }

    private void bindListeners() {
        albumAdapter.setListener(new AlbumCheckListener(this));
        sendButton.setOnClickListener(this);
        albumPickerLayout.setOnClickListener(this);
    }

    /**
     * Has three states. With no photos, both the selection panel and the album picker are hidden.
     * With a selection, the panel replaces the picker. With no selection, the picker shows. The
     * count label reads the PHOTO_PICKED text followed by, for example, (3) for three picks, and
     * it is left unchanged while there are no photos.
     */
    final void updateViews() {
        if (photos == null || photos.size() <= 0) {
            selectedPanel.setVisibility(View.INVISIBLE);
            albumPickerLayout.setVisibility(View.INVISIBLE);
        } else {
            if (selectedItems.size() > 0) {
                selectedPanel.setVisibility(View.VISIBLE);
                albumPickerLayout.setVisibility(View.INVISIBLE);
            } else {
                albumPickerLayout.setVisibility(View.VISIBLE);
                selectedPanel.setVisibility(View.INVISIBLE);
            }
            selectedCountText.setText(getString(R.string.PHOTO_PICKED) + "(" + selectedItems.size() + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before updateViews, so send results arriving from now on skip the notification.
        resumed = true;
        updateViews();
        TransferLog.info("transfer", "album activity onResume");
        b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        b.a(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    final void onSendSuccess() {
        if (!resumed) {
            showNotification(getResources().getString(R.string.NOTIFICATION_SEND_SUCCESS));
        }
        // selectedItems is cleared before updateViews, so the picker replaces the selected panel.
        selectedItems.clear();
        updateViews();
        clearSelection();
        if (sendMenuItem != null && !offersPickAll) {
            offersPickAll = true;
            sendMenuItem.setTitle(R.string.PICK_ALL);
        }
        if (sendDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even when the result arrives after
            // onSaveInstanceState, for example while the screen is in the background.
            sendDialog.dismissAllowingStateLoss();
            sendDialog = null;
        }
        new SingleButtonDialog(this).showDialog(getSupportFragmentManager(), "sendSuccessDialog", true);
    }

    @Override
    public void onOk() {
        // Shows the loaded interstitial ad and requests a new one.
        if (!AppUtil.removeAdsPurchased) {
            showAd();
            loadAd();
        }
    }

    final void onSendFailed(int errorCode) {
        if (!resumed) {
            showNotification(getResources().getString(R.string.NOTIFICATION_SEND_FAILED));
        }
        if (sendDialog != null) {
            sendDialog.dismissAllowingStateLoss();
            sendDialog = null;
        }
        // Unlike success, the selection is kept, so a later sendItem call, for example from
        // onConfirm, sends the same list.
        new ChoiceDialog(errorCode, this).showDialog(getSupportFragmentManager(), "sendFailedDialog", true);
    }

    /**
     * Runs once albumList is filled: closes the loading dialog and shows the first folder in the
     * grid, the title and the popup list.
     */
    final void onAlbumsLoaded() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }

        photos = ((ImageFolder) albumList.get(0)).images;
        this.albumName = ((ImageFolder) albumList.get(0)).name;
        // An empty first folder shows the empty view and returns early, so the adapter, title and
        // Send item stay unchanged and Send stays disabled.
        if (photos == null || photos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.INVISIBLE);
            return;
        }
        if (albumAdapter != null) {
            albumAdapter.setItems(photos);
            albumAdapter.notifyDataSetChanged();
        }
        if (albumNameText != null) {
            if (photos != null) {
                // A folder with 42 images reads as its name followed by (42).
                albumNameText.setText(albumName + "(" + photos.size() + ")");
            } else {
                albumNameText.setText(albumName + "(0)");
            }
        }
        updateViews();
        // Enables Send when the menu was built before loading finished; otherwise
        // onCreateOptionsMenu handles it.
        if (sendMenuItem != null && photos != null && photos.size() > 0) {
            sendMenuItem.setEnabled(true);
        }
        if (albumListAdapter != null) {
            albumListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates and shows the progress dialog on the first update when none is open; later calls
     * only update the total and sent counts.
     */
    void updateSendProgress(int toSendCount, int sentCount) {
        if (sendDialog == null) {
            sendDialog = new ProgressDialog3(R.string.SENDING, this, toSendCount, sentCount);
            sendDialog.showDialog(getSupportFragmentManager(), "sendDialog", true);
        }
        sendDialog.updateProgress(toSendCount, sentCount);
    }

    /**
     * Replaces the progress dialog with the same TwoButtonDialog the send button shows at the
     * daily limit; it is given this activity, which implements onAccept.
     */
    final void showLimitDialog() {
        if (sendDialog != null) {
            sendDialog.dismissAllowingStateLoss();
            sendDialog = null;
        }
        new TwoButtonDialog(this).showDialog(getSupportFragmentManager(), "limitDialog", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks any running send as cancelled; sendItem clears the flag before the next send.
        AppUtil.sendCancelled = true;
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
        if (uiHandler != null) {
            // A null token removes every pending callback and message, so none are handled for the
            // destroyed activity.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (notificationManager != null) {
            // Uses the same id 101 that showNotification posts with.
            notificationManager.cancel(101);
            notificationManager = null;
        }
        selectedItems.clear();
        progressDialog = null;
        sendDialog = null;
        interstitialAd = null;
        if (unlockHelper != null) {
            unlockHelper.dispose();
            unlockHelper = null;
        }
        if (mediaScanner != null) {
            mediaScanner.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_clear:
                // Clearing matches the reset in onSendSuccess, without the notification or
                // dialogs.
                if (selectedItems.size() > 0) {
                    selectedItems.clear();
                    updateViews();
                    clearSelection();
                    if (sendMenuItem != null && !offersPickAll) {
                        offersPickAll = true;
                        sendMenuItem.setTitle(R.string.PICK_ALL);
                        return;
                    }
                    return;
                }
                return;
            case R.id.album_send:
                // With transfer purchased, the daily check is skipped and the send starts from
                // index 0.
                if (AppUtil.transferPurchased) {
                    sendItem(0);
                    return;
                }
                String today = todayDate();
                // A new day, compared as yyyyMMdd strings, resets the count even if the activity
                // stayed open past midnight.
                if (!today.equals(sendStartDate)) {
                    sendStartDate = today;
                    AppUtil.displayMode = 0;
                }
                // Up to 19 sends today are allowed: a count of 19 sends, while 20 shows the limit
                // dialog instead.
                if (AppUtil.displayMode < 20) {
                    sendItem(0);
                    return;
                } else {
                    new TwoButtonDialog(this).showDialog(getSupportFragmentManager(), "limitDialog", true);
                    return;
                }
            case R.id.album_picker:
                if (albumPopup == null || albumListAdapter == null) {
                    return;
                }
                // Compares the total row height with the cap; for example, 12 rows of 120 px is
                // 1440 > 1344, so the height is capped, while 5 rows is 600, so the popup wraps
                // its content.
                if (getResources().getDimensionPixelSize(R.dimen.folder_row_height) * albumListAdapter.getCount() > popupMaxHeight) {
                    albumPopup.setHeight(popupMaxHeight);
                } else {
                    albumPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1), so the popup sits
                // bottom-centre, raised by popupYOffset.
                albumPopup.showAtLocation(anchorView, 81, 0, popupYOffset);
                if (albumArrow != null) {
                    albumArrow.setImageResource(R.drawable.arrow_up);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Unchecks only the grid's current child views, the cells on screen; each child's tag must be
     * a PhotoViewHolder. selectedItems is not touched here, so callers clear it themselves.
     */
    final void clearSelection() {
        if (albumGrid != null && albumGrid.getChildCount() > 0) {
            int count = albumGrid.getChildCount();
            for (int i = 0; i < count; i++) {
                ((PhotoViewHolder) albumGrid.getChildAt(i).getTag()).checkBox.setChecked(false);
            }
        }
    }

    /**
     * Checks the boxes of on-screen cells only, using the same PhotoViewHolder tags as
     * clearSelection.
     */
    final void selectAll() {
        if (albumGrid != null && albumGrid.getChildCount() > 0) {
            int count = albumGrid.getChildCount();
            for (int i = 0; i < count; i++) {
                ((PhotoViewHolder) albumGrid.getChildAt(i).getTag()).checkBox.setChecked(true);
            }
        }
    }

    @Override
    public void onConfirm(int buttonId) {
        sendItem(buttonId);
    }

    /**
     * buttonId acts as the number already sent, and the send runs only while it is below the
     * selection size; for example, with 5 picks, 0 starts a full send and 5 does nothing. It
     * reuses an open progress dialog, clears the shared cancel flag, then starts FileSender on a
     * new thread with the current device's address and type and uiHandler.
     */
    private void sendItem(int buttonId) {
        if (selectedItems.size() > buttonId) {
            if (sendDialog == null) {
                sendDialog = new ProgressDialog3(R.string.SENDING, this, selectedItems.size(), buttonId);
            }
            sendDialog.showDialog(getSupportFragmentManager(), "sendDialog", true);
            AppUtil.sendCancelled = false;
            sendTask = new FileSender(1986, AppUtil.currentDevice.ip, uiHandler, AppUtil.currentDevice.type, buttonId, selectedItems);
            new Thread(sendTask).start();
        }
    }

    /**
     * Closes the running sender, drops the reference and dismisses the progress dialog; the next
     * sendItem creates a new sender.
     */
    @Override
    public void onCancel() {
        TransferLog.info("transfer", "user cancel send");
        if (sendTask != null) {
            sendTask.close();
        }
        sendTask = null;
        if (sendDialog != null) {
            sendDialog.dismissAllowingStateLoss();
            sendDialog = null;
        }
    }

    /**
     * Saves the day and the count each time the activity stops, so loadSendCount can restore them;
     * commit writes synchronously.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = getSharedPreferences("setting.prf", Context.MODE_PRIVATE).edit();
        editor.putString("start_send_time", sendStartDate);
        editor.putInt("today_sended_count", AppUtil.displayMode);
        editor.commit();
    }

    /**
     * A missing or different stored date starts a new day at 0 and writes it back; the same date
     * restores the saved count, defaulting to 0.
     */
    private void loadSendCount() {
        SharedPreferences preference = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
        sendStartDate = preference.getString("start_send_time", null);
        String today = todayDate();
        if (sendStartDate == null || !today.equals(sendStartDate)) {
            sendStartDate = today;
            AppUtil.displayMode = 0;
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("start_send_time", sendStartDate);
            editor.putInt("today_sended_count", AppUtil.displayMode);
            editor.commit();
        } else {
            AppUtil.displayMode = preference.getInt("today_sended_count", 0);
        }
        TransferLog.info("transfer", "start time: " + sendStartDate + "   " + AppUtil.displayMode);
    }

    /**
     * The formatter is created on first use; Locale.US keeps the output in ASCII digits, so stored
     * and current strings compare equal whatever the device locale.
     */
    private String todayDate() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    private void createAd() {
        if (interstitialAd == null) {
            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
    }

    /**
     * Shows only an ad that has finished loading; otherwise it does nothing.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Creates the ad if needed, then runs the load request on the UI thread through AdLoader.
     */
    private void loadAd() {
        if (interstitialAd == null) {
            createAd();
        }
        TransferLog.info("transfer", "ads load createAdRequest");
        runOnUiThread(new AdLoader(this));
    }

    /**
     * Each accept replaces the previous PurchaseManager and starts buying unlock_phototransfer
     * from this activity; onDestroy disposes the latest one.
     */
    @Override
    public void onAccept() {
        unlockHelper = null;
        unlockHelper = new PurchaseManager(this, "unlock_phototransfer");
        unlockHelper.startPurchase((Activity) this);
    }

    /**
     * Id 101 makes each new notification replace the previous one, and tapping it opens
     * AlbumActivity through a PendingIntent reused with FLAG_UPDATE_CURRENT. The manager is kept
     * so onDestroy can cancel the notification.
     */
    private void showNotification(String text) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle(getResources().getString(R.string.APP_NAME));
        mBuilder.setContentText(text);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, AlbumActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, mBuilder.build());
    }

    /**
     * Initialized with the instance, before onCreate runs, so initToolbar can attach it to the
     * toolbar.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new AlbumMenuItemListener(this);
}
