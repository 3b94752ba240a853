/*
 * Maps the grid position to the image at that index of activity.photos, updates
 * activity.selectedItems to match the toggle, then refreshes the activity's views after every
 * change, including an uncheck.
 */
package com.tellenex.photo.transfer;

import android.widget.ToggleButton;

import com.tellenex.photo.transfer.adapter.ItemCheckListener;

/**
 * Adds or removes the tapped image in the selection.
 */
class AlbumCheckListener implements ItemCheckListener {
	final AlbumActivity activity;

	AlbumCheckListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked) {
		Object image = activity.photos.get(position);
		if (!isChecked) {
			activity.selectedItems.remove(image);
		} else if (!activity.selectedItems.contains(image)) {
			activity.selectedItems.add(image);
		}
		activity.updateViews();
	}
}
