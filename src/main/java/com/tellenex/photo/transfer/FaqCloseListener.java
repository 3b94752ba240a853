/*
 * Keeps the activity it was given and calls finish on it for every click, whichever view it is set
 * on.
 */
package com.tellenex.photo.transfer;

import android.view.View;

/**
 * Toolbar navigation: closes the screen.
 */
class FaqCloseListener implements View.OnClickListener {
	final FAQActivity activity;

	FaqCloseListener(FAQActivity faqActivity) {
		this.activity = faqActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
