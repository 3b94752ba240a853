package com.tellenex.photo.transfer;

/**
 * Posted as a Runnable; starts the third wave animation on waveImage3 when it runs.
 */
class AnimationStarter implements Runnable {
	final QrZoomListener holder;

	AnimationStarter(QrZoomListener qrZoomListener) {
		this.holder = qrZoomListener;
	}
	
	@Override
	public void run() {
		holder.activity.waveImage3.startAnimation(holder.activity.thirdAnimation);
	}
	
}
