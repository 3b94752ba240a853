/*
 * Every tap first clears selectedItems, so a new pick never mixes with earlier ones. It then flips
 * offersPickAll and the item's title together, and updateViews refreshes the screen in both
 * branches.
 */
package com.tellenex.photo.transfer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The menu item picks every image of the folder, then none. offersPickAll is true while it
 * offers PICK_ALL.
 */
class AlbumMenuItemListener implements Toolbar.OnMenuItemClickListener {
	final AlbumActivity activity;

	AlbumMenuItemListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.selectedItems.clear();
		if (activity.offersPickAll) {
			activity.offersPickAll = false;
			item.setTitle(R.string.PICK_NONE);
			// Only the images of the folder now shown are copied, not those of other folders.
			activity.selectedItems.addAll(activity.photos);
			activity.selectAll();
		} else {
			activity.offersPickAll = true;
			item.setTitle(R.string.PICK_ALL);
			activity.clearSelection();
		}
		activity.updateViews();
		return true;
	}
}
