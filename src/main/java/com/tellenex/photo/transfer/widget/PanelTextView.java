/*
 * Adds no behaviour; the constructor only lets layout XML inflate it as a TextView.
 */
package com.tellenex.photo.transfer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text panel.
 */
public class PanelTextView extends TextView {
	public PanelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
