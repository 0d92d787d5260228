/*
 * Chainable key-value parameter store: both setters return the store so calls can be strung
 * together.
 */
package android.support.v7;

public interface HttpParams {
    HttpParams setIntParameter(String str, int i);

    HttpParams setParameter(String str, Object obj);
}
