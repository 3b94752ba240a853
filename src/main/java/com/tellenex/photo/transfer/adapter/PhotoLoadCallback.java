/*
 * Sets a loaded bitmap only when the load's image path equals the view's current tag, which
 * PhotoGridAdapter sets to the path it last requested; otherwise, or with a null view or bitmap,
 * it just logs under the adapter's class name.
 */
package com.tellenex.photo.transfer.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tellenex.photo.transfer.core.ThumbnailCallback;
import com.tellenex.photo.transfer.core.TransferLog;

class PhotoLoadCallback implements ThumbnailCallback {
	final PhotoGridAdapter adapter;

	PhotoLoadCallback(PhotoGridAdapter photoGridAdapter) {
		this.adapter = photoGridAdapter;
	}

	@Override
	public void onThumbnailLoaded(ImageView thumbnail, Bitmap curImage, String imgPath) {
		if (null != thumbnail && null != curImage) {
			if(null == imgPath || !imgPath.equals(thumbnail.getTag())) {
				TransferLog.info(this.adapter.tag, "callback, bmp not match");
			} else {
				thumbnail.setImageBitmap(curImage);
			}
		} else {
			TransferLog.info(this.adapter.tag, "callback, bmp null");
		}
	}
}
