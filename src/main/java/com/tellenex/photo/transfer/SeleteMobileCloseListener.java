/*
 * Keeps the activity it was given and calls finish on it for every click, whichever view it is set
 * on.
 */
package com.tellenex.photo.transfer;

import android.view.View;

/**
 * Toolbar navigation: closes the screen.
 */
class SeleteMobileCloseListener implements View.OnClickListener {
	final SeleteMobileActivity activity;

	SeleteMobileCloseListener(SeleteMobileActivity seleteMobileActivity) {
		this.activity = seleteMobileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
