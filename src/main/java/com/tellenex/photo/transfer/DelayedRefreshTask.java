/*
 * Runnable that has the activity scan media files under its savePath, read when run.
 */
package com.tellenex.photo.transfer;

class DelayedRefreshTask implements Runnable {
	final ReceiveFileActivity activity;

	DelayedRefreshTask(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public void run() {
		activity.scanMediaFiles(activity.savePath);
	}
	
}
