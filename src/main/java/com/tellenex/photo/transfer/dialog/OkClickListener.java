/*
 * Handles the SingleButtonDialog's OK button: dismisses the dialog, allowing state loss, then
 * calls its OnOkListener when one is set.
 */
package com.tellenex.photo.transfer.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final SingleButtonDialog dialog;

	OkClickListener(SingleButtonDialog singleButtonDialog) {
		this.dialog = singleButtonDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAllowingStateLoss();
		if (dialog.listener != null) {
			dialog.listener.onOk();
		}
	}
}
