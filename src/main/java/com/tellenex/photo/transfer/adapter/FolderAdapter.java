/*
 * Adapter listing ImageFolder entries; each row shows the folder's first image as a thumbnail, the
 * folder name, and a mark on the selected position. Thumbnails load through one ImageLoader per
 * adapter, and the row's ImageView is tagged with the image path so FolderLoadCallback can drop a
 * bitmap that arrives after the view was recycled for another folder.
 */
package com.tellenex.photo.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.core.ImageFolder;
import com.tellenex.photo.transfer.core.ImageInfo;
import com.tellenex.photo.transfer.core.ImageLoader;
import com.tellenex.photo.transfer.core.ThumbnailCallback;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	final String tag = "transfer";

	private Context context;
	private List items;
	/**
	 * Row index that shows the selected mark; starts at 0, and a change appears only once rows are
	 * bound again.
	 */
	private int selectedPosition;

	ThumbnailCallback imageCallback = new FolderLoadCallback(this);
	/**
	 * Shared field rewritten on every getView, holding the holder of the row being bound.
	 */
	FolderViewHolder viewHolder = null;
	ImageLoader imageLoader = new ImageLoader();

	public FolderAdapter(Context context, List items) {
		super();
		this.context = context;
		selectedPosition = 0;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_photo_folder, null);
			viewHolder = new FolderViewHolder(this);
			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.folder_thumbnail);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.folder_name);
			viewHolder.selectedMark = (ImageView) convertView
					.findViewById(R.id.folder_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FolderViewHolder) convertView.getTag();
		}

		// Sentinel path: a folder with null images keeps it, gets the default drawable, and has no
		// name set.
		String path = "android_hybrid_camera_default";
		if (((ImageFolder) items.get(position)).images != null) {
			path = ((ImageInfo) ((ImageFolder) items.get(position)).images.get(0)).imagePath;
			viewHolder.name.setText(((ImageFolder) items.get(position)).name);
		}
		
		if (path.contains("android_hybrid_camera_default")) {
			// Clearing the tag makes any pending load for this recycled view fail the callback's
			// path check.
			viewHolder.thumbnail.setTag(null);
			viewHolder.thumbnail.setImageResource(R.drawable.ic_photo_default);
		} else {
			ImageInfo imageInfo = (ImageInfo) ((ImageFolder) items
					.get(position)).images.get(0);
			viewHolder.thumbnail.setTag(imageInfo.imagePath);
			imageLoader.display(viewHolder.thumbnail, imageInfo.thumbnailPath,
					imageInfo.imagePath, imageCallback);
		}
		// Every bound row sets the mark's visibility, so a recycled row never keeps a stale mark.
		if (position == selectedPosition) {
			viewHolder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedMark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
