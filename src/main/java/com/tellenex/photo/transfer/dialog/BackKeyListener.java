/*
 * Key listener for ProgressDialog2: releasing back sets the shared AppUtil.receiveCancelled flag,
 * then calls the dialog's OnBackListener if one is set.
 */
package com.tellenex.photo.transfer.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tellenex.photo.transfer.core.AppUtil;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final ProgressDialog2 dialog;

	BackKeyListener(ProgressDialog2 progressDialog2) {
		this.dialog = progressDialog2;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
			AppUtil.receiveCancelled  = true;
			if (this.dialog.backListener != null) {
				this.dialog.backListener.onBack();
			}
		}
		// Returning false leaves the key unconsumed, so the dialog's normal back handling still
		// runs.
		return false;
	}
}
