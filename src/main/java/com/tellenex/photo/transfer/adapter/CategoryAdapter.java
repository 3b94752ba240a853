/*
 * Adapter over the shared AppUtil.deviceCache list that inflates grid_item_category rows and
 * reuses them through a CategoryViewHolder stored as the row's tag. It keeps no copy of the data,
 * so a list view sees cache changes only after notifyDataSetChanged.
 */
package com.tellenex.photo.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;

/**
 * Lists entries of AppUtil.deviceCache as name plus bracketed ip, reading the shared cache on
 * every call.
 */
public class CategoryAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	public CategoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return AppUtil.deviceCache.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions, negatives included, give null rather than throwing.
		if (position >= 0 && position < getCount()) {
			return AppUtil.deviceCache.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// A row is inflated only when there is none to recycle; the holder spares repeated
		// findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_category, parent, false);
			holder = new CategoryViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.category_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.category_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		DeviceInfo info = (DeviceInfo) AppUtil.deviceCache.get(position);
		// A null cache entry leaves the recycled row's previous texts in place.
		if (info != null) {
			holder.title.setText(info.name);
			// The ip shows wrapped in square brackets under the name.
			holder.subtitle.setText(String.format("[%s]", info.ip));
		}
		return convertView;
	}

}
