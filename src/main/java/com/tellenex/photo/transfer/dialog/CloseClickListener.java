/*
 * Closes the HelpDetailDialog it was built with, allowing state loss, when its button is clicked.
 */
package com.tellenex.photo.transfer.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final HelpDetailDialog dialog;

	CloseClickListener(HelpDetailDialog helpDetailDialog) {
		this.dialog = helpDetailDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAllowingStateLoss();
	}
}
