/*
 * Entry point for loading, showing and caching ads. Static methods find or create a manager per
 * Context and hand work to its AdvertiseService (reward, preload and cache work) or to
 * AdvertiseViewRequestHelper (normal ads). Banner-style ads run through a fallback chain in this
 * class: the AdvertiseItem list is walked in order, AdvertiseFactory configures each supported
 * item into the container, and the walk stops at the first item that configures. Each attempt gets
 * an AdCallbackProxy, so later failures return through onAdError to be reported to Analytics.
 * Managers live in a static SparseArray keyed by context hash code. Activity lifecycle calls pause
 * or resume the matching manager, and removeInstance is the method here that drops and releases
 * one.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.analytics.Analytics;
import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.frame.MainThreadHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.tormelin.commonlib.common.ActivityUtils;

public class AdvertiseManager {
    private static final String POSITION_KEY = "position";
    /**
     * Keyed by Context.hashCode(). Most static calls use MainThreadHelper.appContext and so share
     * one manager. An Activity context gets its own entry, which onActivityResumed,
     * onActivityPaused and removeInstance look up by the activity's hash code. Contexts with equal
     * hash codes share an entry.
     */
    static SparseArray<AdvertiseManager> instances = new SparseArray<>();
    /**
     * Always a RewardAdvertiseImpl built for this manager's context; reward, preload and cache
     * calls go through it.
     */
    AdvertiseService service;
    /**
     * Handles the normal ad requests passed in by requestAds.
     */
    AdvertiseViewRequestHelper viewRequestHelper = new AdvertiseViewRequestHelper();
    /**
     * Cleared by release.
     */
    private Context context;

    private AdvertiseManager(Context context) {
        this.service = new RewardAdvertiseImpl(context);
        this.context = context;
    }

    /**
     * A null or empty list returns without ever calling the listener. Unlike loadNormalAds and
     * showBannerAds, there is no device-compatibility check here.
     */
    public static void loadRewardVideo(Context context, List<AdvertiseItem> advertiseItems, Bundle extras, RewardVediolAdvertiseListener listener) {
        if (advertiseItems == null)
            return;
        if (advertiseItems.size() == 0)
            return;
        Context app = context;
        AdvertiseManager adManager = AdvertiseManager.getInstance(app);
        AdvertiseService service = adManager.service;
        if (service != null) {
            service.requestAdvertise(app, advertiseItems, extras, listener);
        }
    }

    /**
     * Walks the view tree depth-first and styles children before their parent. Each AdDisposable
     * gets mode 1 for dark and 2 otherwise; for example, a dark-mode layout holding two ad views
     * sends onStyleChange(1) to both.
     */
    public static void applyStyleChange(View view, boolean isDarkMode) {
        if (view == null)
            return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                applyStyleChange(group.getChildAt(i), isDarkMode);
            }
        }
        if (view instanceof AdDisposable) {
            ((AdDisposable) view).onStyleChange(isDarkMode ? 1 : 2);
        }
    }

    /**
     * Uses the application-context manager, so these cached ids are the ones getLoadedAdIds reads
     * and destroyAds clears.
     */
    public static void preloadAds(ArrayList<String> sceneIds) {
        Context context = MainThreadHelper.appContext;
        AdvertiseManager adManager = getInstance(context);
        adManager.service.cacheAdIds(sceneIds);
    }

    /**
     * True only when the container resolves to an Activity that is neither finishing nor
     * destroyed. A null container or an unresolved activity counts as not alive.
     */
    private static boolean isActivityAlive(ViewGroup adContainer) {
        if (adContainer == null)
            return false;
        Activity activity = ActivityUtils.getActivity(adContainer);
        return activity != null && !(activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * By the time removeInstance calls this, the manager has already left instances.
     */
    private void release() {
        service.clear();
        context = null;
    }

    public static void destroyAds() {
        Context context = MainThreadHelper.appContext;
        AdvertiseManager adManager = getInstance(context);
        adManager.service.clearAdvertiseCache();
    }

    /**
     * reportAdError later reads this position value for Analytics. For example,
     * createPositionBundle("home") makes failures report the position home.
     */
    public static Bundle createPositionBundle(String eventPosition) {
        Bundle bundle = new Bundle();
        bundle.putString(POSITION_KEY, eventPosition);
        return bundle;
    }

    /**
     * Lazily creates one manager per hash code and reuses it afterwards; context must be non-null.
     */
    private static AdvertiseManager getInstance(Context context) {
        int hashCode = context.hashCode();
        AdvertiseManager manager = instances.get(hashCode);
        if (manager == null) {
            manager = new AdvertiseManager(context);
            instances.put(hashCode, manager);
        }
        return manager;
    }

    /**
     * The entry is removed before release runs. An activity that was never used as a manager
     * context finds nothing, so nothing is released.
     */
    public static void removeInstance(Activity activity) {
        int hashCode = activity.hashCode();
        AdvertiseManager manager = instances.get(hashCode);
        instances.remove(hashCode);
        if (manager != null) {
            manager.release();
        }
    }

    /**
     * The position comes from extras and falls back to empty. Any failure while building the
     * report, such as a null adType or sdkType on the error, is only printed, so the callback
     * still receives the error.
     */
    private void reportAdError(AdvertiseError error, ViewGroup container, List<AdvertiseItem> advertiseItems, Bundle extras, int screenWidth, AdvertiseCallback callback, int index) {
        try {
            String position = extras != null ? extras.getString(POSITION_KEY, "") : "";
            Analytics.reportAdError(error.errorCode, error.errorMessage, error.adType.ordinal(), error.unitId, error.sdkType.ordinal(), position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onAdError(error);
        }
    }


    /**
     * 获取已经加载的广告
     */
    public static List<String> getLoadedAdIds() {
        // Reads from the service cache of the application-context manager.
        Context context = MainThreadHelper.appContext;
        AdvertiseManager adManager = getInstance(context);
        return adManager.service.getCachedAdIds();
    }

    /**
     * 是否存在支持的广告
     */
    public static boolean isAnySupported(List<AdvertiseItem> advertiseItems) {
        // Returns true at the first item whose SDK and ad types are both set and that
        // AdvertiseFactory supports; an empty list gives false. This asks the factory, not
        // AdvertiseItem.isSupportedType.
        for (AdvertiseItem item : advertiseItems) {
            AdSdkType adSdkType = item.sdkType;
            AdType adType = item.adType;
            if (adSdkType != null && adType != null) {
                AdvertiseApi api = AdvertiseFactory.getInstance();
                if (api.isSupport(adSdkType, adType)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void pauseAds() {
        AdvertiseService service = this.service;
        if (service != null) {
            service.onPause();
        }
    }

    private void resumeAds() {
        AdvertiseService service = this.service;
        if (service != null) {
            service.onResume();
        }
    }

    /**
     * Finds only a manager created with this Activity as its context, so the application-context
     * manager is not resumed here; onActivityPaused works the same way.
     */
    public static void onActivityResumed(Activity activity) {
        int hashCode = activity.hashCode();
        AdvertiseManager manager = instances.get(hashCode);
        if (manager != null) {
            manager.resumeAds();
        }
    }

    public static void onActivityPaused(Activity activity) {
        int hashCode = activity.hashCode();
        AdvertiseManager manager = instances.get(hashCode);
        if (manager != null) {
            manager.pauseAds();
        }
    }

    /**
     * 预加载广告
     */
    public static void preloadAdContent(List<AdvertiseItem> advertiseItems, int position, String adContent) {
        // The position goes under AdvertiseConfig.KEY_AD_POSITION and the content URL under
        // AD_CONTENT_URL for prepareAdvertise.
        Bundle bundle = new Bundle();
        bundle.putInt(AdvertiseConfig.KEY_AD_POSITION, position);
        bundle.putString("AD_CONTENT_URL", adContent);
        // In debug mode the full request is logged and shown in a long toast, with the items
        // written as JSON.
        if (ConfigUtil.getInstance().isDebugMode()) {
            String text = "预加载广告:," + "position:" + position + "  ," + "advertises :" + JSON.toJSONString(advertiseItems) + ", contentUrl:" + adContent;
            ConfigKeys.printLog(MainThreadHelper.appContext, text);
            ToastHelper.enqueueLongText(text);
        }
        Context context = MainThreadHelper.appContext;
        AdvertiseManager adManager = getInstance(context);
        AdvertiseService service = adManager.service;
        if (service != null) {
            service.prepareAdvertise(advertiseItems, bundle);
        }
    }

    /**
     * Returns whatever removeCachedAds returns for these scene ids on the application-context
     * manager.
     */
    public static int queryAdStatus(String[] sceneIds) {
        Context context = MainThreadHelper.appContext;
        AdvertiseManager adManager = getInstance(context);
        return adManager.service.removeCachedAds(sceneIds);
    }

    /**
     * AdMob广告上报数据
     */
    public static void reportPainEvent(String adUnitId, Map<String, Object> params) {
        // Writes adUnitId into the caller's own map before logging it as JSON under
        // AdMobPainEvent. A null map logs nothing.
        if (params != null) {
            params.put("adUnitId", adUnitId);
            AdEventLogger.logEvent("AdMobPainEvent", JSON.toJSONString(params));
        }
    }

    /**
     * A null or empty list, or an incompatible device, returns silently, so the listener gets no
     * callback in those cases.
     */
    public static void loadNormalAds(Context context, List<AdvertiseItem> advertiseItems, Bundle extras, NormalAdvertiseListener<BaseAdvertise> listener) {
        if (advertiseItems == null)
            return;
        if (advertiseItems.size() == 0)
            return;
        if (!AppCommonUtils.isAdCompatibleDevice())
            return;
        AdvertiseManager adManager = AdvertiseManager.getInstance(context);
        adManager.requestAds(context, advertiseItems, extras, listener);
    }

    /**
     * 显示正常广告
     */
    public static void showBannerAds(ViewGroup adContainer, List<AdvertiseItem> advertiseItems, Bundle extras, final int screenWidth, final AdvertiseCallback callback) {
        // The device check runs first. adContainer must be non-null, because its context selects
        // the manager.
        if (!AppCommonUtils.isAdCompatibleDevice())
            return;
        if (advertiseItems == null)
            return;
        if (advertiseItems.size() == 0)
            return;
        AdvertiseManager adManager = AdvertiseManager.getInstance(adContainer.getContext());
        adManager.loadBannerAds(adContainer, advertiseItems, extras, screenWidth, callback);
    }

    /**
     * 显示广告
     *
     * @param extras      某些额外参数
     */
    private boolean configureAdvertise(final ViewGroup adContainer, final AdvertiseItem advertise, Bundle extras, final int screenWidth, final AdvertiseCallback callback) {
        AdSdkType adSdkType = advertise.sdkType;
        AdType adType = advertise.adType;
        // A missing ad type fails only this item, so the caller moves on to the next one.
        if (adType == null) {
            new StringBuilder().append("adType para error:").append(advertise.adType);
            return false;
        }
        // 根据传入的参数设置宽高
        if (adType != AdType.SPLASH && extras != null) {
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            if (layoutParams != null) {
                // Only Tencent native ads use the item's ratio. With screenWidth 1080 and ratio
                // 0.5625 the container becomes 1080 by 607. A ratio outside (0.1, 2] leaves the
                // params unchanged.
                if (adSdkType == AdSdkType.TENCENT && adType == AdType.NATIVE) {
                    final float ratio = advertise.ratio;
                    if (ratio > 0.1 && ratio <= 2) {
                        layoutParams.width = screenWidth;
                        layoutParams.height = (int) (screenWidth * ratio);
                    }
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }
        AdvertiseApi adProxyFactory = AdvertiseFactory.getInstance();
        if (adProxyFactory.isSupport(adSdkType, adType)) {
            // An existing KEY_SCENE_ID is kept, so in a shared bundle the first scene id written
            // wins.
            if (!TextUtils.isEmpty(advertise.sceneId)) {
                if (extras == null)
                    extras = new Bundle();
                if (!extras.containsKey("KEY_SCENE_ID"))
                    extras.putString("KEY_SCENE_ID", advertise.sceneId);
            }
            // The factory's result decides whether the fallback loop stops. An unsupported pair
            // returns false without calling it.
            return adProxyFactory.configAdvertise(adContainer, adSdkType, adType, advertise.gdsId, extras, callback);
        } else {
            return false;
        }
    }

    /**
     * 加载广告
     */
    private void loadBannerAds(final ViewGroup adContainer, final List<AdvertiseItem> advertiseItems, final Bundle extras, final int screenWidth, final AdvertiseCallback callback) {
        boolean isSuccess = tryLoadAdsFrom(adContainer, advertiseItems, extras, screenWidth, callback, 0);
        if (!isSuccess) {
            // Only a synchronous failure of every item produces this 9999 "no ad." error. It goes
            // straight to the caller's callback and not through reportAdError. Errors raised later
            // by a configured ad arrive through the proxy instead.
            if (callback != null)
                callback.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertiseItems), 9999, "no ad."));
        }
    }

    /**
     * 从指定索引开始加载
     */
    private boolean tryLoadAdsFrom(final ViewGroup adContainer, final List<AdvertiseItem> advertiseItems, final Bundle extras, int screenWidth, AdvertiseCallback callback, int index) {
        // An index outside 0 to size-1 returns false without trying anything.
        if (index < 0)
            return false;
        final int count = advertiseItems.size();
        if (index >= count)
            return false;
        Bundle intoExtra = extras;
        boolean isSuccess = false;
        // Tries items in order and stops at the first that configures. For example, with three
        // items where item 0 is unsupported and item 1 configures, i ends at 1 and item 2 is never
        // tried.
        for (int i = index; !isSuccess && i < count; i++) {
            final AdvertiseItem adItem = advertiseItems.get(i);
            try {
                // A missing SDK type is written back onto the item as ADMOB, which changes the
                // caller's item.
                if (adItem.sdkType == null) {
                    adItem.sdkType = AdSdkType.ADMOB;
                }
                // intoExtra is the caller's own bundle when one was given, so the scene id is
                // written into it. Because existing keys are kept, the first item with a scene id
                // sets it for every later attempt.
                if (!TextUtils.isEmpty(adItem.sceneId)) {
                    if (intoExtra == null)
                        intoExtra = new Bundle();
                    if (!intoExtra.containsKey("KEY_SCENE_ID"))
                        intoExtra.putString("KEY_SCENE_ID", adItem.sceneId);
                }
                // Each attempt gets its own proxy carrying its list index i.
                isSuccess = configureAdvertise(adContainer, adItem, intoExtra, screenWidth, createCallbackProxy(adContainer, advertiseItems, intoExtra, screenWidth, callback, i));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * With a null callback, the proxy implements only AdvertiseCallback, and forwarded calls end
     * in the proxy's catch. Otherwise the proxy implements the interfaces declared directly by the
     * callback's class. The cast then needs that class itself to declare AdvertiseCallback or a
     * subinterface of it.
     */
    @NonNull
    public AdvertiseCallback createCallbackProxy(ViewGroup adContainer, List<AdvertiseItem> advertiseItems, Bundle extras, int screenWidth, AdvertiseCallback callback, int index) {
        InvocationHandler handler = new AdCallbackProxy(this, adContainer, advertiseItems, extras, screenWidth, callback, index);
        if (callback == null) {
            return (AdvertiseCallback) Proxy.newProxyInstance(AdvertiseCallback.class.getClassLoader(), new Class<?>[]{AdvertiseCallback.class}, handler);
        }
        return (AdvertiseCallback) Proxy.newProxyInstance(callback.getClass().getClassLoader(), callback.getClass().getInterfaces(), handler);
    }

    /**
     * 加载普通广告
     */
    public void requestAds(Context context, List<AdvertiseItem> advertiseItems, Bundle extras, final AdvertiseCallback<BaseAdvertise> callback) {
        // viewRequestHelper is set when the manager is built, so every request is passed on.
        if (viewRequestHelper != null) {
            viewRequestHelper.requestAd(context, advertiseItems, extras, callback);
        }
    }

    /**
     * 默认加载广告
     */
    public static void loadRewardVideoDefault(Context context, List<AdvertiseItem> advertiseItems, RewardVediolAdvertiseListener listener) {
        // Same as loadRewardVideo, but with no extras.
        loadRewardVideo(context, advertiseItems, null, listener);
    }

    /**
     * 清除广告
     */
    public static void clearGroup(ViewGroup adContainer) {
        AdViewUtils.clearViews(adContainer);
    }

    /**
     * AdCallbackProxy calls this when a configured ad fails, so the error is reported and then
     * passed to the original callback.
     */
    public void onAdError(AdvertiseError error, ViewGroup container, List<AdvertiseItem> advertiseItems, Bundle extras, int screenWidth, AdvertiseCallback callback, int index) {
        reportAdError(error, container, advertiseItems, extras, screenWidth, callback, index);
    }


    /**
     * One candidate in an ad fallback list. Its public fields are read directly by the manager,
     * and tryLoadAdsFrom may overwrite sdkType.
     */
    public static class AdvertiseItem {
        public AdSdkType sdkType;
        public String gdsId;
        public AdType adType;
        /**
         * Read only for Tencent native items, and used only when above 0.1 and at most 2.
         */
        public float ratio;// 原生模板广告的高宽比
        public String sceneId;
        public boolean enabled;

        public AdvertiseItem() {
        }

        /**
         * Builds both lists on each call. True only for ADMOB, TRAD_PLUS or TOP_ON combined with
         * REWARDED_VIDEO, INTERSTITIAL or SPLASH. For example, TOP_ON with SPLASH is true, while
         * ADMOB with NATIVE or any null type is false.
         */
        public static boolean isSupportedType(AdSdkType sdkType, AdType adType) {
            List<AdSdkType> validSdkType = Arrays.asList(AdSdkType.ADMOB, AdSdkType.TRAD_PLUS, AdSdkType.TOP_ON);
            List<AdType> validAdType = Arrays.asList(AdType.REWARDED_VIDEO, AdType.INTERSTITIAL, AdType.SPLASH);
            return validSdkType.contains(sdkType) && validAdType.contains(adType);
        }

        public boolean isSupported() {
            return isSupportedType(sdkType, adType);
        }

        @Override
        public String toString() {
            // Leaves out sceneId and enabled.
            return "Advertise{" +
                    "gdsId='" + gdsId + '\'' +
                    ", adSdkType=" + sdkType +
                    ", adType=" + adType +
                    ", ratio=" + ratio +
                    '}';
        }
    }
}
