/*
 * Maps the popup position to the matching entry of activity.albumList and marks it as selected in
 * the popup's adapter. It then swaps the grid's items to that folder's images and writes the title
 * as name(count), so a folder with one image reads Screenshots(1).
 */
package com.tellenex.photo.transfer;

import android.view.View;
import android.widget.AdapterView;

import com.tellenex.photo.transfer.core.ImageFolder;

/**
 * A tap in the folder popup shows that folder in the grid and closes the popup.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup list and albumList share indices, so the position must be in range of
		// albumList.
		ImageFolder folder = (ImageFolder) activity.albumList.get(position);
		activity.selectedIndex = position;
		activity.albumListAdapter.setSelectedPosition(position);
		activity.albumListAdapter.notifyDataSetChanged();
		activity.photos = folder.images;
		activity.albumName = folder.name;
		activity.albumAdapter.setItems(activity.photos);
		activity.albumAdapter.notifyDataSetChanged();
		activity.albumNameText.setText(folder.name + "(" + folder.images.size() + ")");
		activity.albumPopup.dismiss();
	}
}
