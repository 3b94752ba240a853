/*
 * Called by TwoButtonDialog after its accept button dismisses it.
 */
package com.tellenex.photo.transfer.dialog;

public interface OnAcceptListener {
	public void onAccept();
}
