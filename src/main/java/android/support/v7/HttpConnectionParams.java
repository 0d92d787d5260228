/*
 * Static helpers that store socket and connection timeouts as ints under the http.socket.timeout
 * and http.connection.timeout keys.
 */
package android.support.v7;

public final class HttpConnectionParams {
    /**
     * Null params are rejected with IllegalArgumentException before anything is stored.
     */
    public static void setSocketTimeout(HttpParams httpParams, int i) {
        if (httpParams == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        httpParams.setIntParameter("http.socket.timeout", i);
    }

    public static void setConnectionTimeout(HttpParams httpParams, int i) {
        if (httpParams == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        httpParams.setIntParameter("http.connection.timeout", i);
    }
}
