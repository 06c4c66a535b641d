/*
 * Lets a caller, possibly in another process, read and set one ad object's unit id, type, status
 * and style through Binder transactions. A service-side object extends Stub and implements the six
 * methods. A client turns the IBinder it receives into an IAdvertise with asInterface, which
 * returns the Stub itself in the same process and a Proxy otherwise. Each Proxy call writes the
 * interface token and its argument into a Parcel and sends them under a fixed transaction code. It
 * then reads an exception marker and any result, while onTransact performs the mirror steps. A
 * static fallback, set once, takes calls the remote side does not accept.
 */
package com.tormelin.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface. Stub serves the calls and Proxy makes them from another process. Each Proxy
 * method must write its arguments in the same order that onTransact reads them.
 */
public interface IAdvertise extends IInterface {

    abstract class Stub extends Binder implements IAdvertise {
        /**
         * Interface token. Every Proxy call writes it first and onTransact checks it with
         * enforceInterface, so a Parcel built for another interface is rejected with a
         * SecurityException before any method runs.
         */
        private static final String DESCRIPTOR =
                "com.tormelin.advertise.IAdvertise";

        /**
         * Codes that onTransact switches on and Proxy sends; each must be unique and the same on
         * both sides. They start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, which keeps
         * them apart from system codes such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_getAdUnitId = 1;
        static final int TRANSACTION_setAdUnitId = 2;
        static final int TRANSACTION_getStatus = 3;
        static final int TRANSACTION_setAdType = 4;
        static final int TRANSACTION_getAdType = 5;
        static final int TRANSACTION_setStyle = 6;

        /**
         * Being registered under DESCRIPTOR makes queryLocalInterface return this object, which is
         * how asInterface skips the Proxy in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR); // 绑定 IInterface 接口和 Binder对象
        }

        /**
         * A binder from another process has no local interface, so each call wraps it in a new
         * Proxy. A local object under this descriptor that is not an IAdvertise also gets a Proxy.
         */
        public static IAdvertise asInterface(IBinder iBinder) {
            // 如果客户端与服务端在同个进程,直接返回服务端 Stub 对象本身
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IAdvertise) {
                return (IAdvertise) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, calls the implementation, then writes writeNoException
         * before any result, because the Proxy calls readException before reading the value.
         * Unknown codes go to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAdUnitId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAdUnitId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setAdUnitId: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setAdUnitId(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAdType: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int arrives as Proxy.setAdType sent it and is passed on unchecked.
                    this.setAdType(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAdType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAdType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setStyle: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setStyle(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Each call obtains two Parcels and recycles
         * both in finally, so they go back to the pool even when transact throws a
         * RemoteException.
         */
        private static class Proxy implements IAdvertise {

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

            @Override
            public void setStyle(int style) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(style);
                    // Flags 0 make this a blocking call that waits for the reply. A false result
                    // means the remote did not handle the code. The call is then replayed on the
                    // fallback if one is set, and otherwise falls through to readException.
                    boolean res = remote.transact(Stub.TRANSACTION_setStyle, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setStyle(style);
                        return;
                    }
                    // Rethrows an exception the serving side wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getAdType() throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean res = remote.transact(Stub.TRANSACTION_getAdType, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAdType();
                    }
                    _reply.readException();
                    // The result follows the exception marker, in the order onTransact wrote them.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAdUnitId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean res = remote.transact(Stub.TRANSACTION_getAdUnitId, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAdUnitId();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean res = remote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);

                    if (!res && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatus();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAdUnitId(String adUnitId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(adUnitId);
                    boolean res = remote.transact(Stub.TRANSACTION_setAdUnitId, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAdUnitId(adUnitId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAdType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    boolean res = remote.transact(Stub.TRANSACTION_setAdType, _data, _reply, 0);
                    if (!res && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAdType(type);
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
            public static IAdvertise sDefaultImpl;
        }

        /**
         * A first non-null impl is stored and true is returned. Null while unset returns false and
         * stores nothing. Once a fallback is set, any further call, even with null, throws
         * IllegalStateException. Example: setDefaultImpl(null) gives false, setDefaultImpl(a)
         * gives true, then setDefaultImpl(b) throws and a stays in use.
         */
        public static boolean setDefaultImpl(IAdvertise impl) {
            if (IAdvertise.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IAdvertise.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAdvertise getDefaultImpl() {
            return IAdvertise.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Inert implementation: setters ignore their values, getters return 0 or null, and asBinder
     * returns null, so it offers no binder to hand to another process.
     */
    class NoOpAdvertise implements IAdvertise {
        @Override
        public void setStyle(int style) throws RemoteException {

        }

        @Override
        public int getAdType() throws RemoteException {
            return 0;
        }

        @Override
        public String getAdUnitId() throws RemoteException {
            return null;
        }

        @Override
        public int getStatus() throws RemoteException {
            return 0;
        }

        @Override
        public void setAdUnitId(String adUnitId) throws RemoteException {

        }

        @Override
        public void setAdType(int type) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Through a Proxy these block until the remote method returns, and a failed transaction
     * surfaces as RemoteException; on a local Stub they run directly.
     */
    void setAdType(int type) throws RemoteException;

    void setAdUnitId(String adUnitId) throws RemoteException;

    void setStyle(int style) throws RemoteException;

    int getAdType() throws RemoteException;

    String getAdUnitId() throws RemoteException;

    int getStatus() throws RemoteException;
}
