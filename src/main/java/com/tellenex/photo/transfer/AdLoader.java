/*
 * Builds a fresh request with no extra options on every run, and does nothing while the activity's
 * interstitialAd is still null.
 */
package com.tellenex.photo.transfer;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Asks for an interstitial ad, on the main thread.
 */
class AdLoader implements Runnable {
	final AlbumActivity activity;

	AdLoader(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void run() {
		if (activity.interstitialAd != null) {
			activity.interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		}
	}
}
