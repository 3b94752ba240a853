/*
 * Called by SingleButtonDialog's OK button after the dialog is dismissed.
 */
package com.tellenex.photo.transfer.dialog;

public interface OnOkListener {
	public void onOk();
}
