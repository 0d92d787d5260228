// Stand-in for Audience Network's NativeAd: never loaded, so it has no text to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void unregisterView() {
    }

    /**
     * These three give null here, where a loaded real ad gives its text.
     */
    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public void destroy() {
    }

    public void registerViewForInteraction(View container, MediaView mediaView, List<View> clickableViews) {
    }
}
