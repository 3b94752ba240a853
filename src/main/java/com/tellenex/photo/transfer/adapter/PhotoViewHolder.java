/*
 * Holds the thumbnail and check toggle of one photo cell, stored as the cell's tag.
 */
package com.tellenex.photo.transfer.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

public class PhotoViewHolder {
	public ImageView thumbnail;
	public ToggleButton checkBox;

	final PhotoGridAdapter adapter;

	public PhotoViewHolder(PhotoGridAdapter photoGridAdapter) {
		this.adapter = photoGridAdapter;
	}
}
