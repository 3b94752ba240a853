/*
 * Each click builds a new code image from activity.ipAddress through createQrCode. It keeps the
 * resulting ImageDialog in activity.imageDialog and shows it under the tag imageDialog.
 */
package com.tellenex.photo.transfer;

import android.view.View;

import com.tellenex.photo.transfer.dialog.ImageDialog;

/**
 * Shows the QR code of this device's address, for the sender to scan.
 */
class QrCodeClickListener implements View.OnClickListener {
	final ReceiveFileActivity activity;

	QrCodeClickListener(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.imageDialog = new ImageDialog(activity.createQrCode(activity.ipAddress));
		activity.imageDialog.showDialog(activity.getSupportFragmentManager(), "imageDialog", true);
	}
}
