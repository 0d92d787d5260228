/*
 * Keeps parameters in a map, and each setter returns the holder so calls can be chained. The clone
 * gets its own new map and copies every String-keyed entry into it, so changes to one holder no
 * longer show in the other.
 */
package android.support.v7;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BasicHttpParams extends AbstractHttpParams implements Serializable, Cloneable {
    /**
     * Entries only arrive through setParameter, and putting an existing key replaces its old
     * value.
     */
    private HashMap parameters = new HashMap();

    public HttpParams setParameter(String str, Object obj) {
        this.parameters.put(str, obj);
        return this;
    }

    /**
     * Only the map entries are copied, so both holders point at the same value objects. Entries
     * whose key is not a String are skipped.
     */
    protected void copyParametersTo(HttpParams httpParams) {
        for (Map.Entry entry2 : (Set<Map.Entry>) this.parameters.entrySet()) {
            if (entry2.getKey() instanceof String) {
                httpParams.setParameter((String) entry2.getKey(), entry2.getValue());
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        BasicHttpParams basicHttpParams = (BasicHttpParams) super.clone();
        // super.clone() shares the map; the clone gets a map of its own before the copy.
        basicHttpParams.parameters = new HashMap();
        copyParametersTo(basicHttpParams);
        return basicHttpParams;
    }
}
