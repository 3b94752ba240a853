package com.tellenex.photo.transfer.dialog;

/**
 * Called when back is released on ProgressDialog2, after AppUtil.receiveCancelled is set.
 */
public interface OnBackListener {
	public void onBack();
}
