/*
 * Runs on the looper of the thread that constructs it and turns each message code into exactly one
 * AlbumActivity call.
 */
package com.tellenex.photo.transfer;

import android.os.Handler;
import android.os.Message;

/**
 * Routes FileSender's and DeviceListLoader's messages to AlbumActivity: 1010 sent, 1011 failed
 * (arg1 is the index to resume from), 1012 progress (arg1 total, arg2 sent), 1013 albums loaded,
 * 1014 daily limit reached.
 */
class AlbumHandler extends Handler {
	final AlbumActivity activity;

	AlbumHandler(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes not listed fall through the switch and are ignored, and arg1 and arg2 are passed
		// on unchanged, so the sender decides where a retry resumes.
		switch (msg.what) {
		case 1010:
			activity.onSendSuccess();
			break;
		case 1011:
			activity.onSendFailed(msg.arg1);
			break;
		case 1012:
			activity.updateSendProgress(msg.arg1, msg.arg2);
			break;
		case 1013:
			activity.onAlbumsLoaded();
			break;
		case 1014:
			activity.showLimitDialog();
			break;
		}
	}
}
