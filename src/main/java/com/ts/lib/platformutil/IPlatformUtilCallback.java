/*
 * Binder plumbing for a one-way callback interface that reports car speed, video limit state,
 * day/night mode, screen saver visibility and screen on/off. A sender turns a received IBinder
 * into this interface through Stub.asInterface. That returns the object itself when it lives in
 * the same process, and otherwise a Proxy that packs each call into a Parcel tagged with the
 * descriptor and a transaction code. On the receiving side, Stub.onTransact checks the descriptor,
 * reads the argument back in the order the Proxy wrote it, and calls the subclass's
 * implementation. Proxy and onTransact must agree on the codes, the argument order and the
 * encoding of booleans as ints.
 */
package com.ts.lib.platformutil;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * call back for PlatformUtil
 * */

public interface IPlatformUtilCallback extends IInterface{
	/**
     * callback for car speed change
     * @param speed
     *            car speed
     * */
    void onCarSpeedChanged(float speed) throws RemoteException;

	/**
     * callback for video play limit state changed        
     * 
     * @param state
     *            video limit state
     * */
    void onVideoLimitChanged(int state)  throws RemoteException;

    /**
     * callback for day/night mode changed        
     * 
     * @param mode
     *            day/night mode
     * */
    void onDayNightModeChanged(int mode)  throws RemoteException;

    /**
     * callback for screen saver state changed        
     * 
     * @param isShow
     *             isShow is true if screen saver is visible.
     *             isShow is false if screen saver is not visible.
     * */
    void onScreenSaverStateChanged(boolean isShow)  throws RemoteException;

    /**
     * callback for screen on/off        
     * 
     * @param isScreenOn
     *             isScreenOn is true if screen is on.
     *             isScreenOn is false if screen is off.
     * */
    void onScreenChanged(boolean isScreenOn) throws RemoteException;
	
	/**
	 * A receiver subclasses Stub and implements the five callbacks. The same Stub object serves
	 * both same-process callers directly and remote callers through onTransact.
	 */
	abstract class Stub extends Binder implements IPlatformUtilCallback {
        private static final String DESCRIPTOR = "com.ts.lib.platformutil.IPlatformUtilCallback";
        /**
         * The codes are fixed offsets from FIRST_CALL_TRANSACTION that Proxy and onTransact share.
         * Changing one offset on only one side would send a call to the wrong method.
         */
        static final int TRANSACTION_onCarSpeedChanged = IBinder.FIRST_CALL_TRANSACTION+0;
        static final int TRANSACTION_onVideoLimitChanged = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_onDayNightModeChanged = IBinder.FIRST_CALL_TRANSACTION+2;
        static final int TRANSACTION_onScreenSaverStateChanged = IBinder.FIRST_CALL_TRANSACTION+3;
        static final int TRANSACTION_onScreenChanged = IBinder.FIRST_CALL_TRANSACTION+4;
        
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // same-process callers skip Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * A null binder gives null. A local Stub is returned as is, and any other binder gets a
         * new Proxy on every call.
         */
        public static IPlatformUtilCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPlatformUtilCallback))) {
                return ((IPlatformUtilCallback) iin);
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
            // Answers a descriptor query from the remote side with the name this Stub was attached
            // under.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onCarSpeedChanged: {
                // Rejects a parcel whose interface token, written first by the Proxy, does not
                // match DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                float speed = data.readFloat();
                this.onCarSpeedChanged(speed);
                return true;
            }
            case TRANSACTION_onVideoLimitChanged: {
                data.enforceInterface(DESCRIPTOR);
                int state = data.readInt();
                this.onVideoLimitChanged(state);
                return true;
            }
            case TRANSACTION_onDayNightModeChanged: {
                data.enforceInterface(DESCRIPTOR);
                int mode = data.readInt();
                this.onDayNightModeChanged(mode);
                return true;
            }
            case TRANSACTION_onScreenSaverStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                // The Proxy writes a boolean as 1 or 0, and here any nonzero int is read as true.
                boolean isShow = (0 != data.readInt());
                this.onScreenSaverStateChanged(isShow);
                return true;
            }
            case TRANSACTION_onScreenChanged: {
                data.enforceInterface(DESCRIPTOR);
                boolean isScreenOn = (0 != data.readInt());
                this.onScreenChanged(isScreenOn);
                return true;
            }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        /**
         * Used only when the target binder is in another process; every method here only marshals
         * and sends.
         */
        private static class Proxy implements IPlatformUtilCallback {
            private IBinder mRemote;
            
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so handing this Proxy to another call passes along
                // the original target rather than a new wrapper.
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public void onCarSpeedChanged(float speed) throws RemoteException {
                // The Parcel comes from a shared pool, and the finally block returns it even if
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(speed);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver. An exception thrown inside the receiver's callback is not reported
                    // back here.
                    mRemote.transact(TRANSACTION_onCarSpeedChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }                
            @Override
            public void onVideoLimitChanged(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_onVideoLimitChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }         

            @Override
            public void onDayNightModeChanged(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(TRANSACTION_onDayNightModeChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }  

            @Override
            public void onScreenSaverStateChanged(boolean isShow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0, matching the nonzero test in
                    // onTransact.
                    _data.writeInt((isShow ? 1 : 0));
                    mRemote.transact(TRANSACTION_onScreenSaverStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }  

            @Override
            public void onScreenChanged(boolean isOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt((isOn ? 1 : 0));
                    mRemote.transact(TRANSACTION_onScreenChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }            
        }
    }
}
