/*
 * Carries callbacks back to a listener over Binder: an ad event with two ints and two ids, a named
 * event with a string payload, and a failure for a position id. A Stub subclass implements the
 * three methods, and asInterface picks the local object or a Proxy. Each Proxy call writes the
 * token and arguments and waits for the reply. A one-time static fallback takes calls the remote
 * side does not accept.
 */
package com.tormelin.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdvertiseListener extends IInterface {

    abstract class Stub extends Binder implements IAdvertiseListener {
        private static final String DESCRIPTOR =
                "com.tormelin.advertise.IAdvertiseListener";

        /**
         * The codes are not in declaration order: onAdFailed is 2 and onEvent is 3. Both sides use
         * only the constant names, so the numbers must just stay unique and the same in Stub and
         * Proxy.
         */
        static final int TRANSACTION_onAdEvent = 1;
        static final int TRANSACTION_onEvent = 3;
        static final int TRANSACTION_onAdFailed = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR); // 绑定 IInterface 接口和 Binder对象
        }

        public static IAdvertiseListener asInterface(IBinder iBinder) {
            // 如果客户端与服务端在同个进程,直接返回服务端 Stub 对象本身
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IAdvertiseListener) {
                return (IAdvertiseListener) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAdEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two ints and two strings are
                    // read in the order Proxy.onAdEvent wrote them: type, actionType, posId,
                    // appPosId. Changing the read or write order would silently swap values of the
                    // same type.
                    this.onAdEvent(data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The name is read before the data, matching the write order in
                    // Proxy.onEvent.
                    this.onEvent(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null id written by the Proxy is read back as null.
                    this.onAdFailed(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }


        private static class Proxy implements IAdvertiseListener {

            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Blocking call with flags 0. The argument order written here is what onTransact reads
             * back, and both Parcels are recycled in finally.
             */
            @Override
            public void onAdEvent(int type, int actionType, String posId, String appPosId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(actionType);
                    _data.writeString(posId);
                    _data.writeString(appPosId);
                    boolean res = remote.transact(Stub.TRANSACTION_onAdEvent, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAdEvent(type, actionType, posId, appPosId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEvent(String name, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(data);
                    boolean res = remote.transact(Stub.TRANSACTION_onEvent, _data, _reply, 0);
                    // When the remote does not accept the code, the call goes to the fallback if
                    // one is set; otherwise readException runs on the reply.
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEvent(name, data);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAdFailed(String appPosId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appPosId);
                    boolean res = remote.transact(Stub.TRANSACTION_onAdFailed, _data, _reply, 0);
                    // As in the other calls, the fallback receives the same argument that was
                    // written to the Parcel.
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAdFailed(appPosId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One fallback shared by every proxy of this interface, set through setDefaultImpl.
             */
            public static IAdvertiseListener sDefaultImpl;
        }

        /**
         * Same rules as IAdvertise's setDefaultImpl. While a fallback is set, any call throws, and null is
         * refused while unset.
         */
        public static boolean setDefaultImpl(IAdvertiseListener impl) {
            if (IAdvertiseListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IAdvertiseListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAdvertiseListener getDefaultImpl() {
            return IAdvertiseListener.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Ignores every callback, and asBinder returns null, so it offers no binder to hand to another
     * process.
     */
    class NoOpAdvertiseListener implements IAdvertiseListener {
        @Override
        public void onAdEvent(int type, int actionType, String posId, String appPosId) throws RemoteException {

        }

        @Override
        public void onEvent(String name, String data) throws RemoteException {

        }

        @Override
        public void onAdFailed(String appPosId) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Through a Proxy each callback blocks until the listener's method returns, and a failed
     * transaction surfaces as RemoteException.
     */
    void onAdEvent(int type, int actionType, String posId, String appPosId) throws RemoteException;

    void onEvent(String name, String data) throws RemoteException;

    void onAdFailed(String appPosId) throws RemoteException;
}
