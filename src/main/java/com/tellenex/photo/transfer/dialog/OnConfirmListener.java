/*
 * Called by ChoiceDialog on OK with the item id it was built with.
 */
package com.tellenex.photo.transfer.dialog;

public interface OnConfirmListener {
	public void onConfirm(int itemId);
}
