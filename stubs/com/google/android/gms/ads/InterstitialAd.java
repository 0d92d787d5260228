// Stand-in for AdMob's InterstitialAd: never loaded, never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** isLoaded: no ad ever loads. */
    public boolean a() {
        return false;
    }

    /** show. */
    public void b() {
    }
}
