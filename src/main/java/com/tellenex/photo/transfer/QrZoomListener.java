/*
 * Posts an AnimationStarter to waveImage3's queue instead of starting the third wave directly, so
 * it begins after this callback returns. The starter is given this listener, not the activity.
 */
package com.tellenex.photo.transfer;

import android.view.animation.Animation;

/**
 * When the second wave starts, posts the start of the third.
 */
class QrZoomListener implements Animation.AnimationListener {
	final ReceiveFileActivity activity;

	QrZoomListener(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.waveImage3.post(new AnimationStarter(this));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
