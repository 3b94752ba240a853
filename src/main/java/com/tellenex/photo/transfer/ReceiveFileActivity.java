/*
 * Runs the receiving side of a transfer. On create it registers a receiver for Wi-Fi and hotspot
 * state changes. When external storage is mounted, it starts a FileReceiver thread on port 1986
 * that writes into a PhotoTransfer folder. It also starts a UdpBroadcaster thread on port 2009
 * that announces the device name. Network callbacks swap the connected and disconnected views and
 * refresh ipAddress. The package-visible show and update methods manage three dialog fields,
 * toasts and a notification. Flags in AppUtil (broadcastStopped, receiveCancelled) are set here
 * for code outside this class. onDestroy tears all of this down.
 */
package com.tellenex.photo.transfer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.TransferLog;
import com.tellenex.photo.transfer.dialog.ConfirmDialog;
import com.tellenex.photo.transfer.dialog.ImageDialog;
import com.tellenex.photo.transfer.dialog.OnBackListener;
import com.tellenex.photo.transfer.dialog.ProgressDialog2;
import com.tellenex.photo.transfer.net.FileReceiver;
import com.tellenex.photo.transfer.net.UdpBroadcaster;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

public class ReceiveFileActivity extends AppCompatActivity implements ConnectionListener, OnBackListener {
    // ReceiveFileActivity 接收文件  主页面

    private boolean hasSdCard;

    // Message Handler
    ActivityMessageHandler handler;

    /**
     * Created and registered in registerWifiReceiver, and unregistered in onDestroy, so it is
     * registered for as long as the activity exists.
     */
    private WifiStateReceiver wifiStateReceiver;

    private ImageView wifiIcon;
    private TextView wifiText;
    private LinearLayout connectedLayout;
    private TextView disconnectedText;
    private LinearLayout startLayout;

    // 底部三层 动画显示
    private ImageView waveImage1;
    ImageView waveImage2;
    ImageView waveImage3;
    private Animation firstAnimation;
    Animation secondAnimation;
    Animation thirdAnimation;

    // 二维码 的 宽高
    private int qrHeight;
    private int qrWidth;

    // IP 地址
    String ipAddress;

    // thread that receive files
    private FileReceiver fileServer;

    /**
     * Started only while in Thread.State.NEW. stopFileServer nulls it, so the next startFileServer
     * builds a fresh thread.
     */
    private Thread fileServerThread;

    // broadcasting
    // 广播 发送 名字 其他设备 可以接收到
    private UdpBroadcaster broadcastSender;
    /**
     * Reused while held. stopBroadcast nulls it together with broadcastSender.
     */
    private Thread broadcastThread;

    // 对话框显示
    ImageDialog imageDialog;
    /**
     * Created lazily by showReceiveDialog and reused across calls. It is dropped when a receive
     * succeeds or fails, so the next transfer gets a new dialog.
     */
    private ProgressDialog2 receiveDialog;
    private ConfirmDialog failedDialog;

    private boolean dialogShown;

    // 文件保存路径 /PhotoTransfer/
    String savePath;

    // 通知
    private NotificationManager notificationManager;

    /**
     * True between onResume and onPause. showSuccessToast posts a system notification only while
     * this is false.
     */
    private boolean isResumed;// whether the activity is in resumed state

