/*
 * Sets albumArrow's image to arrow_down on every dismissal, whatever caused it, so the arrow
 * matches the closed popup.
 */
package com.tellenex.photo.transfer;

import android.widget.PopupWindow;

/**
 * Turns the folder arrow back down when the popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final AlbumActivity activity;

	PopupDismissListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onDismiss() {
		activity.albumArrow.setImageResource(R.drawable.arrow_down);
	}
}
