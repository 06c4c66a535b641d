/*
 * Turns AdMob paid events for one native ad into the app's pay event. Each event reads the current
 * callback from the owning NativeLoadedListener's holder and logs the value with the ad's response
 * info. It then converts the value into a map and forwards it only when the callback is a
 * NormalAdvertiseListener.
 */
package com.tormelin.advertise.admob;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

class PaidEventListener implements OnPaidEventListener {
    final NativeAd nativeAd;
    final NativeLoadedListener listener;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Read on each event rather than at construction. If the holder was cleared after the
        // load, the event is still logged but is not delivered.
        AdvertiseCallback callback = (AdvertiseCallback) this.listener.callbackHolder.get();
        AdTrace.trace("AdmobNativeImpl", "onPaidEvent() " + callback);
        AdmobLogHelper.logAdOpenSuccess(this.listener.bundle, this.listener.placementId, adValue, this.nativeAd.getResponseInfo(), callback);
        // The map is built from the same response info used for logging, before the callback's
        // type is checked.
        Map<String, Object> payMap = AdmobUtils.toPaidEventMap(adValue, this.nativeAd.getResponseInfo());
        if (callback instanceof NormalAdvertiseListener) {
            ((NormalAdvertiseListener) callback).onPayEvent(AdSdkType.ADMOB, AdType.NATIVE, AdmobUtils.placementId, this.listener.placementId, payMap);
        }
    }

    PaidEventListener(NativeLoadedListener listener, NativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }
}