    /** Called when the activity is first created. */
    // 第一步 创建接收文件 -- 控件初始化、WI-FI 监听、文件接收、广播
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_receive);
        dialogShown = false;

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.conn_receive);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new ReceiveFileCloseListener(this));
        // menuItemListener comes from a field initializer, so it already exists here. Field
        // initializers run when the activity object is constructed, before onCreate.
        mToolbar.setOnMenuItemClickListener(menuItemListener);
        registerWifiReceiver();
        // The handler must exist before startFileServer below, which hands it to the FileReceiver.
        handler = new ActivityMessageHandler(this);

        initViews();

        // When storage is not mounted, no receiver thread starts and savePath stays null. The
        // animation and broadcast below still run.
        hasSdCard = isExternalStorageMounted();

        // 宽 高
        qrWidth = getResources().getDimensionPixelSize(R.dimen.qr_code_width);
        // Read once, in pixels. createQrCode uses both for the matrix size and the bitmap size.
        qrHeight = getResources().getDimensionPixelSize(R.dimen.qr_code_height);

        if (hasSdCard) {
            // 启动 文件 接收 线程
            startFileServer();
        }

        // 开始底部 三层 动画
        startIconAnimation();
        // 向 局域网内 所有人 发送 广播
        startBroadcast();
    }

    // 控件初始化 三层 动画 二维码等
    private void initViews() {
        wifiIcon = (ImageView) findViewById(R.id.wifi_icon);
        wifiText = (TextView) findViewById(R.id.wifi_text);
        connectedLayout = (LinearLayout) findViewById(R.id.connected_layout);

        disconnectedText = (TextView) findViewById(R.id.disconnected_text);
        startLayout = (LinearLayout) findViewById(R.id.qr_start_layout);

        // 设置 扫描 二维码
        startLayout.setOnClickListener(new QrCodeClickListener(this));

        // 三层 动画 加载
        firstAnimation = AnimationUtils.loadAnimation(this, R.anim.receive_first);
        secondAnimation = AnimationUtils.loadAnimation(this, R.anim.receive_second);
        thirdAnimation = AnimationUtils.loadAnimation(this, R.anim.receive_third);

        // 设置 初始 延迟
        firstAnimation.setStartOffset(400);
        secondAnimation.setStartOffset(400);
        thirdAnimation.setStartOffset(400);

        // 底部三层 动画 添加
        waveImage1 = (ImageView) findViewById(R.id.wave_icon_1);
        waveImage2 = (ImageView) findViewById(R.id.wave_icon_2);
        waveImage3 = (ImageView) findViewById(R.id.wave_icon_3);

        // 一层 动画监听器
        firstAnimation.setAnimationListener(new QrAnimationListener(this));
        // 二层 动画监听器
        secondAnimation.setAnimationListener(new QrZoomListener(this));
    }

    // 开始动画播放
    private void startIconAnimation() {
        // Only the first wave is started in this method; the other two animations are only loaded
        // here.
        waveImage1.startAnimation(firstAnimation);
    }

    // 清除动画
    private void clearIconAnimations() {
        waveImage1.clearAnimation();
        waveImage2.clearAnimation();
        waveImage3.clearAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_receive, menu);
        return true;
    }

    // 监听 WI-FI 状态广播(Intent): 热点状态、wifi状态、网络连接状态变更
    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver(this);

        // 添加 WI-FI 广播
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // The hotspot action is given as a literal string. The two WifiManager constants cover
        // Wi-Fi on/off and connection changes.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        registerReceiver(wifiStateReceiver, intentFilter);
    }

    // 更新 WI-FI 状态: 1 连接 wi-fi, 2 热点, 其他 无网络
    private void updateWifiStatus(int wifiState) {
        // Only 1 and 2 are recognised. The -1 from onNetworkChanged, or any other value, shows the
        // no-Wi-Fi state and leaves ipAddress at its previous value.
        if (1 == wifiState) {
            // 连接 wi-fi
            WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 有关当前Wi-Fi连接的动态信息
            // 设置图片
            wifiIcon.setImageResource(R.drawable.hotspot);
            // 获得 wifi 名字
            String wifiName = getWifiSsid(wifiInfo);
            // 本地 ip
            ipAddress = getLocalIpAddress();
            // 设置 文本显示
            wifiText.setText("Wifi: " + wifiName);
        } else if (2 == wifiState) {
            // Hotspot mode uses the same icon, but shows a fixed label in place of an SSID.
            wifiIcon.setImageResource(R.drawable.hotspot);
            ipAddress = getLocalIpAddress();
            wifiText.setText("Wifi: " + getResources().getString(R.string.receive_using_hotspot));
        } else {
            wifiIcon.setImageResource(R.drawable.wifi_off);
            wifiText.setText(R.string.no_wifi);
        }
    }

    // 当 已经 连接到 Wi-Fi
    @Override
    public void onWifiConnected() {
        updateWifiStatus(1);
        connectedLayout.setVisibility(View.VISIBLE);
        disconnectedText.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
    }

    // 当 wi-fi 更改
    @Override
    public void onNetworkChanged(boolean available) {
        // The available flag is not read. Only whether this device's hotspot is on decides which
        // layout shows.
        if (AppUtil.isWifiApEnabled(this)) {
            updateWifiStatus(2);
            connectedLayout.setVisibility(View.VISIBLE);
            disconnectedText.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
        } else {
            updateWifiStatus(-1);
            connectedLayout.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the QR start area's space in the layout.
            startLayout.setVisibility(View.INVISIBLE);
        }
    }

    // 获得 本地 ip 地址
    private String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface net = netInterfaces.nextElement();
                if (net.isLoopback() || net.isVirtual() || !net.isUp() || net.isPointToPoint()
                        || null == net.getHardwareAddress() ) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIp = net.getInetAddresses(); enumIp.hasMoreElements();) {
                    InetAddress inetAddress = enumIp.nextElement();
                    final byte[] address = inetAddress.getAddress();
                    if (4 == address.length || 6 == address.length) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    // 启动 文件 接收 线程
    private void startFileServer() {
        // 创建 文件 接收 线程
        if (null == fileServer) {
            // This is the external storage root plus /PhotoTransfer/, e.g.
            // /storage/emulated/0/PhotoTransfer/. mkdir below creates only this one folder level.
            savePath = Environment.getExternalStorageDirectory() + "/PhotoTransfer/";
            // 存储
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            // Message Handler, 端口 1986
            fileServer = new FileReceiver(handler, 1986, savePath);
        }
        if (null == fileServerThread) {
            // 创建 线程
            fileServerThread = new Thread(fileServer);
        }
        // 没有运行 并且 线程 是 新线程
        if (!fileServerThread.isAlive() && Thread.State.NEW == fileServerThread.getState()) {
            // A Thread can be started only once, so the NEW check avoids an
            // IllegalThreadStateException when this method runs again with the same thread object.
            fileServerThread.start();
        }
    }

    private void stopFileServer() {
        // Closes the open connection before stopping the server. It then drops both references, so
        // startFileServer will build a new receiver and thread.
        if (null != fileServer) {
            fileServer.closeConnection();
        }
        if (null != fileServer) {
            fileServer.stop();
        }
        fileServer = null;
        fileServerThread = null;
    }

    // 广播 开始 添加广播
    private void startBroadcast() {
        // Cleared before the sender thread starts and set again in stopBroadcast. The flag lives
        // in AppUtil, where code outside this class can read it.
        AppUtil.broadcastStopped = false;
        // Prefers the model name and falls back to the device code name when the model is empty.
        String name = android.os.Build.MODEL;
        if (TextUtils.isEmpty(name)) {
            name = android.os.Build.DEVICE;
        }
        String msg = "";
        try {
            // The payload is BC, then the name's UTF-8 byte count right-aligned in three
            // characters, then the name. A name Tab gives "BC  3Tab". The count is in bytes, so a
            // non-ASCII name counts higher than its character length.
            msg = String.format(Locale.getDefault(), "BC%3d%s", name.getBytes("utf-8").length, name);
        } catch (UnsupportedEncodingException ex) {
            // If UTF-8 is unsupported, a fixed name is sent, counted in characters: "BC  9My
            // Device".
            msg = String.format(Locale.getDefault(), "BC%3d%s", "My Device".length(), "My Device");
        }
        // An existing sender and thread are reused. After stopBroadcast has nulled both, a fresh
        // pair is built.
        if (null == broadcastSender) {
            broadcastSender = new UdpBroadcaster(2009, msg);
        }
        if (null == broadcastThread) {
            broadcastThread = new Thread(broadcastSender);
        }
        if (!broadcastThread.isAlive()) {
            broadcastThread.start();
        }
    }

    private void stopBroadcast() {
        // The shared flag is set before the sender is closed.
        AppUtil.broadcastStopped = true;
        if (null != broadcastSender) {
            broadcastSender.close();
        }
        broadcastThread = null;
        broadcastSender = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        com.a.a.b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        com.a.a.b.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown runs in this order: animations, then the cancel flag (which makes
        // showFailedDialog skip its dialog), the Wi-Fi receiver registered in onCreate, the
        // receiver and broadcast threads, and finally pending handler messages.
        clearIconAnimations();
        // 文件传输 状态 设置
        AppUtil.receiveCancelled = true;
        unregisterReceiver(wifiStateReceiver);

        stopFileServer();
        stopBroadcast();

        if (null != handler) {
            // Passing null removes every pending message and callback, so none reaches this
            // activity after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        imageDialog = null;
        receiveDialog = null;

        firstAnimation = null;
        secondAnimation = null;
        thirdAnimation = null;

        if (null != notificationManager) {
            // Id 101 matches showNotification. notificationManager is only set once a notification
            // has been posted, so otherwise nothing is cancelled.
            notificationManager.cancel(101);
            notificationManager = null;
        }
    }

    private String getWifiSsid(WifiInfo info) {
        try {
            // 取得SSID
            String ss = info.getSSID();

            // Strips one pair of surrounding quotes, since getSSID returns names in double quotes:
            // "Home" with quotes becomes Home. A null info or SSID throws; the error is logged and
            // the no-Wi-Fi label is returned.
            if (ss.startsWith("\"") && ss.endsWith("\"")) {
                return ss.substring(1, ss.length() - 1);
            } else {
                return ss;
            }
        } catch (Exception e) {
            TransferLog.info("transfer", "getwifiName: \n" + e.toString());
        }
        return getResources().getString(R.string.no_wifi);
    }

    // 生成一个二维码  BitMatrix表示2d矩阵数据 定的编码提供选择,文本类型ipAdress
    Bitmap createQrCode(String ipAdress) {
        try {
            TransferLog.info("transfer", "create QR code: " + ipAdress);
            // 文本转成二维矩阵数据
            if (AppUtil.isIpAddress(ipAdress) == false) {
                return null;
            }
                TransferLog.info("transfer", "2--create QR code: " + ipAdress);
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // The matrix is requested at qrWidth by qrHeight, so it maps one-to-one onto the
                // pixel array below.
                BitMatrix matrix = new QRCodeWriter().encode(ipAdress,
                        BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

                int[] pixels = new int[qrWidth * qrHeight];

                // Pixels are stored row by row at index y * qrWidth + x. With qrWidth 300, the
                // module at x 5, y 2 lands at 605. Set modules become opaque black and the rest
                // opaque white.
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            // Color.WHITE
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap qrCode = Bitmap.createBitmap(qrWidth, qrHeight,
                        Bitmap.Config.ARGB_8888);
                // A stride of qrWidth matches the row layout of the array.
                qrCode.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                return qrCode;

        } catch (Exception e) {
            TransferLog.info("transfer", "create QR code: \n" + e.toString());
        }
        return null;
    }

    // 外部存储 是否 已挂载
    private boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only mounts and every other state return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // Handle the selected actionbar item
    private Toolbar.OnMenuItemClickListener menuItemListener = new MenuClickListener(this);

    // 文件接收失败显示
    final void showReceiveError() {
        // Resets dialogShown and shows a long toast; any open dialogs are left as they are.
        dialogShown = false;
        AppUtil.showToastRes(getApplicationContext(), R.string.transfer_error,
                Toast.LENGTH_LONG);
    }

    // 接收成功显示
    final void showSuccessToast() {
        dialogShown = false;
        if (!isResumed) {
            // 显示 通知
            showNotification();
        }
        // dismissAllowingStateLoss is used because this can run after onPause, when the state may
        // already be saved and a normal dismiss would throw.
        if (receiveDialog != null) {
            receiveDialog.dismissAllowingStateLoss();
            receiveDialog = null;
        }

        // The view is not attached to root (false); root only supplies layout parameters, and the
        // view becomes the body of a custom toast.
        View v = getLayoutInflater().inflate(R.layout.toast_receive_complete, (ViewGroup) findViewById(R.id.root), false);
        AppUtil.showToastView(getApplicationContext(), v,
                Toast.LENGTH_LONG);

        new Thread(new DelayedRefreshTask(this)).start();
    }

    void scanMediaFiles(String folder) {
        try {
            if (null != AppUtil.imageList) {
                ArrayList<String> imageList = new ArrayList<>(
                        AppUtil.imageList);
                for (Iterator<String> iterator = imageList.iterator(); iterator
                        .hasNext();) {
                    String file = iterator.next();
                    Uri data = Uri.parse("file://" + file);
                    // notify media scanner to scan this.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                    sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            // do nothing;
        }
    }

    // 失败显示
    final void showFailedDialog() {
        dialogShown = false;

        if (null != receiveDialog) {
            receiveDialog.dismissAllowingStateLoss();
            receiveDialog = null;
        }

        // The failure dialog appears only while AppUtil.receiveCancelled is false.
        if (!AppUtil.receiveCancelled) {
            // 对话框
            failedDialog = new ConfirmDialog();
            // Two arguments: TXT_ID holds the message string and BTN_ID the button label.
            Bundle args = new Bundle(2);
            args.putInt("TXT_ID", R.string.failed_hint);
            args.putInt("BTN_ID", android.R.string.ok);
            failedDialog.setArguments(args);
            failedDialog.showDialog(getSupportFragmentManager(), "failedDialog", true);
        }
    }

    /**
     * Does nothing until showReceiveDialog has created the dialog.
     */
    void updateReceiveProgress(int total, int progress) {
        if (null != receiveDialog) {
            receiveDialog.updateProgress(total, progress);
        }
    }

    // 显示 接收 对话框
    void showReceiveDialog(int total, int progress) {
        dialogShown = true;

        // Any image dialog and failure dialog are dismissed first, so only the progress dialog is
        // on screen.
        if (null != imageDialog) {
            imageDialog.dismissAllowingStateLoss();
            imageDialog = null;
        }

        if (null != failedDialog) {
            failedDialog.dismissAllowingStateLoss();
            failedDialog = null;
        }

        // An existing dialog is reused; total is passed only when the dialog is first created.
        if (null == receiveDialog) {
            receiveDialog = new ProgressDialog2(R.string.dialog_receiving, total, this);
        }
        TransferLog.info("transfer", "start show receive dialog");
        receiveDialog.commitDialog(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    final void clearDialogShown() {
        dialogShown = false;
    }

    /**
     * Dismisses and drops imageDialog; receiveDialog is left open.
     */
    final void dismissProgressDialog() {
        // 取消 关闭对话框
        if (imageDialog != null) {
            imageDialog.dismissAllowingStateLoss();
            imageDialog = null;
        }
    }

    /**
     * OnBackListener callback that closes only the current connection. Unlike stopFileServer, it
     * keeps the server and thread references.
     */
    @Override
    public void onBack() {
        // 关闭连接
        if (null != fileServer){
            fileServer.closeConnection();
        }
    }

    private void showNotification() {
        // High priority with the default sound. Auto-cancel removes the notification when tapped,
        // and the tap opens ReceiveFileActivity through an update-current PendingIntent with
        // request code 0.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);
        mBuilder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(
                getResources().getString(R.string.receive_persistent))
                .setContentText(
                        getResources().getString(
                                R.string.receive_complete_message));
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Intent resultIntent = new Intent(this, ReceiveFileActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 101 lets onDestroy cancel this notification; posting again with it replaces the
        // earlier one.
        notificationManager.notify(101, mBuilder.build());
    }

}
