package android.support.v7;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DatabaseReference;

import java.util.UUID;

/**
 * Ad-click counts and the device id, kept in the app's shared preferences, the database
 * references that the screens read from and log ad clicks under, and the queue the logs go by.
 */
public class AdPrefs {
    /**
     * IP-echo service; its answer is logged with each ad click. Not final, so a run can point it
     * at another server.
     */
    public static String ipUrl = "http://checkip.amazonaws.com/";
    /**
     * Root of the database: the video nodes that Superstar and SearchActivity read are its
     * children, looked up by name.
     */
    public static DatabaseReference appAnalytics = DatabaseReference.root();
    public static DatabaseReference analyticsTracker = appAnalytics.child("analyticsTracker");
    /**
     * Set to 1 once MoreApp has run the rate prompt check in this process.
     */
    public static int rateChecked = 0;
    private static RequestQueue requestQueue;

    /**
     * The one request queue of this process for the click logs, made on first use, so a click
     * starts no worker threads of its own.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Built from the application context, so a queue that lives as long as the process
            // holds on to no activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    private static SharedPreferences prefs(Context context) {
        // One private file named "AdPrefs" holds both counters and the device id; renaming it
        // drops all three.
        return context.getSharedPreferences("AdPrefs", Context.MODE_PRIVATE);
    }

    public static int getClickCount(Context context) {
        // 0 until the first AdMob click is saved.
        return prefs(context).getInt("clickCount", 0);
    }

    public static void setClickCount(Context context, int count) {
        prefs(context).edit().putInt("clickCount", count).apply();
    }

    public static int getFbClickCount(Context context) {
        return prefs(context).getInt("fbClickCount", 0);
    }

    public static void setFbClickCount(Context context, int count) {
        prefs(context).edit().putInt("fbClickCount", count).apply();
    }

    /**
     * Made once per install and kept, so every click of this device is logged under one key.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = prefs(context);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            // First call on this install. apply() writes in the background, and the new id is
            // returned at once without waiting for that write.
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }
}
