/*
 * Callback that ConfirmDialog2 invokes when its how-to link is tapped.
 */
package com.tellenex.photo.transfer.dialog;

public interface ConfirmListener {
	
	public void onConfirm();
}
