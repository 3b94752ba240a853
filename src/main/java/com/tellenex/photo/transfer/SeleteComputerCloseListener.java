/*
 * Keeps the activity it was given and calls finish on it for every click, whichever view it is set
 * on.
 */
package com.tellenex.photo.transfer;

import android.view.View;

/**
 * Toolbar navigation: closes the screen.
 */
class SeleteComputerCloseListener implements View.OnClickListener {
	final SeleteComputerActivity activity;

	SeleteComputerCloseListener(SeleteComputerActivity seleteComputerActivity) {
		this.activity = seleteComputerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
