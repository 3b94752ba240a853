/*
 * Told of each grid toggle click: position and new checked state.
 */
package com.tellenex.photo.transfer.adapter;

import android.widget.ToggleButton;

public interface ItemCheckListener {
	public void onItemChecked(ToggleButton toggleButton, final int position, boolean isChecked);
}
