/*
 * Sends app events to one reporting module (SaApi) and a list of senders (AnalyticsApi), both
 * created once by init from class names, so implementations missing from the build are skipped.
 * Named events, whether given as a Map, JSONObject, Bundle or business fields, are funnelled into
 * reportEvent(String, Map). That method gives the module the raw values and each sender the same
 * values as text. Position events (clicks, exposures, timings and counts) go only to the module,
 * through trackClick, trackExposure and report; the many other entry points pass straight to
 * these. Until init or setSaApi supplies a module, module-bound events are dropped. Named events
 * then reach only senders added through addSender.
 */
package com.tormelin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ConfigUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's event facade. Position events (clicks, exposures, timings) and named events with
 * their properties go to the reporting module (SaApi); named events also go to every sender
 * (AnalyticsApi) that the configuration turns on: a sender whose key is found in the manifest's
 * meta-data (or that needs no key) is created in init.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    /** Event types of the position events: 7 a duration in ms, 8 a count. */
    public static final int TYPE_DURATION = 7;
    public static final int TYPE_COUNT = 8;

    /**
     * Senders: class name and the manifest meta-data key that turns it on (null: always on).
     * A sender whose class is not in the build is skipped.
     */
    static final String[][] SENDERS = {
            {"com.tormelin.analytics.AnalyticsImpl", null},
            {"com.tormelin.analytics.google.GoogleAnalyticsImpl", null},
            {"com.tormelin.analytics.adjust.AdjustAnalyticsImpl", "ADJUST_APP_ID"},
            {"com.tormelin.analytics.appsflyer.AnalyticsAppsflyerImpl", "APPSFLYER_APP_KEY"},
            {"com.tormelin.analytics.kochava.KochavaAnalyticsImpl", "KOCHAVA_APP_GUID"},
    };
    /**
     * Loaded in init like the senders, but never gated by meta-data. If it cannot be created,
     * saApi stays null unless setSaApi supplies one, and every position event is dropped.
     */
    static final String SA_IMPL = "com.tormelin.analytics.saanalytics.SaAnalyticsImpl";

    /**
     * Changed only inside synchronized methods; readers get a copy through getSenders.
     */
    private static final List<AnalyticsApi> senders = new ArrayList<>();
    /**
     * Null until init or setSaApi sets it; every use checks for null first.
     */
    private static SaApi saApi;
    private static Context appContext;
    /**
     * Set before anything is created, so an init that throws part-way is not retried by a later
     * call.
     */
    private static boolean inited;

    /**
     * These four fields are only stored and returned by the setters and getters at the end of the
     * class.
     */
    private static long globalTrackPosition;
    private static long trackPosition;
    private static String sendId;
    private static String userId;

    private Analytics() {
    }

    /**
     * Creates and starts the reporting module and the senders the configuration turns on. Runs
     * once; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        // A null application returns without setting inited, so a later call with a real
        // application still initialises.
        if (inited || application == null) {
            return;
        }
        inited = true;
        appContext = application.getApplicationContext();
        Object sa = create(SA_IMPL);
        // create gives null on failure, and a loaded class that does not implement SaApi is
        // ignored as well.
        if (sa instanceof SaApi) {
            saApi = (SaApi) sa;
            // The module is kept even when its init throws; the failure is only logged.
            try {
                saApi.init(application, saConfig(application));
            } catch (Throwable e) {
                Log.w(TAG, "sa init failed", e);
            }
        }
        for (String[] sender : SENDERS) {
            // A keyed sender is skipped when its meta-data is absent or empty. For example,
            // without ADJUST_APP_ID in the manifest, that sender's class is never loaded.
            if (sender[1] != null && TextUtils.isEmpty(getMetaData(appContext, sender[1]))) {
                continue;
            }
            Object api = create(sender[0]);
            if (api instanceof AnalyticsApi) {
                AnalyticsApi analyticsApi = (AnalyticsApi) api;
                // preInit then init, both with the application context.
                try {
                    analyticsApi.preInit(appContext);
                    analyticsApi.init(appContext);
                } catch (Throwable e) {
                    Log.w(TAG, "sender init failed: " + sender[0], e);
                }
                // The sender is added even when preInit or init threw, so it still receives later
                // events.
                senders.add(analyticsApi);
            }
        }
    }

    /** What the reporting module starts with: the app's ids, versions, language and channel. */
    private static Map<String, String> saConfig(Context context) {
        // All values are strings: the debug flag and numeric ids go through String.valueOf (a
        // productId of 12 becomes "12"), and KEY_CORE_VERSION is fixed.
        Map<String, String> data = new HashMap<>();
        data.put(ConfigKeys.KEY_DEBUG, String.valueOf(ConfigUtil.getInstance().isDebug()));
        data.put(ConfigKeys.KEY_APP_ID, context.getString(com.tormelin.commonlib.R.string.service_app_id));
        data.put(ConfigKeys.KEY_PRODUCT_X, String.valueOf(AppConfig.productId));
        data.put(ConfigKeys.KEY_APP_PRODUCT_ID, String.valueOf(AppConfig.productId));
        data.put(ConfigKeys.KEY_CORE_VERSION, "2");
        data.put(ConfigKeys.KEY_SERVER_PROTOCOL_VERSION, String.valueOf(AppConfig.protocolVersion));
        data.put(ConfigKeys.KEY_LANG_ID, String.valueOf(AppConfig.languageId));
        data.put(ConfigKeys.KEY_CHANNEL, AppEnv.channel);
        data.put(ConfigKeys.KEY_GUID, AppSettings.getGuid());
        data.put(ConfigKeys.KEY_XGUID, AppSettings.getXGuid());
        return data;
    }

    /** Adds a sender besides the configured ones. */
    public static synchronized void addSender(AnalyticsApi api) {
        // Null is ignored and an api already present by equals is not added twice. A sender added
        // after init receives every later named event.
        if (api != null && !senders.contains(api)) {
            senders.add(api);
        }
    }

    /** Sets the reporting module (init creates the configured one). */
    public static synchronized void setSaApi(SaApi api) {
        // Replaces any module already set, including the one init created; passing null turns
        // module-bound events off.
        saApi = api;
    }

    public static synchronized List<AnalyticsApi> getSenders() {
        // A copy, so reportEvent iterates without holding the lock. A sender added during a report
        // is first seen by the next event.
        return Collections.unmodifiableList(new ArrayList<>(senders));
    }

    public static synchronized SaApi getSaApi() {
        return saApi;
    }

    private static Object create(String className) {
        try {
            // Needs a no-argument constructor it can call. A missing class, a missing or
            // inaccessible constructor, or a constructor that throws is logged and yields null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Log.w(TAG, "not available: " + className + " (" + e + ")");
            return null;
        }
    }

    /** A manifest meta-data value of the app, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required for metaData to be filled in; any exception, such as an
            // unknown package, yields null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Non-text values come back as text, so an integer meta-data value of 123 returns
            // "123".
            return value == null ? null : String.valueOf(value);
        } catch (Throwable e) {
            return null;
        }
    }

    /** A manifest meta-data value of the app, or defaultValue when it has none. */
    public static String getMetaData(Context context, String key, String defaultValue) {
        String value = getMetaData(context, key);
        // Only null is replaced by the default; an empty value is returned as is.
        return value == null ? defaultValue : value;
    }

    // ---- named events: to the reporting module and to every sender ----

    public static void logEvent(String eventName) {
        // Null properties make the senders receive the form of logEvent without properties.
        reportEvent(eventName, (Map<String, ?>) null);
    }

    public static void logEvent(String eventName, Map<String, ?> properties) {
        reportEvent(eventName, properties);
    }

    public static void logEvent(String eventName, JSONObject properties) {
        // A null JSON stays null, so senders get the no-properties form. An empty JSON becomes an
        // empty map, so senders get the map form.
        reportEvent(eventName, properties == null ? null : toMap(properties));
    }

    public static void logEvent(String eventName, Bundle properties) {
        // The map is built even for a null or empty Bundle, so the senders always get the map form
        // here.
        Map<String, Object> map = new HashMap<>();
        if (properties != null) {
            for (String key : properties.keySet()) {
                map.put(key, properties.get(key));
            }
        }
        reportEvent(eventName, map);
    }

    /** A business event: message, content, referrer, in-page operation and extra properties. */
    public static void logEvent(String eventName, String bizMsg, String bizContent, Object bizRefer, String bizInPageOperation, Map<String, ?> customParams) {
        reportEvent(eventName, bizMsg, bizContent, bizRefer, bizInPageOperation, customParams);
    }

    public static void reportEvent(String eventName, Map<String, ?> properties) {
        // Two copies are kept: the module receives the values as objects, the senders as text. For
        // {count: 5} the module gets the Integer 5 and senders get "5". A null value stays null in
        // the text copy rather than becoming "null".
        Map<String, Object> map = new HashMap<>();
        Map<String, String> stringMap = new HashMap<>();
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
                stringMap.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        // The module runs first and outside the try, so an exception from it propagates to the
        // caller before any sender runs.
        SaApi sa = getSaApi();
        if (sa != null) {
            sa.reportEvent(eventName, map);
        }
        for (AnalyticsApi api : getSenders()) {
            // Each sender has its own try, so one sender throwing is logged and the others still
            // get the event.
            try {
                if (properties == null) {
                    api.logEvent(eventName);
                } else {
                    api.logEvent(eventName, stringMap);
                }
            } catch (Throwable e) {
                Log.w(TAG, "sender failed: " + api.getClass().getName(), e);
            }
        }
    }

    public static void reportEvent(String eventName, String bizMsg, String bizContent, Object bizRefer, String bizInPageOperation, Map<String, ?> customParams) {
        // Business fields go in first, then customParams, so a custom key with the same name, such
        // as bizMsg, replaces the field. Null fields are stored as null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("bizMsg", bizMsg);
        map.put("bizContent", bizContent);
        map.put("bizRefer", bizRefer);
        map.put("bizInPageOperation", bizInPageOperation);
        if (customParams != null) {
            map.putAll(customParams);
        }
        reportEvent(eventName, map);
    }

    public static void trackEvent(String eventName, String bizMsg, String bizContent, Object bizRefer, Map<String, ?> customParams) {
        // The in-page operation is sent as an empty string.
        reportEvent(eventName, bizMsg, bizContent, bizRefer, "", customParams);
    }

    public static void reportError(String eventName, String bizMsg, String bizContent, Object bizRefer, String bizInPageOperation, Map<String, ?> customParams) {
        reportEvent(eventName, bizMsg, bizContent, bizRefer, bizInPageOperation, customParams);
    }

    public static void reportError(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // Sent as the named event AppError. bizMsg is null when the throwable has no message, and
        // bizContent holds the full stack trace.
        Map<String, Object> map = new HashMap<>();
        map.put("bizMsg", throwable.getMessage());
        map.put("bizContent", Log.getStackTraceString(throwable));
        reportEvent("AppError", map);
    }

    public static void reportException(Throwable throwable) {
        reportError(throwable);
    }

    /** A named event whose properties are a JSON object; the senders get them as text. */
    public static void trackEvent(String eventName, Object properties) {
        // The kind of event depends on the runtime type. A JSONObject or Map becomes a named
        // event; anything else, null included, becomes an exposure with eventName as the track
        // position. A List is passed on as the names, so trackEvent("p", 5) reports exposure "p"
        // with an empty name list.
        if (properties instanceof JSONObject) {
            reportEvent(eventName, toMap((JSONObject) properties));
        } else if (properties instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, ?> map = (Map<String, ?>) properties;
            reportEvent(eventName, map);
        } else {
            trackExposure(eventName, properties instanceof List ? (List<?>) properties : null);
        }
    }

    public static void trackData(String eventName, Map<String, ?> data) {
        reportEvent(eventName, data);
    }

    public static void onNetworkError(String url, int code, String message, int actionId, Throwable e) {
        // Sent as the named event NetworkErrorDetail; the exception text is added only when e is
        // non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("bizUrl", url);
        map.put("code", code);
        map.put("message", message);
        map.put("actionId", actionId);
        if (e != null) {
            map.put("exception", e.toString());
        }
        reportEvent("NetworkErrorDetail", map);
    }

    /**
     * Both reportAdError overloads emit the named event AdError, but their argument order differs.
     * This one carries errorMessage, and the next carries appId instead.
     */
    public static void reportAdError(int errorCode, String errorMessage, int adType, String unitId, int sdkType, String position) {
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorMessage", errorMessage);
        map.put("adType", adType);
        map.put("unitId", unitId);
        map.put("sdkType", sdkType);
        map.put("position", position);
        reportEvent("AdError", map);
    }

    public static void reportAdError(int sdkType, int adType, String appId, String unitId, int errorCode, String position) {
        Map<String, Object> map = new HashMap<>();
        map.put("sdkType", sdkType);
        map.put("adType", adType);
        map.put("appId", appId);
        map.put("unitId", unitId);
        map.put("errorCode", errorCode);
        map.put("position", position);
        reportEvent("AdError", map);
    }

    /**
     * Values are copied as opt returns them: nested JSONObject and JSONArray values stay JSON
     * objects, and a JSON null stays JSONObject.NULL, which senders then receive as the text
     * "null".
     */
    static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    // ---- position events: clicks ----

    public static void trackClick(long position) {
        // A numeric position is passed on unchecked, unlike the text form below.
        SaApi sa = getSaApi();
        if (sa != null) {
            sa.reportClickPosition(position);
        }
    }

    /** A click given as a track position text (a number or a position JSON). */
    public static void trackClick(String trackPosition) {
        // A null or empty position is dropped before the module is even looked up.
        if (TextUtils.isEmpty(trackPosition)) {
            return;
        }
        SaApi sa = getSaApi();
        if (sa != null) {
            sa.reportClick(trackPosition);
        }
    }

    /**
     * Like the other one-argument aliases down to trackPosition, this passes straight to one of
     * the two trackClick forms.
     */
    public static void trackClickById(long position) {
        trackClick(position);
    }

    public static void trackClickEvent(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void reportClick(long position) {
        trackClick(position);
    }

    public static void reportClick(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void reportAction(long position) {
        trackClick(position);
    }

    /**
     * The overload decides the event kind: trackEvent(long) is a click, trackEvent(long, List) an
     * exposure, trackEvent(long, int, long) a timing or count, and trackEvent(String, Object) a
     * named event.
     */
    public static void trackEvent(long position) {
        trackClick(position);
    }

    public static void trackEvent(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void reportEvent(long position) {
        trackClick(position);
    }

    /**
     * A single String here is a click position, whereas reportEvent(String, Map) sends a named
     * event.
     */
    public static void reportEvent(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void onEvent(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void track(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void trackJson(String trackPosition) {
        trackClick(trackPosition);
    }

    public static void trackPosition(String trackPosition) {
        trackClick(trackPosition);
    }

    // ---- position events: exposures ----

    public static void trackExposure(long position, List<?> names) {
        SaApi sa = getSaApi();
        if (sa != null) {
            // Names are sent as text, and a null list becomes an empty list.
            sa.reportExposure(position, toStrings(names));
        }
    }

    public static void trackExposure(String trackPosition, List<?> names) {
        // An empty position, including one from report(Object, List) or trackEvent(String,
        // Object), is dropped.
        if (TextUtils.isEmpty(trackPosition)) {
            return;
        }
        SaApi sa = getSaApi();
        if (sa != null) {
            sa.reportExposure(trackPosition, toStrings(names));
        }
    }

    /**
     * Each of the two-argument aliases from here to trackShowEvent passes straight to the
     * trackExposure form that matches its position type.
     */
    public static void trackEvent(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackEventWithParams(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackEventList(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackExposureList(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackList(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void reportExposure(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void reportExposure(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackEventExposure(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackExpose(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackPath(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackPositionExposure(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackPositionEvent(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackWithPosition(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackShowPosition(String trackPosition, List<?> names) {
        trackExposure(trackPosition, names);
    }

    public static void trackPageShow(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackShow(long position, List<?> names) {
        trackExposure(position, names);
    }

    public static void trackShowEvent(long position, List<?> names) {
        trackExposure(position, names);
    }

    private static ArrayList<String> toStrings(List<?> names) {
        ArrayList<String> list = new ArrayList<>();
        if (names != null) {
            for (Object name : names) {
                // Null elements stay null and the rest go through String.valueOf, so [3, null,
                // "a"] becomes ["3", null, "a"].
                list.add(name == null ? null : String.valueOf(name));
            }
        }
        return list;
    }

    // ---- position events: durations and counts ----

    /** A timing (type 7, ms) or count (type 8) at a position, with extra properties. */
    public static void report(long position, int type, long value, Object extra) {
        SaApi sa = getSaApi();
        if (sa != null) {
            // The type is passed through unchecked; TYPE_DURATION and TYPE_COUNT are the values
            // this class defines for it.
            sa.reportCDTiming(position, type, value, toHashMap(extra));
        }
    }

    public static void reportDuration(long position, int type, long value) {
        report(position, type, value, null);
    }

    public static void reportDuration(long position, int type, long value, Object extra) {
        report(position, type, value, extra);
    }

    public static void trackDuration(long position, int type, long value) {
        report(position, type, value, null);
    }

    /**
     * Each of the overloads of this shape, down to trackRequestEvent, passes straight to report,
     * with null extra where none is given.
     */
    public static void trackEvent(long position, int type, long value) {
        report(position, type, value, null);
    }

    public static void reportEvent(long position, int type, long value) {
        report(position, type, value, null);
    }

    public static void reportEvent(long position, int type, long value, Object extra) {
        report(position, type, value, extra);
    }

    public static void logEvent(long position, int type, long value, Object extra) {
        report(position, type, value, extra);
    }

    public static void onEvent(long position, int type, long value, Object extra) {
        report(position, type, value, extra);
    }

    public static void trackRequestEvent(long position, int type, long value, Object extra) {
        report(position, type, value, extra);
    }

    /**
     * With a single long, logEvent is a click; logEvent(long, int, long, Object) is a timing or
     * count.
     */
    public static void logEvent(long position) {
        trackClick(position);
    }

    /** A position event given as one object (a track position text, or a JSON object). */
    public static void report(Object trackData, List<?> names) {
        // A JSONObject is sent as its JSON text, and any other non-null object as String.valueOf,
        // so 42 becomes position "42". Null is ignored, and an object whose text is empty is then
        // dropped by trackExposure.
        if (trackData instanceof JSONObject) {
            trackExposure(((JSONObject) trackData).toString(), names);
        } else if (trackData != null) {
            trackExposure(String.valueOf(trackData), names);
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> toHashMap(Object extra) {
        // Null extra stays null rather than becoming an empty map.
        if (extra == null) {
            return null;
        }
        if (extra instanceof Map) {
            // Copied, so the module never holds the caller's map; the copy is shallow.
            return new HashMap<>((Map<String, Object>) extra);
        }
        if (extra instanceof JSONObject) {
            return new HashMap<>(toMap((JSONObject) extra));
        }
        // Any other object is wrapped under the key extra as text, so 42 becomes {extra: "42"}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra", String.valueOf(extra));
        return map;
    }

    // ---- state ----

    public static void setGlobalTrackPosition(long position) {
        globalTrackPosition = position;
    }

    public static long getGlobalTrackPosition() {
        return globalTrackPosition;
    }

    public static void setTrackPosition(long position) {
        trackPosition = position;
    }

    public static long getTrackPosition() {
        return trackPosition;
    }

    /** Reports an app launch (and an install or upgrade since the last one) to the reporting module. */
    public static void reportLaunch() {
        SaApi sa = getSaApi();
        if (sa != null) {
            sa.reportLaunch();
        }
    }

    /** The push send id, passed to the reporting module as app info. */
    public static void setSendId(String id) {
        // The id is stored even without a module. The module is told under the key sendid only if
        // it exists at this moment; init and setSaApi do not pass it on later.
        sendId = id;
        SaApi sa = getSaApi();
        if (sa != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sendid", id);
            sa.updateAppInfo(map);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
