/*
 * Runs on a background thread. With qr set, it first sends a command to AppUtil.currentDevice; it
 * then gathers folders through mediaScanner. It builds one combined folder, appends it and the
 * folders to activity.albumList, and only then posts 1013 to uiHandler.
 */
package com.tellenex.photo.transfer;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.ImageFolder;
import com.tellenex.photo.transfer.net.CommandSender;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the albums off the main thread: an "All" folder with every image, newest first, then each
 * folder. A device found by QR code is first told of the connection with D0001.
 */
class DeviceListLoader implements Runnable {
	final AlbumActivity activity;
	final boolean qr;

	DeviceListLoader(AlbumActivity albumActivity, boolean qr) {
		this.activity = albumActivity;
		this.qr = qr;
	}

	@Override
	public void run() {
		if (qr) {
			new CommandSender().sendCommand(1986, AppUtil.currentDevice.ip, AppUtil.currentDevice.type);
		}
		ArrayList folders = new ArrayList();
		activity.mediaScanner.collectAlbums(false, folders);
		ImageFolder all = new ImageFolder();
		// The combined folder takes activity.albumName as its name.
		all.name = activity.albumName;
		all.images = new ArrayList();
		for (Object folder : folders) {
			all.images.addAll(((ImageFolder) folder).images);
		}
		// With files modified at 1.0e12, 1.5e12 and 1.7e12 ms, the sorted order runs from the
		// 1.7e12 file down to the 1.0e12 file.
		Collections.sort(all.images, AppUtil.dateComparator);
		all.count = all.images.size();
		// Added before the scanned folders, the combined folder always sits at index 0 of
		// albumList.
		activity.albumList.add(all);
		activity.albumList.addAll(folders);
		// The list is filled before the message is sent, so the handler sees it complete.
		activity.uiHandler.sendEmptyMessage(1013);
	}
}
