// Stand-in for AdMob's MobileAds: initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** initialize(context, appId). */
    public static void a(Context context, String appId) {
    }
}
