/*
 * A Runnable posted to the loader's handler. It hands a finished ThumbnailTask's view, bitmap and
 * path to the task's callback.
 */
package com.tellenex.photo.transfer.core;

class ThumbnailDeliverer implements Runnable {

    final ThumbnailTask task;

    ThumbnailDeliverer(ThumbnailTask thumbnailTask) {
        this.task = thumbnailTask;
    }

    @Override
    public void run() {
        task.callback.onThumbnailLoaded(task.imageView, task.bitmap, task.imagePath);
    }
}
