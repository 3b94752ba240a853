/*
 * Keeps the activity it was given and calls finish on it for every click, whichever view it is set
 * on.
 */
package com.tellenex.photo.transfer;

import android.view.View;

/**
 * Toolbar navigation: closes the screen.
 */
class ReceiveFileCloseListener implements View.OnClickListener {
	final ReceiveFileActivity activity;

	ReceiveFileCloseListener(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
