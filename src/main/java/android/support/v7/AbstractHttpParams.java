/*
 * Base for parameter holders: an int value is boxed and stored through the subclass's
 * setParameter.
 */
package android.support.v7;

public abstract class AbstractHttpParams implements HttpParams {
    protected AbstractHttpParams() {
    }

    public HttpParams setIntParameter(String str, int i) {
        setParameter(str, new Integer(i));
        return this;
    }
}
