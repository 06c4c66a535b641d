/*
 * Builds a single composite AdvertiseApi, once, from every AdvertiseApi implementation that
 * ServiceLoader finds. The stored ad_unit_type (1 or 2, default 1) decides which of two SDKs may
 * join: ADMOB members are kept only for type 1 and TOP_ON members only for type 2, and NONE
 * members are always dropped. Right after it is built, the composite is initialised with a
 * listener that forwards SDK events to analytics. Each call on the composite walks the members in
 * ServiceLoader order. Query calls stop at the first success, while broadcast calls reach every
 * member.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.MainThread;

import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.frame.MainThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;

public class AdvertiseFactory {

    /**
     * Stays null until getInstance first runs; isInitialized and isAdmobSupported read it without
     * building it.
     */
    static AdvertiseGroupImpl group;

    /**
     * ad_unit_type is read only while the group is first built, so setAdUnitType changes
     * membership only if it is called before then.
     */
    @MainThread
    public static AdvertiseApi getInstance() {
        if (group == null) {
            // A missing key defaults to 1, which admits ADMOB and excludes TOP_ON.
            int type = MmkvSpFactory.getDefaultMmkv().getInt("ad_unit_type", 1);

            ServiceLoader<AdvertiseApi> serviceLoader = ServiceLoader.load(AdvertiseApi.class);

            List<AdvertiseApi> apis = new ArrayList<AdvertiseApi>();
            for (AdvertiseApi api : serviceLoader) {
                if (api != null) {
                    if (api.getSupportSdk() != AdSdkType.NONE) {
                        // Example: with type 2, an ADMOB member is skipped and a TOP_ON member is
                        // kept; with type 1 it is the other way round.
                        if (!(api.getSupportSdk() == AdSdkType.ADMOB && type != 1)) {
                            if (!(api.getSupportSdk() == AdSdkType.TOP_ON && type != 2)) {
                                apis.add(api);
                            }
                        }
                    }
                }
            }

            group = new AdvertiseGroupImpl(apis);
            // group is assigned before init runs. init calls each member with no try/catch, so an
            // exception from any member propagates out of getInstance.
            group.init(MainThreadHelper.appContext, new SdkEventListener() {
                @Override
                public void onEvent(final String eventId, Bundle bundle) {
                    AnalyticsManager.getInstance().onEvent(MainThreadHelper.appContext, eventId, bundle);
                }

                @Override
                public void onAdSdkSelected(com.tormelin.advertise.AdSdkType adSdkType) {

                }
            });
        }
        return group;
    }

    /**
     * Tells whether setAdUnitType has ever stored a value; a storage exception is treated as not
     * saved.
     */
    public static boolean isAdUnitTypeSaved() {
        try {
            return MmkvSpFactory.getDefaultMmkv().contains("ad_unit_type");
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Returns false until the group is built, even if an ADMOB implementation is present.
     */
    public static boolean isAdmobSupported() {
        if (group != null) {
            for (AdvertiseApi advertiseApi : group.apis) {
                try {
                    if (advertiseApi.getSupportSdk() == AdSdkType.ADMOB) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    public static void setAdUnitType(int type) {
        // Only 1 and 2 are accepted, and any other value is stored as 1; for example,
        // setAdUnitType(5) saves 1.
        Integer[] types = {2, 1};
        int adUnitType = 1;
        if (Arrays.asList(types).contains(type)) {
            adUnitType = type;
        }
        MmkvSpFactory.getDefaultMmkv().putInt("ad_unit_type", adUnitType);
    }

    public static boolean isInitialized() {
        return group != null;
    }


    private static class AdvertiseGroupImpl implements AdvertiseApi {

        List<AdvertiseApi> apis;

        public AdvertiseGroupImpl(List<AdvertiseApi> apis) {
            this.apis = apis;
        }

        @Override
        public <T extends BaseAdvertise> boolean requestAdvertise(Context activity, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseCallback<T> callback) {
            boolean ret = false;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.requestAdvertise(activity, sdkType, adType, adUnitId, extras, callback);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    if (ret) {
                        break;
                    }
                }
            }
            return ret;
        }

        @Override
        public void requestAd(AdSdkType sdkType, AdType adType, String adUnitId, AdvertiseCallback callback) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.requestAd(sdkType, adType, adUnitId, callback);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }
        }

        @Override
        public RewardAd loadRewardAd(Context activity, String adUnitId, AdSdkType adSdkType, AdStateListener adStateListener, boolean preload) {
            RewardAd ret = null;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.loadRewardAd(activity, adUnitId, adSdkType, adStateListener, preload);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    if (ret != null) {
                        break;
                    }
                }
            }
            return ret;
        }

        @Override
        public AdSdkType getSupportSdk() {
            // The composite reports its SDK type through the same AdvertiseStubs helper that the
            // single implementations use.
            return AdvertiseStubs.getSdkType(this);
        }

        @Override
        public void init(Context context, SdkEventListener sdkEventListener) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    api.init(context, sdkEventListener);
                }
            }
        }

        @Override
        public void bindView(View container, int adSupportType, String action) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.bindView(container, adSupportType, action);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }
        }

        @Override
        public void registerWebView(WebView webView) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.registerWebView(webView);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        @Override
        public void loadFaceBookNativeAd(Context context, String placementID, ViewGroup container) {
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        api.loadFaceBookNativeAd(context, placementID, container);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }
        }

        @Override
        public boolean isSupport(AdSdkType sdkType, AdType adType) {
            boolean ret = false;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        ret = api.isSupport(sdkType, adType);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    if (ret) {
                        break;
                    }
                }
            }
            return ret;
        }

        @Override
        public View getAdView(Context context, int adSupportType, String action, int width) {
            View v = null;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    try {
                        v = api.getAdView(context, adSupportType, action, width);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    if (v != null) {
                        break;
                    }
                }
            }
            return v;
        }

        @Override
        public <T extends AdvertiseCallback> boolean configAdvertise(ViewGroup container, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, T advertiseCallback) {
            boolean ret = false;
            for (AdvertiseApi api : apis) {
                if (api != null) {
                    ret = api.configAdvertise(container, sdkType, adType, adUnitId, extras,advertiseCallback);
                    if (ret) {
                        break;
                    }
                }
            }
            return ret;
        }
    }

}
