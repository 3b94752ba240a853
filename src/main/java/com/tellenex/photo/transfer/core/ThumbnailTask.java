/*
 * A thread that decodes one image, either from its thumbnail file or from the full image, and
 * stores the result with loader.putCache under cachePath. It then posts a ThumbnailDeliverer to
 * loader.handler so the callback runs on that handler's thread. The caller must start the thread.
 */
package com.tellenex.photo.transfer.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ThumbnailTask extends Thread {

    Bitmap bitmap;
    final String cachePath;
    final ImageLoader loader;
    final boolean fromThumbnail;
    final String imagePath;
    final String thumbnailPath;
    final ImageView imageView;
    final ThumbnailCallback callback;

    ThumbnailTask(ImageLoader loader, boolean fromThumbnail, String thumbnailPath, String imagePath, String cachePath, ThumbnailCallback callback, ImageView imageView) {
        this.loader = loader;
        this.fromThumbnail = fromThumbnail;
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
        this.cachePath = cachePath;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            if (fromThumbnail) {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
                // triggers the fallback to the full image through the loader.
                bitmap = BitmapFactory.decodeFile(thumbnailPath);
                if (bitmap == null) {
                    bitmap = loader.decodeFile(imagePath);
                }
            } else {
                bitmap = loader.decodeFile(imagePath);
            }
        } catch (Exception ex) {
            // An exception ends the task with nothing cached and no callback.
            return;
        }
        TransferLog.info("transfer", "-------thumb------" + bitmap);
        // putCache receives whatever bitmap resulted, including null.
        loader.putCache(cachePath, bitmap);

        // Delivery needs both a callback and a handler; otherwise the result only goes to the
        // cache.
        if ((callback != null) && (loader.handler != null)) {
            loader.handler.post(new ThumbnailDeliverer(this));
        }
    }

}
