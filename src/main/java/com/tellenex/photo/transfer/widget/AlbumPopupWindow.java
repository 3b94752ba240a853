/*
 * Adds nothing to PopupWindow; the constructor passes content view, size and focusability straight
 * through.
 */
package com.tellenex.photo.transfer.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The folder popup.
 */
public class AlbumPopupWindow extends PopupWindow {
	public AlbumPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}
}
