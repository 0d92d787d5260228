package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;
import android.support.v7.fs;

/**
 * A cache from Object keys to Drawable values, built with size 10 by the superclass.
 */
public final class zak extends fs<Object, Drawable> {
    public zak() {
        super(10);
    }
}
