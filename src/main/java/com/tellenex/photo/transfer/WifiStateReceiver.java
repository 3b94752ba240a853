/*
 * Reads the Wi-Fi NetworkInfo from ConnectivityManager on each broadcast and calls exactly one
 * listener method. A connected Wi-Fi calls onWifiConnected. Otherwise onNetworkChanged gets true
 * only when the Wi-Fi info exists and reports available, and false when it is null.
 */
package com.tellenex.photo.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On each Wi-Fi, hotspot or network change, tells the listener whether Wi-Fi is connected.
 */
class WifiStateReceiver extends BroadcastReceiver {
	final ConnectionListener listener;

	WifiStateReceiver(ConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			listener.onWifiConnected();
		} else {
			listener.onNetworkChanged(wifi != null && wifi.isAvailable());
		}
	}
}
