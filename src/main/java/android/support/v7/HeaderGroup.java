/*
 * Ordered, mutable list of HTTP headers that keeps duplicates and insertion order. Names are
 * compared, ignoring case, only when updating.
 */
package android.support.v7;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class HeaderGroup implements Cloneable {
    private List headers;

    public HeaderGroup() {
        headers = new ArrayList(16);
    }

    public void clear() {
        headers.clear();
    }

    public void addHeader(Header header) {
        // Null is ignored here, unlike setHeaders, which copies null elements into the list as
        // they are.
        if (header == null) {
            return;
        }
        headers.add(header);
    }

    public void setHeaders(Header[] headers2) {
        // Clears first, so passing null leaves the group empty.
        clear();
        if (headers2 == null) {
            return;
        }
        for (int i = 0; i < headers2.length; i++) {
            headers.add(headers2[i]);
        }
    }

    /**
     * Replaces only the first header whose name matches, ignoring case, and later duplicates stay.
     * Null elements left by setHeaders are passed over. Appends when nothing matches.
     */
    public void updateHeader(Header header) {
        if (header == null) {
            return;
        }
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i) != null && ((Header) headers.get(i)).getName().equalsIgnoreCase(header.getName())) {
                headers.set(i, header);
                return;
            }
        }
        headers.add(header);
    }

    public Header[] getAllHeaders() {
        // Returns a new array on each call; changing that array does not change the list.
        return (Header[]) headers.toArray(new Header[headers.size()]);
    }

    public Object clone() throws CloneNotSupportedException {
        HeaderGroup headerGroup = (HeaderGroup) super.clone();
        // The clone gets its own list holding the same Header objects, so adding or removing in
        // one group leaves the other unchanged.
        headerGroup.headers = new ArrayList(this.headers);
        return headerGroup;
    }
}
