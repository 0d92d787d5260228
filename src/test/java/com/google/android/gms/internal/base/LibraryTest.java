/*
 * Robolectric tests for the gamma-aware colour evaluator, a Binder proxy built on zaa, and the zak
 * drawable cache. The proxy talks to a local Binder, so every transaction runs in this process.
 * Remote records the code and flags of the last call and answers through the reply parcel. Proxy
 * wraps the three zaa call styles in one method each, and each test checks a call from both ends.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v7.GammaArgbEvaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

/** The colour evaluator, the Binder proxy and the drawable cache. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The interface token both sides share. Remote's enforceInterface rejects a call whose parcel
     * starts with any other token.
     */
    private static final String TOKEN = "com.example.IThing";

    @Test
    public void gammaEvaluatorInterpolatesInLinearLight() {
        GammaArgbEvaluator evaluator = GammaArgbEvaluator.getInstance();
        // Halfway between opaque red and opaque black. A plain average of the red channel would
        // give about 0x80, but the expected 0xBA is brighter, as a mix taken in linear light and
        // converted back gives. Alpha stays FF because both ends are opaque.
        assertEquals(0xFFBA0000, evaluator.evaluate(0.5f, 0xFFFF0000, 0xFF000000));
        // Fractions 0 and 1 must return the end colours exactly, alpha included, so the
        // conversions must not drift.
        assertEquals(0x80123456, evaluator.evaluate(0f, 0x80123456, 0xFFFFFFFF));
        assertEquals(0xFFFFFFFF, evaluator.evaluate(1f, 0x80123456, 0xFFFFFFFF));
        assertSame(evaluator, GammaArgbEvaluator.getInstance());
    }

    /** The remote side: checks the token, answers twice the argument or an exception. */
    private static class Remote extends Binder {
        int code;
        int flags;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Recorded before the token check, so the test can read the code and flags even for a
            // call that fails.
            this.code = code;
            this.flags = flags;
            data.enforceInterface(TOKEN);
            int argument = data.readInt();
            // The reply parcel can be null when the caller asks for no answer, as with the one-way
            // call. Writing is skipped in that case.
            if (reply != null) {
                if (argument < 0) {
                    // The exception is placed in the reply. The asserts at the end expect reading
                    // that reply on the proxy side to throw it again, for both code 7 and code 8.
                    reply.writeException(new IllegalStateException("negative"));
                } else {
                    reply.writeNoException();
                    reply.writeInt(argument * 2);
                }
            }
            return true;
        }
    }

    private static class Proxy extends zaa {
        Proxy(IBinder binder) {
            super(binder, TOKEN);
        }

        int twice(int argument) throws RemoteException {
            // The test expects this parcel to already carry the token, because Remote enforces the
            // token before reading the int.
            Parcel data = zaa();
            data.writeInt(argument);
            // The caller reads the answer and recycles the reply, so twice(21) returns 42.
            Parcel reply = zaa(7, data);
            int answer = reply.readInt();
            reply.recycle();
            return answer;
        }

        void ping(int argument) throws RemoteException {
            Parcel data = zaa();
            data.writeInt(argument);
            // Returns no value, yet the test expects a negative argument to throw, so this call
            // waits for the reply and checks it.
            zab(8, data);
        }

        void fire(int argument) {
            Parcel data = zaa();
            data.writeInt(argument);
            // Declares no RemoteException; the test sees FLAG_ONEWAY arrive on the remote side.
            zac(9, data);
        }
    }

    @Test
    public void binderProxySendsTokenAndCodes() throws Exception {
        Remote remote = new Remote();
        Proxy proxy = new Proxy(remote);
        assertSame(remote, proxy.asBinder());

        assertEquals(42, proxy.twice(21));
        assertEquals(7, remote.code);
        // Flags 0 marks an ordinary two-way call.
        assertEquals(0, remote.flags);

        proxy.ping(1);
        assertEquals(8, remote.code);

        proxy.fire(1);
        assertEquals(9, remote.code);
        assertEquals(IBinder.FLAG_ONEWAY, remote.flags);

        assertThrows(IllegalStateException.class, () -> proxy.twice(-1));
        assertThrows(IllegalStateException.class, () -> proxy.ping(-1));
    }

    @Test
    public void drawableCacheKeepsTenLeastRecentOut() {
        // Ten entries fill the cache. Reading key 0 makes it the most recent, so when key 10 goes
        // in, key 1 is the least recently used entry and is dropped. The size stays 10.
        zak cache = new zak();
        Drawable[] drawables = new Drawable[11];
        for (int i = 0; i < 10; i++) {
            drawables[i] = new ColorDrawable(i);
            cache.put(i, drawables[i]);
        }
        assertSame(drawables[0], cache.get(0));
        cache.put(10, new ColorDrawable(10));

        assertEquals(10, cache.size());
        assertNull(cache.get(1));
        assertNotNull(cache.get(0));
        assertNotNull(cache.get(10));
    }
}
