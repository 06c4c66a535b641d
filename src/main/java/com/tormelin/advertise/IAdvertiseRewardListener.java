/*
 * Defines the reward-ad callbacks and their Binder transport. A caller holds a Proxy that writes
 * each call into a Parcel and transacts it, and the Stub on the other side reads the same fields
 * in the same order and calls the matching method. The id-style calls share one layout: sdk
 * ordinal, type ordinal, unit id and placement id, and onPayEvent appends the pay JSON to it. Each
 * call waits until the remote side replies.
 */
package com.tormelin.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface for reward ads: the IAdvertiseListener calls plus click, exposure,
 * pay, reward and close. Enums travel as ordinals, the error and pay data as JSON strings. It
 * follows the same Stub and proxy contract as IAdvertise.
 */
public interface IAdvertiseRewardListener extends IAdvertiseListener {

    abstract class Stub extends Binder implements IAdvertiseRewardListener {
        /**
         * Interface token written by the proxy and checked by the stub; both sides must use this
         * exact string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.tormelin.advertise.IAdvertiseRewardListener";

        /**
         * Codes 1 to 8 must stay contiguous and equal on both sides: onTransact treats anything
         * outside this range as not its own, and a renumbered code would reach a different method.
         */
        static final int TRANSACTION_onAdEvent = 1;
        static final int TRANSACTION_onAdFailed = 2;
        static final int TRANSACTION_onEvent = 3;
        static final int TRANSACTION_onADClicked = 4;
        static final int TRANSACTION_onAdExposure = 5;
        static final int TRANSACTION_onPayEvent = 6;
        static final int TRANSACTION_onAdReward = 7;
        static final int TRANSACTION_onAdClose = 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside the same process queryLocalInterface returns the Stub itself, so calls become
         * direct method calls; otherwise a Proxy wraps the remote binder. A null binder gives
         * null.
         */
        public static IAdvertiseRewardListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAdvertiseRewardListener) {
                return (IAdvertiseRewardListener) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder implements, so it is answered
            // with the descriptor before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Unknown codes, such as 0 or 9, go to Binder's own handling and skip
            // enforceInterface.
            if (code < TRANSACTION_onAdEvent || code > TRANSACTION_onAdClose) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that the proxy wrote first with writeInterfaceToken; every read
            // after it must follow the proxy's write order exactly.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onAdFailed:
                    this.onAdFailed(data.readString());
                    break;
                case TRANSACTION_onEvent:
                    this.onEvent(data.readString(), data.readString());
                    break;
                case TRANSACTION_onPayEvent:
                    // Java evaluates arguments left to right, so the five reads take sdk, type,
                    // unit id, placement id and pay JSON in the order that ids and onPayEvent
                    // wrote them.
                    this.onPayEvent(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    break;
                // Reached for codes 1, 4, 5, 7 and 8, which all carry the four-id layout; code 7,
                // for example, reads the four fields and calls onAdReward, and the final else
                // takes code 8, onAdClose.
                default: {
                    // The four-id callbacks read sdk ordinal, type ordinal, unit id, placement id.
                    int sdk = data.readInt();
                    int type = data.readInt();
                    String unitId = data.readString();
                    String placementId = data.readString();
                    if (code == TRANSACTION_onAdEvent) {
                        this.onAdEvent(sdk, type, unitId, placementId);
                    } else if (code == TRANSACTION_onADClicked) {
                        this.onADClicked(sdk, type, unitId, placementId);
                    } else if (code == TRANSACTION_onAdExposure) {
                        this.onAdExposure(sdk, type, unitId, placementId);
                    } else if (code == TRANSACTION_onAdReward) {
                        this.onAdReward(sdk, type, unitId, placementId);
                    } else {
                        this.onAdClose(sdk, type, unitId, placementId);
                    }
                }
            }
            // Lets the proxy's readException see that the call finished normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAdvertiseRewardListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Owns both parcels: after the transaction it recycles the reply and also the data, so
             * callers pass a fresh parcel and must not use it afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes this a two-way call that waits for the reply; readException
                    // rethrows an exception that the remote side reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Starts a parcel with the interface token and the four shared fields; callers may
             * append more before handing it to call, as onPayEvent does.
             */
            private Parcel ids(int sdk, int type, String unitId, String placementId) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(sdk);
                data.writeInt(type);
                data.writeString(unitId);
                data.writeString(placementId);
                return data;
            }

            @Override
            public void onAdEvent(int type, int actionType, String posId, String appPosId) throws RemoteException {
                call(TRANSACTION_onAdEvent, ids(type, actionType, posId, appPosId));
            }

            @Override
            public void onEvent(String name, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                data.writeString(json);
                call(TRANSACTION_onEvent, data);
            }

            @Override
            public void onAdFailed(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(json);
                call(TRANSACTION_onAdFailed, data);
            }

            @Override
            public void onADClicked(int sdk, int type, String unitId, String placementId) throws RemoteException {
                call(TRANSACTION_onADClicked, ids(sdk, type, unitId, placementId));
            }

            @Override
            public void onAdExposure(int sdk, int type, String unitId, String placementId) throws RemoteException {
                call(TRANSACTION_onAdExposure, ids(sdk, type, unitId, placementId));
            }

            @Override
            public void onPayEvent(int sdk, int type, String unitId, String placementId, String payJson) throws RemoteException {
                Parcel data = ids(sdk, type, unitId, placementId);
                data.writeString(payJson);
                call(TRANSACTION_onPayEvent, data);
            }

            @Override
            public void onAdReward(int sdk, int type, String unitId, String placementId) throws RemoteException {
                call(TRANSACTION_onAdReward, ids(sdk, type, unitId, placementId));
            }

            @Override
            public void onAdClose(int sdk, int type, String unitId, String placementId) throws RemoteException {
                call(TRANSACTION_onAdClose, ids(sdk, type, unitId, placementId));
            }
        }
    }

    /**
     * The reward-only calls start here; sdkIndex and typeIndex are enum ordinals, so both sides
     * need the same enum order.
     */
    void onADClicked(int sdkIndex, int typeIndex, String unitId, String placementId) throws RemoteException;

    void onAdExposure(int sdkIndex, int typeIndex, String unitId, String placementId) throws RemoteException;

    void onPayEvent(int sdkIndex, int typeIndex, String unitId, String placementId, String payJson) throws RemoteException;

    void onAdReward(int sdkIndex, int typeIndex, String unitId, String placementId) throws RemoteException;

    void onAdClose(int sdkIndex, int typeIndex, String unitId, String placementId) throws RemoteException;
}
