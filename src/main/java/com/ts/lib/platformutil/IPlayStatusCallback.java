/*
 * Binder plumbing for a one-way callback that carries one int play status. Stub.asInterface
 * returns the same-process implementation when there is one, and otherwise a Proxy that writes the
 * descriptor and the int into a Parcel. On the receiving side, Stub.onTransact checks the
 * descriptor, reads the int and calls onPlayStatusChanged.
 */
package com.ts.lib.platformutil;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * call back for media play status
 * */
public interface IPlayStatusCallback extends IInterface {
    /**
     * The int is passed through unchanged, and its meaning is defined by whoever sends it.
     */
    public abstract void onPlayStatusChanged(int state) throws RemoteException;

    public abstract class Stub extends Binder implements IPlayStatusCallback {
        private static final String DESCRIPTOR = "com.ts.lib.platformutil.IPlayStatusCallback";
        static final int TRANSACTION_onPlayStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. Only a binder in another process is wrapped in a new Proxy.
         */
        public static IPlayStatusCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPlayStatusCallback))) {
                return (IPlayStatusCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Rejects a mismatched interface token before reading the single int argument.
                case TRANSACTION_onPlayStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    this.onPlayStatusChanged(state);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPlayStatusCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPlayStatusChanged(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // One-way send: it does not wait for the receiver, and the Parcel is recycled
                    // in finally whether or not transact throws.
                    mRemote.transact(TRANSACTION_onPlayStatusChanged, _data, null,
                            IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
