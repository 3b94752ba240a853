/*
 * Keeps the activity it was given and calls finish on it for every click, whichever view carries
 * it.
 */
package com.tellenex.photo.transfer;

import android.view.View;

/**
 * Toolbar navigation: closes the screen.
 */
class ScanQRCloseListener implements View.OnClickListener {
	final ScanQRCodeActivity activity;

	ScanQRCloseListener(ScanQRCodeActivity scanQRCodeActivity) {
		this.activity = scanQRCodeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
