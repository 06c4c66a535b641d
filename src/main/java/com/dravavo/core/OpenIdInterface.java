/*
 * Client-side binder access to a remote OpenID service. asOpenIdInterface turns an IBinder into an
 * OpenIdInterface, using a same-process object when the binder has one and an OpenIdProxy
 * otherwise. fetchOpenId packs three strings under the IOpenID interface token, sends transaction
 * code 1, and reads one string back.
 */
package com.dravavo.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface {


    abstract class OpenIdStub extends Binder implements OpenIdInterface {

        /**
         * A null binder yields null; a binder without a matching local interface is wrapped in a
         * new proxy.
         */
        public static OpenIdInterface asOpenIdInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iin = binder
                    .queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && (iin instanceof OpenIdInterface))
                return ((OpenIdInterface) iin);
            return new OpenIdProxy(binder);
        }

        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Strings are written in argument order, which the remote reader must follow; any
             * failure is printed and returns null.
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
                    // Flag 0 makes a blocking two-way call, so the reply is filled before
                    // readException checks it for a remote error.
                    remote.transact(1, mRequestId, rRequestId, 0);
                    rRequestId.readException();
                    id = rRequestId.readString();
                    return id;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels go back to the pool on success and on failure.
                    mRequestId.recycle();
                    rRequestId.recycle();
                }
                return null;
            }
        }
    }

}
