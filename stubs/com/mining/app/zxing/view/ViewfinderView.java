// Stand-in for the QR capture library's viewfinder: a plain view over the preview.
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        // Draws nothing; the library's view paints the scan frame and mask.
        super(context, attrs);
    }
}
