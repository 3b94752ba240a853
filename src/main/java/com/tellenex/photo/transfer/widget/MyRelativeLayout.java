/*
 * Adds no behaviour; the two-argument constructor lets layout XML inflate it like a
 * RelativeLayout.
 */
package com.tellenex.photo.transfer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The selection panel.
 */
public class MyRelativeLayout extends RelativeLayout {
	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
