/*
 * A subclass must call setDeviceType before super.onCreate, because onCreate reads the type for
 * the hint row and hands it to the UdpListener. The listener thread and handleMessage share
 * AppUtil.deviceCache, which is also the grid's data. Writes to it here are guarded by
 * AppUtil.cacheLock. Subclasses decide what a selection and an empty search lead to.
 */
package com.tellenex.photo.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tellenex.photo.transfer.adapter.CategoryAdapter;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.net.UdpListener;

/**
 * Device search screen: a UdpListener thread collects the devices of one type that announce
 * themselves into AppUtil.deviceCache, shown in a grid. A tap makes the device
 * AppUtil.currentDevice. While nothing is found, each 4 s of silence calls showEmptyState.
 */
public abstract class BaseDeviceActivity extends AppCompatActivity implements Handler.Callback, AdapterView.OnItemClickListener {
    private DeviceType deviceType;
    /**
     * Created with this activity as its callback, so messages posted from the listener thread run
     * in handleMessage on the constructing thread's looper.
     */
    private final Handler handler = new Handler(this);
    private CategoryAdapter adapter;
    private UdpListener udpListener;

    protected void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        findViewById(R.id.mobile_hint_text).setVisibility(DeviceType.MOBILE == deviceType ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.device_grid);
        adapter = new CategoryAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        // Clearing before the thread starts drops the devices of an earlier search. searchStopped
        // is reset here because cancelSelect leaves it true.
        AppUtil.deviceCache.clear();
        AppUtil.searchStopped = false;
        udpListener = new UdpListener(handler, deviceType, AppUtil.deviceCache);
        new Thread(udpListener).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (1000 == msg.what) {
            synchronized (AppUtil.cacheLock) {
                // The contains check keeps a device that announces itself twice down to one grid
                // entry. It relies on the cached objects' equals.
                if (!AppUtil.deviceCache.contains(msg.obj)) {
                    AppUtil.deviceCache.add(msg.obj);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (1002 == msg.what && AppUtil.deviceCache.isEmpty()) {
            showEmptyState();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtil.currentDevice = (DeviceInfo) adapter.getItem(position);
        onDeviceSelected(false);
    }

    /** Stops the search. */
    protected void cancelSelect() {
        AppUtil.searchStopped = true;
        if (udpListener != null) {
            // Closing and nulling the listener means a later call, such as the one from onDestroy
            // after an earlier cancel, does nothing more.
            udpListener.close();
            udpListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelSelect();
        // Dropping queued messages keeps handleMessage from touching the adapter after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void onDeviceSelected(boolean isQR);

    public abstract void showEmptyState();
}
