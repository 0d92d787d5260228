// Stand-in for the support library's LruCache (called fs here): the platform's
// android.util.LruCache does the work.
package android.support.v7;

import android.util.LruCache;

public class fs<K, V> extends LruCache<K, V> {
    public fs(int maxSize) {
        super(maxSize);
    }
}
