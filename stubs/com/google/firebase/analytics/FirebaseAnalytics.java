// Stand-in for Firebase Analytics: an instance that records and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new instance per call; Firebase returns the same one each time.
        return new FirebaseAnalytics();
    }
}
