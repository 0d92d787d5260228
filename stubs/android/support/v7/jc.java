// Stand-in for Volley's VolleyError (called jc here): wraps the error com.android.volley delivers.
package android.support.v7;

import com.android.volley.VolleyError;

public class jc extends VolleyError {
    /** Keeps the delivered error's network response, and the error itself as the cause. */
    public jc(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }
}
