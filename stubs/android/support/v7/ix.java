// Stand-in for Volley's Response (called ix here): its ErrorListener (a) and Listener (b).
package android.support.v7;

public class ix {
    /** Response.ErrorListener. */
    public interface a {
        void a(jc error);
    }

    /** Response.Listener. */
    public interface b<T> {
        void a(T response);
    }
}
