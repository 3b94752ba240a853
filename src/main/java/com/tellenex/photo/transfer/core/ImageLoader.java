/*
 * Loads bitmaps into image views and keeps decoded results in a cache of soft references keyed by
 * path. display prefers the thumbnail path over the full image path. It answers through the
 * callback when the cached bitmap is still held; otherwise it blanks the view and starts a
 * ThumbnailTask that receives this loader. decodeFile reads an image downsampled to about 16384
 * pixels, taking the factor from the header bounds through calculateInSampleSize and
 * computeSampleSize. release drops pending handler work and empties the cache.
 */
package com.tellenex.photo.transfer.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader extends AppCompatActivity {

	/**
	 * Maps a path to a SoftReference of its Bitmap, so the collector may reclaim a bitmap under
	 * memory pressure while its key stays in the map.
	 */
	private HashMap cache = new HashMap();
	public Handler handler = new Handler();
	public final String logTag = "transfer";
	
	public ImageLoader() {
		super();
	}
	
	public void putCache(String path, Bitmap bitmap) {
		if(!TextUtils.isEmpty(path) && bitmap != null) {
			cache.put(path, new SoftReference(bitmap));
		}
	}
	
	public void display(ImageView iv, String thumbnailPath, String imagePath, ThumbnailCallback callback) {  
		String path;
		boolean fromThumbnail;
		if(TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(imagePath) ) {
			TransferLog.info(logTag, "no paths pass in");
			return;
		}

		if(!TextUtils.isEmpty(thumbnailPath)) {
			path = thumbnailPath;
			fromThumbnail = true;
		} else {
			if(!TextUtils.isEmpty(imagePath)) {
				path = imagePath;
				fromThumbnail = false;
			} else return;
		}

		// A key whose soft reference has been cleared counts as a miss and falls through to a
		// fresh load.
		if(cache.containsKey(path) ) {
			SoftReference sr = (SoftReference)cache.get(path);
			Bitmap bitmap = (Bitmap) sr.get();
			if(bitmap != null) {
				if(null != callback) {
					callback.onThumbnailLoaded(iv, bitmap, imagePath);
				}
				TransferLog.info(logTag, "hit cache");
				return;
			}
		}
		
		// The view is blanked so that it shows nothing, rather than its earlier bitmap, while the
		// task runs.
		iv.setImageBitmap(null);
		new ThumbnailTask(this, fromThumbnail, thumbnailPath, imagePath, path, callback, iv).start();
	}

	public Bitmap decodeFile(String path) {  
		Bitmap bitmap = null;
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		//通过这个bitmap获取图片的宽和高
		//内存中并不会创建此对象
		BitmapFactory.decodeFile(path, options);

		// With no side limit and a 16384-pixel cap, a 640x480 image gives ceil(sqrt(307200/16384))
		// = 5, which rounds up to 8, so about 80x60 is decoded.
		options.inSampleSize = calculateInSampleSize(options, -1, 64*256); //降采样倍数
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}
   
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels); 

		// 本身会压缩比例指的是2的次方，如果 大于8的开平方向上取整的话就是数字
		// 两种降采样方向
		int roundedSize;
		// Values up to 8 round up to the next power of two (5 becomes 8); larger values round up
		// to a multiple of 8 (28 becomes 32).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		
		return roundedSize;
	}
    
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	public void release(){
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		if(cache != null){
			cache.clear();
		}
	}
}
