/*
 * Runnable that starts thirdAnimation on waveImage3 of the activity reached through the given
 * QrZoomListener.
 */
package com.tellenex.photo.transfer;

class AnimationStarter implements Runnable {
	final QrZoomListener listener;

	AnimationStarter(QrZoomListener qrZoomListener) {
		this.listener = qrZoomListener;
	}
	
	@Override
	public void run() {
		listener.activity.waveImage3.startAnimation(listener.activity.thirdAnimation);
	}
	
}
