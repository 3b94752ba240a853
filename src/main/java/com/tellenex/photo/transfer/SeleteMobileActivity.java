/*
 * Lets the user pick another phone as the transfer target, building on BaseDeviceActivity with the
 * device type set to MOBILE. Tapping the hint area is handled by SeleteMobileScanListener. A QR
 * result arriving with request code 1000 becomes AppUtil.currentDevice, and onDeviceSelected then
 * opens AlbumActivity. AppUtil.firstMobileSearch marks a first-time search: while it is set,
 * onStop stores first_mobile as false, and showEmptyState clears it and shows a close dialog once.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a.a.b;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.TransferLog;
import com.tellenex.photo.transfer.dialog.CloseDialog;

public class SeleteMobileActivity extends BaseDeviceActivity {

    /**
     * A compile-time constant, so it can serve as a case label; results with any other request
     * code are ignored.
     */
    private final int qrRequestCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate so the base class's onCreate sees MOBILE.
        setDeviceType(DeviceType.MOBILE);
        super.onCreate(savedInstanceState);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_activity_select_mobile);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new SeleteMobileCloseListener(this));
        mToolbar.setOnMenuItemClickListener(menuItemListener);

        LinearLayout qrLayout = (LinearLayout)findViewById(R.id.mobile_hint_text);
        qrLayout.setOnClickListener(new SeleteMobileScanListener(this));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_mobile, menu);
        return true;
    }

    // Handle the selected actionbar item
    private Toolbar.OnMenuItemClickListener menuItemListener = new SeleteMobileMenuListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case qrRequestCode:
                // A cancelled scan or missing data is ignored, and an empty ip shows the
                // invalid-QR toast.
                if (RESULT_OK == resultCode && null != data) {
                    String ip = data.getStringExtra("ip");
                    TransferLog.info("transfer", "mobile  qr ip:  " + ip);
                    if (!TextUtils.isEmpty(ip)) {
                        AppUtil.currentDevice = new DeviceInfo();
                        AppUtil.currentDevice.ip = ip;
                        // The address doubles as the display name, since a scan supplies nothing
                        // else.
                        AppUtil.currentDevice.name = ip;
                        AppUtil.currentDevice.type = DeviceType.MOBILE;
                        // true is forwarded to AlbumActivity as isQR.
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
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so later visits are not first searches.
        AppUtil.firstMobileSearch = false;
    }

    @Override
    public void onDeviceSelected(boolean isQR) {
        // Does nothing when no device has been set.
        if (AppUtil.currentDevice != null) {
            Intent intent = new Intent(this, AlbumActivity.class);
            String connTxt = getResources().getString(R.string.mobile_connected);
            intent.putExtra("connTxt", connTxt);
            intent.putExtra("isQR", isQR);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While firstMobileSearch is set, "first_mobile" is persisted as false on every stop.
        if (AppUtil.firstMobileSearch) {
            SharedPreferences preferences = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("first_mobile", false).commit();
        }
    }

    @Override
    public void showEmptyState() {
        // The body runs only on the first empty result. The flag and first_mobile are cleared
        // before the dialog, so it appears once.
        if (AppUtil.firstMobileSearch) {
            AppUtil.firstMobileSearch = false;
            SharedPreferences preferences = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("first_mobile", false).commit();
            cancelSelect();
            new CloseDialog().showDialog(getSupportFragmentManager(),
                    "sendDialog", true);
        }
    }
}
