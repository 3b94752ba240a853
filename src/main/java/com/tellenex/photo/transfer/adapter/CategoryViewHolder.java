/*
 * Caches the two text views of one category row, kept as the row's tag.
 */
package com.tellenex.photo.transfer.adapter;

import android.widget.TextView;

class CategoryViewHolder {
	TextView title;
	TextView subtitle;
	final CategoryAdapter adapter;

	CategoryViewHolder(CategoryAdapter categoryAdapter) {
		this.adapter = categoryAdapter;
	}
}
