/*
 * Key listener for ProgressDialog3 that turns the back key into a transfer cancel. On key release
 * it sets AppUtil.sendCancelled and calls the dialog's cancel listener.
 */
package com.tellenex.photo.transfer.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.TransferLog;

class KeyBackListener implements DialogInterface.OnKeyListener {
	
	final ProgressDialog3 dialog;

	KeyBackListener(ProgressDialog3 dialog) {
        this.dialog = dialog;
    }
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean response = false;
		TransferLog.info("transfer", "send " + "onKey back   "+keyCode+"   "+event.getAction());
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(KeyEvent.ACTION_UP == event.getAction()) {//抬起
				TransferLog.info("transfer", "send " + "onKey back --- 1");
				AppUtil.sendCancelled = true;
				this.dialog.cancelListener.onCancel();
			}
			
			// Back is consumed on both key down and key up, so the dialog's own cancel never runs
			// and the listener fires once per press.
			response = true;
		}
		return response;
	}

}
