// Stand-in for Volley's Volley class (called jq here): hands on to com.android.volley.toolbox.Volley.
package android.support.v7;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public class jq {
    /** Volley.newRequestQueue(context). */
    public static iw a(Context context) {
        return new iw(Volley.newRequestQueue(context));
    }
}
