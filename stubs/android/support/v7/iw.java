// Stand-in for Volley's RequestQueue (called iw here): wraps a com.android.volley.RequestQueue.
package android.support.v7;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class iw {
    private final RequestQueue queue;

    iw(RequestQueue queue) {
        this.queue = queue;
    }

    /** add(request). */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
