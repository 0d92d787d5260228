// Stand-in for Audience Network's InterstitialAd: never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always false; the real one reports loads.
     */
    public boolean isAdLoaded() {
        return false;
    }
}
