/*
 * Dismisses its ConfirmDialog, allowing state loss, when the dialog's button is clicked.
 */
package com.tellenex.photo.transfer.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissClickListener(ConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAllowingStateLoss();
	}
}
