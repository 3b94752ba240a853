/*
 * Starts ScanQRCodeActivity for a result with request code 1000, passing the connect_your_friend
 * string id as the textId extra. The activity's result handling must check for that same code.
 */
package com.tellenex.photo.transfer;

import android.content.Intent;
import android.view.View;

/**
 * The hint row opens the QR scanner for the other phone's address.
 */
class SeleteMobileScanListener implements View.OnClickListener {
	final SeleteMobileActivity activity;

	SeleteMobileScanListener(SeleteMobileActivity seleteMobileActivity) {
		this.activity = seleteMobileActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScanQRCodeActivity.class);
		intent.putExtra("textId", R.string.connect_your_friend);
		activity.startActivityForResult(intent, 1000);
	}
}
