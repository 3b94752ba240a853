package com.tellenex.photo.transfer.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ThumbnailTask extends Thread {

    Bitmap bitmap;
    final String imageId;
    final ImageLoader loader;
    final boolean fromFile;
    final String imagePath;
    final String filePath;
    final ImageView imageView;
    final ThumbnailCallback callback;

    ThumbnailTask(ImageLoader loader, boolean fromFile, String filePath, String imagePath, String imageId, ThumbnailCallback callback, ImageView imageView) {
        this.loader = loader;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.imagePath = imagePath;
        this.imageId = imageId;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            if (fromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = loader.decodeFile(imagePath);
                }
            } else {
                bitmap = loader.decodeFile(imagePath);
            }
        } catch (Exception ex) {
            return;
        }
        TransferLog.info("transfer", "-------thumb------" + bitmap);
        loader.putCache(imageId, bitmap);

        if ((callback != null) && (loader.handler != null)) {
            loader.handler.post(new ThumbnailDeliverer(this));
        }
    }

}
