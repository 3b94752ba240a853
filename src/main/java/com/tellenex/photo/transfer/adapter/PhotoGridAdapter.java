/*
 * Grid adapter over ImageInfo items; each cell shows a thumbnail and a toggle that reflects
 * whether the item is in checkedItems. The checked list is only read here; changes go to the
 * ItemCheckListener, reached through a CheckClickListener made per bound cell. Thumbnails load
 * through the given ImageLoader, with the view tagged by image path so PhotoLoadCallback discards
 * stale bitmaps.
 */
package com.tellenex.photo.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.core.ImageInfo;
import com.tellenex.photo.transfer.core.ImageLoader;
import com.tellenex.photo.transfer.core.ThumbnailCallback;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	private Context context;
	ArrayList items;
	ItemCheckListener listener;
	/**
	 * Membership is tested with contains, that is with the elements' equals.
	 */
	private ArrayList checkedItems;
	ImageLoader imageLoader;
	ThumbnailCallback imageCallback = new PhotoLoadCallback(this);

	public PhotoGridAdapter(Context context, ArrayList items,
			ArrayList checkedItems, ImageLoader loader) {
		super();
		this.context = context;
		this.imageLoader = loader;
		this.items = items;
		this.checkedItems = checkedItems;
	}

	/**
	 * Replaces the list without notifying; the grid shows it after notifyDataSetChanged.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		 return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		 if (items != null && position >= 0 && position < items.size()) {
			 return items.get(position);
		 } else {
			 return null;
		 }
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		 if (convertView == null) {
			 holder = new PhotoViewHolder(this);
			 LayoutInflater inflater = LayoutInflater.from(context);
			 convertView = inflater.inflate(R.layout.view_photo_item,
			 parent, false);
			 holder.thumbnail = (ImageView) convertView
			 .findViewById(R.id.iv_thumbnail);
			 holder.checkBox = (ToggleButton) convertView
			 .findViewById(R.id.iv_checkbox);
			 convertView.setTag(holder);
		 } else {
			 holder = (PhotoViewHolder) convertView.getTag();
		 }

			 String path;
			 // Positions past the end of the list fall back to the sentinel path and the default
			 // drawable.
			 if (items != null && items.size() > position) {
				 path = ((ImageInfo) items.get(position)).imagePath;
			 } else {
				 path = "camera_default";
			 }
			
			 if (path.contains("camera_default")) {
				 holder.thumbnail.setImageResource(R.drawable.ic_photo_default);
			 } else {
				 ImageInfo imageInfo = (ImageInfo) items.get(position);
				 holder.thumbnail.setTag(imageInfo.imagePath);
				 this.imageLoader.display(holder.thumbnail, imageInfo.thumbnailPath,
				 imageInfo.imagePath, imageCallback);
			 }
			
			 // The position tag is rewritten on each bind so a recycled toggle reports its current
			 // cell.
			 holder.checkBox.setTag(position);
			 holder.checkBox.setOnClickListener(new CheckClickListener(this));
			
		 // Checked state is set from checkedItems on every bind, overriding whatever a recycled
		 // cell held.
		 if (this.checkedItems.contains(this.items.get(position))) {
			 holder.checkBox.setChecked(true);
		 } else {
			 holder.checkBox.setChecked(false);
		 }

		return convertView;
	}

	public void setListener(ItemCheckListener selectListener) {
		this.listener = selectListener;
	}
}
