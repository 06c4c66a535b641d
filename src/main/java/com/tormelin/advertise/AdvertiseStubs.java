/*
 * Static ad helpers that ignore their arguments: getSdkType returns AdSdkType.NONE, attachWebView
 * does nothing, and requestAd reports failure.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

public final class AdvertiseStubs {

    public static AdSdkType getSdkType(AdvertiseApi advertiseApi) {
        return AdSdkType.NONE;
    }

    public static void attachWebView(AdvertiseApi advertiseApi,
                                     WebView webView) {
    }

    public static boolean requestAd(AdvertiseApi advertiseApi,
                                    Context context,
                                    AdSdkType sdkType,
                                    AdType adType,
                                    String adUnitId,
                                    Bundle extra,
                                    AdvertiseCallback listener) {
        // requestAd never calls the listener, so false is the only result a caller gets.
        return false;
    }
}
