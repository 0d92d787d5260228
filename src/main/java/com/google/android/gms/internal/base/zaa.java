/*
 * Wraps a Binder handle together with an interface descriptor and provides helpers to build and
 * send transactions over it. Callers get a request parcel from zaa(), which already carries the
 * descriptor token, and fill it. They then pass it to zaa(int, Parcel) to get a reply back, to zab
 * for a two-way call whose reply is thrown away, or to zac for a one-way call. Each send helper
 * recycles the request parcel, so a caller must not touch it after sending.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {

    private final IBinder zaa;
    /**
     * Interface descriptor written as the token at the head of every request parcel built by
     * zaa().
     */
    private final String zab;

    protected zaa(IBinder iBinder, String str) {
        this.zaa = iBinder;
        this.zab = str;
    }

    public IBinder asBinder() {
        return this.zaa;
    }

    /**
     * The receiving side checks this token before it reads any arguments, so every request must
     * start from this parcel.
     */
    protected final Parcel zaa() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zab);
        return obtain;
    }

    /**
     * The returned reply belongs to the caller, who must recycle it after reading; readException
     * turns a remote failure into a thrown exception before any data is read.
     */
    protected final Parcel zaa(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // The reply is recycled here because the caller never receives it when a runtime
            // exception escapes.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Same as the reply-returning send, except that the reply is only checked for an exception and
     * is then recycled along with the request.
     */
    protected final void zab(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    /**
     * A one-way call that sends transaction code. There is no reply parcel, because flag 1 is
     * FLAG_ONEWAY.
     */
    protected final void zac(int code, Parcel parcel) {
        try {
            this.zaa.transact(code, parcel, (Parcel) null, 1);
        } catch (RemoteException e) {
            // The RemoteException leaves as an unchecked throw, so the method does not need a
            // throws clause.
            throw sneakyThrow(e);
        } finally {
            parcel.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
