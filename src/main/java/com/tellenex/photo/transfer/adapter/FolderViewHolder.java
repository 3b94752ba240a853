/*
 * Holds the thumbnail, name and selected-mark views of one folder row, stored as the row's tag.
 */
package com.tellenex.photo.transfer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FolderViewHolder {
	public ImageView thumbnail;
	public TextView name;
	public ImageView selectedMark;
	final FolderAdapter adapter;

	public FolderViewHolder(FolderAdapter adapter) {
		this.adapter = adapter;
	}
}
