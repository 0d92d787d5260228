/*
 * An LruCache of Drawables with any object as key that keeps at most ten entries, because each
 * entry counts as one.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
