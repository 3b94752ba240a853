// Stand-in for the ad service's interstitial ad: no ad service here, so an ad never loads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The request goes nowhere: no ad loads. */
    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the real ad turns true once a load succeeds.
        return false;
    }

    public void show() {
    }
}
