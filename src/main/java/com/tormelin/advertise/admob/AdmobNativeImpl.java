/*
 * Loads AdMob native ads through the Google Mobile Ads AdLoader and places them in a caller's
 * container. requestNativeAd empties the container and wraps the caller's callback in a listener.
 * On success, that listener adds a NativeAdWrapView to the container and binds the ad. The wrapped
 * listener is then passed to loadAd, which sends the request. Successful loads go to
 * NativeLoadedListener, while failures, clicks and impressions come back through an AdListener;
 * both read the caller's callback from one shared AdmobValueHolder. displayNativeAd is a separate
 * static path that renders an already loaded NativeAd with a native template view.
 */
package com.tormelin.advertise.admob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdListenerHelper;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdViewUtils;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.NormalAdListenerHelper;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.ViewAdvertise;
import com.tormelin.advertise.admob.view.NativeAdWrapView;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.utils.StringUtil;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplatePortraitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AdmobNativeImpl {

    private static final String TAG = "AdmobNativeImpl";
    public static final String AD_UNIT_ID = "/6499/example/native";
    private final int loadLimit = 5;

    public AdmobNativeImpl(Context context) {
    }

    /**
     * Replaces whatever the holder shows with one template view bound to nativeAd. imageAdPortrait
     * picks the portrait template, and a source equal to "Core1" picks that kind's c1 layout. For
     * example, portrait true with source "Core1" inflates layout_native_template_portrait_c1.
     * Portrait false with any other source inflates layout_native_template_c2; a null source also
     * works, since equals is called on the literal.
     */
    static void displayNativeAd(Activity context, ViewGroup adHoldLayout, NativeAd nativeAd, boolean imageAdPortrait, String source) {
        AdTrace.logConfig(TAG, StringUtil.join(
                "  displayUnifiedNativeAd() , source:", source,
                " portrait: " , imageAdPortrait), false);

        // Emptied first so repeated calls leave exactly one ad view in the holder.
        adHoldLayout.removeAllViews();

        // The transparent main background lets the holder's own background show through the
        // template.
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT)).build();
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
        }

        FrameLayout adView = null;
        TemplateView templateView = null;
        TemplatePortraitView templatePortraitView = null;
        if (imageAdPortrait) {
            // Inflated with a null root, so the layout's root layout params are dropped; the
            // explicit MATCH_PARENT params in the final addView make up for that.
            templatePortraitView = (TemplatePortraitView) LayoutInflater
                    .from(adHoldLayout.getContext())
                    .inflate("Core1".equals(source) ? R.layout.layout_native_template_portrait_c1 : R.layout.layout_native_template_portrait, null);

            templatePortraitView.setStyles(styles);
            templatePortraitView.setNativeAd(nativeAd);
            adView = templatePortraitView;

            // FOCUS_AFTER_DESCENDANTS gives the template focus only when none of its children take
            // it.
            templatePortraitView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            templateView = (TemplateView) LayoutInflater
                    .from(adHoldLayout.getContext())
                    .inflate("Core1".equals(source) ? R.layout.layout_native_template_c1 : R.layout.layout_native_template_c2, null);
            templateView.setStyles(styles);
            templateView.setNativeAd(nativeAd);
            adView = templateView;
            templateView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // Fills the holder in both directions, whichever template was chosen.
        adHoldLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 请求原生广告
     */
    public boolean requestNativeAd(final ViewGroup viewGroup, String placementId, final Bundle bundle, AdvertiseCallback adListener, AdTrace adTrace) {
        // A null container returns false at once, before any clearing.
        if (viewGroup == null) {
            return false;
        }
        clearContainer(viewGroup);

        Context context = viewGroup.getContext();
        // The container has already been cleared, so a finished activity returns false and leaves
        // it empty.
        if (AppCommonUtils.isContextActivityGone(context)) {
            return false;
        }

        // Held weakly so a pending load does not keep the container reachable. onAdLoad disposes
        // the ad if the container has been collected by then.
        final WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);

        // Adapts the caller's AdvertiseCallback. Load and error reach any non-null callback, while
        // click, exposure and pay events reach it only when it is a NormalAdvertiseListener.
        NormalAdvertiseListener tAdvertiseListener = new NormalAdvertiseListener<ViewAdvertise>() {

            @Override
            public void onAdLoad(ViewAdvertise ad) {
                ViewGroup viewGroup = viewGroupWeakReference.get();
                if (viewGroup == null) {
                    ad.dispose();
                    return;
                }

                // A new wrap view is added for each load; only clearContainer at the start of a
                // request removes earlier ones.
                NativeAdWrapView nativeAdWrapView = new NativeAdWrapView(viewGroup.getContext());
                viewGroup.addView(nativeAdWrapView);
                nativeAdWrapView.bindAd(ad, bundle);

                if (adListener != null) {
                    // Reported only after the wrap view is attached and bound, so the caller is
                    // told about an ad already placed in the container.
                    adListener.onAdLoad(ad.sdkType, ad.adType, ad.unitId, ad.placementId);
                }
            }

            @Override
            public void onADClicked(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
                if (adListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener) adListener).onADClicked(sdkType, adType, unitId, placementId);
                }
            }

            @Override
            public void onAdError(AdvertiseError baseAdError) {
                if (adListener != null) {
                    adListener.onAdError(baseAdError);
                }
            }

            @Override
            public void onAdExposure(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
                if (adListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener) adListener).onAdExposure(sdkType, adType, unitId, placementId);
                }
            }

            @Override
            public void onPayEvent(AdSdkType sdkType, AdType adType, String unitId, String placementId, Map<String, Object> payInfo) {
                if (adListener instanceof NormalAdvertiseListener) {
                    ((NormalAdvertiseListener) adListener).onPayEvent(sdkType, adType, unitId, placementId, payInfo);
                }
            }

            @Override
            public void onAdClose(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
                NormalAdListenerHelper.notifyNormalAdLoad(this, sdkType, adType, unitId, placementId);
            }

            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
                AdListenerHelper.notifyAdLoad(this, sdkType, adType, unitId, placementId);
            }

            @Override
            public void onEvent(String event, Bundle extras) {
                AdListenerHelper.notifyAdEvent(this, event, extras);
            }
        };

        Bundle tBundle = (bundle instanceof Bundle) ? bundle : null;

        // loadAd's result is ignored. This method reports true once the request is handed off,
        // whether or not an ad later arrives.
        loadAd(context, placementId, tBundle, tAdvertiseListener, adTrace);
        return true;
    }

    /**
     * Always returns true. If building or starting the request throws, the error is only printed
     * and this method calls no callback for it.
     */
    public boolean loadAd(Context context, String placementId, Bundle bundle, AdvertiseCallback adListener, AdTrace adTrace) {
        AdTrace.warn(TAG, "context:"  + context.toString());
        // Weak so that, when an ad arrives late, NativeLoadedListener can find the requesting
        // context gone instead of keeping it reachable.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // Built on the application context rather than the given one. The unit id comes from
        // AdUnitIds.resolveAdUnitId for the NATIVE type and this placementId.
        AdLoader.Builder nativeAdsBuilder = new AdLoader.Builder(context.getApplicationContext(), AdUnitIds.resolveAdUnitId(AdType.NATIVE, placementId));

        // One holder is shared by NativeLoadedListener, the AdListener below and later the loaded
        // ad as its releaser. Clearing it cuts every one of these paths off from the caller's
        // callback.
        AdmobValueHolder advertiseCallback = new AdmobValueHolder<>(adListener);
        AdLoader adLoader = nativeAdsBuilder
                .forNativeAd(new NativeLoadedListener(this, contextRef, advertiseCallback, adTrace, bundle, placementId))
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Read before clear(), so this failure is still delivered to the
                                // callback while any later event finds the holder empty.
                                AdvertiseCallback callback = (AdvertiseCallback) advertiseCallback.get();
                                AdmobLogHelper.logAdLoadFail(bundle, loadAdError, placementId, callback);
                                adTrace.logEndError(TAG, StringUtil.join("onAdFailedToLoad", " error_code=", loadAdError.getCode(), ",error_msg=", loadAdError.getMessage(),",listener=" , callback));
                                advertiseCallback.clear();
                                if (callback != null) {
                                    callback.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.NATIVE, AdmobUtils.placementId, placementId, loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getResponseInfo()));
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                AdvertiseCallback callback = (AdvertiseCallback) advertiseCallback.get();
                                AdTrace.trace(TAG, "onAdClicked() " + callback);
                                if (callback instanceof NormalAdvertiseListener) {
                                    ((NormalAdvertiseListener) callback).onADClicked(AdSdkType.ADMOB, AdType.NATIVE, AdmobUtils.placementId, placementId);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                AdvertiseCallback callback = (AdvertiseCallback) advertiseCallback.get();
                                AdTrace.trace(TAG, "onAdImpression() " + callback);
                                if (callback instanceof NormalAdvertiseListener) {
                                    ((NormalAdvertiseListener) callback).onAdExposure(AdSdkType.ADMOB, AdType.NATIVE, AdmobUtils.placementId, placementId);
                                }
                            }
                        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        AdRequestHelper.applyContentUrl(requestBuilder, bundle);

        try {
            AdManagerAdRequest request = requestBuilder.build();
            adLoader.loadAd(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 清理广告位 - 原生广告
     */
    public static void clearContainer(ViewGroup viewGroup) {
        // Removal is delegated to AdViewUtils; requestNativeAd calls this before every new
        // request.
        AdViewUtils.clearViews(viewGroup);
    }
}
