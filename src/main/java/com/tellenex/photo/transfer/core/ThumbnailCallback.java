/*
 * Receives the decoded bitmap for an ImageView, posted by ThumbnailDeliverer on the thread behind
 * the loader's handler.
 */
package com.tellenex.photo.transfer.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ThumbnailCallback {
    void onThumbnailLoaded(ImageView view, Bitmap bitmap, String imagePath);
}
