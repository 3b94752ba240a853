/*
 * Lets the user pick a computer as the transfer target, building on BaseDeviceActivity with the
 * device type set to COMPUTER. onConfirm starts ScanQRCodeActivity with request code 1001.
 * onActivityResult then builds AppUtil.currentDevice from the returned ip and calls
 * onDeviceSelected, which opens AlbumActivity for whatever device is set.
 * AppUtil.firstComputerSearch marks a first-time search: while it is set, onStop stores
 * first_computer as false, and showEmptyState clears it and shows a help dialog once.
 */
package com.tellenex.photo.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import com.a.a.b;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.TransferLog;
import com.tellenex.photo.transfer.dialog.ConfirmDialog2;
import com.tellenex.photo.transfer.dialog.ConfirmListener;

public class SeleteComputerActivity extends BaseDeviceActivity implements ConfirmListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the type is already in place while the base class's
        // onCreate runs.
        setDeviceType(DeviceType.COMPUTER);
        super.onCreate(savedInstanceState);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_activity_select_computer);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new SeleteComputerCloseListener(this));
        mToolbar.setOnMenuItemClickListener(menuItemListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                // A cancelled scan or missing data is ignored, and an empty ip shows the
                // invalid-QR toast. The ip doubles as the device name, e.g. 192.168.1.20.
                if (RESULT_OK == resultCode && null != data) {
                    String ip = data.getStringExtra("ip");
                    TransferLog.info("transfer", "qr ip:  " + ip);
                    if (!TextUtils.isEmpty(ip)) {
                        AppUtil.currentDevice = new DeviceInfo();
                        AppUtil.currentDevice.ip = ip;
                        AppUtil.currentDevice.name = ip;
                        AppUtil.currentDevice.type = DeviceType.COMPUTER;
                        // true marks the device as coming from a QR scan; it is forwarded to
                        // AlbumActivity as isQR.
                        onDeviceSelected(true);
                    } else {
                        AppUtil.showToastRes(getApplicationContext(), R.string.invalid_qr, Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_computer, menu);
        return true;
    }

    private Toolbar.OnMenuItemClickListener menuItemListener = new SeleteComputerMenuListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so a later visit is not treated as a first search.
        AppUtil.firstComputerSearch = false;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(SeleteComputerActivity.this,
                ScanQRCodeActivity.class);// 打开扫描界面扫描条形码或二维码

        // The extra is a string resource id that ScanQRCodeActivity shows as its hint.
        i.putExtra("textId", R.string.connect_your_friend);
        startActivityForResult(i, 1001);
    }

    @Override
    public void onDeviceSelected(boolean isQR) {
        // Nothing happens when no device has been set.
        if (AppUtil.currentDevice != null) {
            Intent intent = new Intent(this, AlbumActivity.class);
            String connTxt = getResources().getString(R.string.computer_connected);
            intent.putExtra("connTxt", connTxt);
            intent.putExtra("isQR", isQR);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While firstComputerSearch is set, "first_computer" is persisted as false on every stop.
        if (AppUtil.firstComputerSearch) {
            SharedPreferences preferences = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("first_computer", false).commit();
        }
    }

    @Override
    public void showEmptyState() {
        // The body runs only on the first empty result. The flag and the stored preference are
        // both cleared before the dialog, so a later empty result shows nothing.
        if (AppUtil.firstComputerSearch) {
            AppUtil.firstComputerSearch = false;
            SharedPreferences preferences = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("first_computer", false).commit();
            cancelSelect();
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.showDialog(getSupportFragmentManager(), "sendHelp", true);
        }
    }

}
