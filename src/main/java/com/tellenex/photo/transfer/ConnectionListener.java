/*
 * Has two callbacks: one when Wi-Fi connects, and one with availability otherwise.
 */
package com.tellenex.photo.transfer;

/**
 * Told by WifiStateReceiver whether Wi-Fi is connected.
 */
interface ConnectionListener {
	void onWifiConnected();

	void onNetworkChanged(boolean available);
}
