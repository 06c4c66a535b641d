/*
 * Second binder client for the same OpenID service descriptor. asOpenIdInterfaceB wraps an
 * IBinder, reusing a local object only if it implements OpenIdInterfaceB, so a local object of the
 * other interface still gets an OpenIdProxyB. fetchOpenId sends three strings as transaction code
 * 1 and returns the reply string.
 */
package com.dravavo.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterfaceB extends IInterface {


    abstract class OpenIdStubB extends Binder implements OpenIdInterfaceB {

        /**
         * Returns null for a null binder, so callers must check before calling fetchOpenId.
         */
        public static OpenIdInterfaceB asOpenIdInterfaceB(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iin = binder
                    .queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && (iin instanceof OpenIdInterfaceB))
                return ((OpenIdInterfaceB) iin);
            return new OpenIdProxyB(binder);
        }

        public static class OpenIdProxyB implements OpenIdInterfaceB {
            public IBinder remote;

            public OpenIdProxyB(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The token must match the remote descriptor or the call fails; on any exception the
             * stack trace is printed and null is returned.
             */
            public String fetchOpenId(String ver1, String method, String methodVer2) {
                Parcel mRequestId = Parcel.obtain();
                Parcel rRequestId = Parcel.obtain();
                try {
                    String id;
                    mRequestId.writeInterfaceToken("com.heytap.openid.IOpenID");
                    mRequestId.writeString(ver1);
                    mRequestId.writeString(method);
                    mRequestId.writeString(methodVer2);
                    remote.transact(1, mRequestId, rRequestId, 0);
                    // readException rethrows an error sent by the service, which the catch below
                    // turns into null.
                    rRequestId.readException();
                    id = rRequestId.readString();
                    return id;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Recycling runs after the return value is read, so the returned string stays
                    // valid.
                    mRequestId.recycle();
                    rRequestId.recycle();
                }
                return null;
            }
        }
    }

}
