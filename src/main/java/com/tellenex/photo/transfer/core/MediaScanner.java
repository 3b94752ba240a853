/*
 * Builds the device's photo albums from the media store. attach must be called first, because both
 * queries need the ContentResolver it takes from the context; without it scanMedia does nothing.
 * Each scan first maps image ids to thumbnail file paths. It then walks every image row, groups
 * the files that exist into ImageFolder entries by bucket id, and attaches the thumbnail path
 * found for the same id. collectAlbums rescans on every call and copies the resulting folders into
 * the caller's list.
 */
package com.tellenex.photo.transfer.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaScanner {
	final String logTag = "transfer";
	Context context;
	ContentResolver resolver;
	HashMap thumbnailPaths = new HashMap();
	HashMap albums= new HashMap();
	boolean scanned = false;
	
	/**
	 * Only the first non-null context is kept, but every non-null context replaces the resolver.
	 */
	public void attach(Context context){
		if(this.context == null){
			this.context = context;
		}
		if(context != null){
			this.resolver = context.getContentResolver();
		}
	}
	
	/**
	 * Keys are the image id as a decimal string, so they match the string _ID read in scanMedia.
	 * The map is never cleared, so ids from earlier scans remain and later rows overwrite them.
	 */
	private void loadThumbnails() {
		if(resolver != null){
			String[] THUMBNAIL_PROJECTION = new String[] {
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA 
			};
			Cursor thumbnails = resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					THUMBNAIL_PROJECTION,
					null,
					null, 
					null
			);
			
			if (thumbnails.moveToFirst()) {
				int imageIdCol = thumbnails.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataCol =  thumbnails.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					int thumbnailImageId = thumbnails.getInt(imageIdCol);
					String thumbnailPath = thumbnails.getString(dataCol);
					thumbnailPaths.put(String.valueOf(thumbnailImageId), thumbnailPath);
				} while (thumbnails.moveToNext());
			}
			if (thumbnails != null) {
				thumbnails.close();
			}
		}
	}
	
	void scanMedia(){
		if(resolver != null){
			albums.clear();
			loadThumbnails();
			String[] STORE_IMAGES = { 
					MediaStore.Images.Media._ID, 
					MediaStore.Images.Media.BUCKET_ID, 
					MediaStore.Images.Media.PICASA_ID,
					MediaStore.Images.Media.DATA, 
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_MODIFIED
			};
			Cursor imgCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					STORE_IMAGES,
					null, 
					null, 
					null
			);
			if(imgCursor.moveToFirst()){
				int idCol=imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int pathCol=imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int dirCol=imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int bucketIDCol=imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int picasaIdCol=imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
				do{
					String id=imgCursor.getString(idCol);
					String path=imgCursor.getString(pathCol);
					String dir=imgCursor.getString(dirCol);
					String bucketId=imgCursor.getString(bucketIDCol);
					String picasaId = imgCursor.getString(picasaIdCol);
					
					// Rows with no path, or whose bucket name contains "drawable-", are left out
					// of every album.
					if (TextUtils.isEmpty(path) || (dir != null && dir.contains("drawable-"))) {
					    continue;
					}
					
					File f = new File(path);
					if (!f.exists()) {
						continue;
					}
					
					TransferLog.info(logTag, id+", bucketId: "+bucketId +", picasaId: "+ picasaId + " path:"+path+" bucket: "+ dir+"---");
					
					// Folders are keyed by bucket id, so two buckets that share a display name
					// stay separate; each folder takes its name from the first row seen for that
					// bucket.
					ImageFolder fiFolder = (ImageFolder)albums.get(bucketId);
					if (fiFolder==null){
						fiFolder=new ImageFolder();
						albums.put(bucketId, fiFolder);
						fiFolder.images=new ArrayList();
						fiFolder.name=dir;
					}
					fiFolder.count++;
					ImageInfo fi=new ImageInfo();
					fi.imageId = id;
					// The date is the file's own last-modified time in milliseconds, not the
					// DATE_MODIFIED column.
					fi.dateModified = f.lastModified();
					fi.imagePath = path;
					// Null when the thumbnail table has no entry for this image.
					fi.thumbnailPath = (String) thumbnailPaths.get(id); 
					fiFolder.images.add(fi);
					
				} while (imgCursor.moveToNext());
			}
		
			scanned = true;
			if (imgCursor != null) {
				imgCursor.close();
			}
		}
	}

	public void collectAlbums(boolean cache, List dest) {
		scanMedia();
		if (albums.isEmpty()) {
			return;
		}
		if (dest == null) {
			dest = new ArrayList();
		}
		Map.Entry en;
		// HashMap iteration order is unspecified, so albums arrive in no stable order, appended
		// after whatever the list already holds.
		Iterator ien = albums.entrySet().iterator();
		while (ien.hasNext()) {
			en = (Map.Entry) ien.next();
			dest.add(en.getValue());
		}
	}
	
	public void release(){
		thumbnailPaths = null;
		albums = null;
		resolver = null;
		context = null;
	}

}
