/*
 * Chains the wave animations: only the start of the watched animation launches secondAnimation on
 * waveImage2. End and repeat are ignored, so a repeating first wave does not restart the second.
 */
package com.tellenex.photo.transfer;

import android.view.animation.Animation;

/**
 * When the first wave starts, starts the second.
 */
class QrAnimationListener implements Animation.AnimationListener {
	final ReceiveFileActivity activity;

	QrAnimationListener(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.waveImage2.startAnimation(activity.secondAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
