// Stand-in for AdMob's AdRequest and its Builder; a request that is never sent.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** build. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
