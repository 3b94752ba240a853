/*
 * Click listener for a grid cell's toggle that reads the cell position from the button's tag and
 * reports the new checked state to the adapter's ItemCheckListener.
 */
package com.tellenex.photo.transfer.adapter;

import android.view.View;
import android.widget.ToggleButton;

class CheckClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	CheckClickListener(PhotoGridAdapter photoGridAdapter) {
		this.adapter = photoGridAdapter;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ToggleButton) {
			ToggleButton toggleButton = (ToggleButton) v;
			int position = (Integer) toggleButton.getTag();
			// Skips the report when items or listener is unset or the tag points past the end of
			// the list.
			if (this.adapter.items != null && this.adapter.listener != null && position < this.adapter.items.size()) {
				this.adapter.listener.onItemChecked(toggleButton, position, toggleButton.isChecked());
			}
		}		
	}
}
