/*
 * Callback that KeyBackListener fires when the back key cancels a transfer.
 */
package com.tellenex.photo.transfer.dialog;

public interface CancelListener {
	
	public void onCancel();
}
