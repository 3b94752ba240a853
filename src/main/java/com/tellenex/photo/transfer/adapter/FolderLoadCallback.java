/*
 * Applies a loaded thumbnail only while it still belongs to the view: the image path must equal
 * the view's tag, which getView sets to the path it last requested. Mismatches and null views or
 * bitmaps are only logged.
 */
package com.tellenex.photo.transfer.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tellenex.photo.transfer.core.ThumbnailCallback;

class FolderLoadCallback implements ThumbnailCallback {
	final FolderAdapter adapter;

	FolderLoadCallback(FolderAdapter folderAdapter) {
		this.adapter = folderAdapter;
	}

	@Override
	public void onThumbnailLoaded(ImageView thumbnail, Bitmap curImage, String imgPath) {
		if (thumbnail != null && curImage != null) {
			if (imgPath != null && imgPath.equals((String) thumbnail.getTag())) {
				thumbnail.setImageBitmap(curImage);
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
