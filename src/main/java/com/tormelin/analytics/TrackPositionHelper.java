/*
 * Builds and parses the small JSON strings that carry a track position and related fields, and
 * moves a track position through Android intents and ndaction link strings. An instance holds a
 * per-page position field and the activity whose intent extra supplies the inherited position.
 * addToTrackPosition adds an offset to that extra and hands the sum to the global setter in
 * Analytics. The static builders either go through buildPositionJson or fill a plain JSONObject,
 * and they return whatever was built even after an exception. appendTrackPosition writes the
 * suffix format that splitTrackPosition reads back.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackPositionHelper {

    /**
     * Serves both as the long intent extra name read by getActivityTrackPosition and as the key
     * inside TRACK_POSITION_SUFFIX.
     */
    public static final String TRACK_POSITION_KEY = "TrackPosition";

    /**
     * Evaluates to ",TrackPosition="; appendTrackPosition inserts it and splitTrackPosition
     * searches for it, so both depend on this exact text.
     */
    public static final String TRACK_POSITION_SUFFIX = "," + TRACK_POSITION_KEY + "=";

    /**
     * Only addToTrackPosition reads this activity; the static helpers take their own Activity or
     * View.
     */
    private Activity activity;

    /**
     * Per-instance position that only the getter, setter and reset touch; it is separate from the
     * global position kept in Analytics.
     */
    public long trackPosition;

    public TrackPositionHelper(Activity activity) {
        this.activity = activity;
    }




    /**
     * ---------------以下方法为添加每个页面的track_position------------------------------------------
     */

    public long getTrackPosition() {
        return trackPosition;
    }

    public void resetTrackPosition() {
        trackPosition = 0;
    }

    /**
     * Goes straight to Analytics and leaves the instance field unchanged.
     */
    public void setGlobalTrackPosition(int trackPosition) {
        Analytics.setGlobalTrackPosition(trackPosition);
    }

    public void setTrackPosition(long trackPosition) {
        this.trackPosition = trackPosition;
    }

    /**
     * Example: the activity intent carries TrackPosition=300 and the argument is 5, so 305 becomes
     * the global position. A missing activity, intent or extra counts as 0. The instance field is
     * not changed.
     */
    public void addToTrackPosition(long trackPosition) {
        long position = getActivityTrackPosition(activity);
        long value = position + trackPosition;
        Analytics.setGlobalTrackPosition(value);
    }


    /**
     * position, type and serial are always written, while modulename and adunitid are written only
     * when non-empty. As a result, callers that pass "" get a JSON object without those keys.
     */
    public static JSONObject buildPositionJson(long position, int type, String serial, String modulename, String adUnitId) {
        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
            json.put("type", type);
            json.put("serial", serial);
            if (!TextUtils.isEmpty(modulename)) json.put("modulename", modulename);
            if (!TextUtils.isEmpty(adUnitId)) json.put("adunitid", adUnitId);
        } catch (JSONException e) {
            LogUtils.logThrowable(e);
        }
        return json;
    }

    public static JSONObject buildPositionJsonObject(long position, int type, String serial, String modulename) {
        // Passes "" as the ad unit, so the result never has an adunitid key.
        return buildPositionJson(position, type, serial, modulename, "");
    }

    public static String buildPositionJsonString(long position, int type, String serial, String modulename) {
        return buildPositionJson(position, type, serial, modulename, "").toString();
    }


    public static String buildModuleJson(String module) {
        JSONObject json = new JSONObject();
        try {

            json.put("modulename", module);
        } catch (JSONException e) {
            LogUtils.logThrowable(e);
        }
        return json.toString();
    }



    public static String buildItemPositionJson(long position, String itemid) {
        // Type 4 marks an item. Example: position 3 with item "abc" gives the keys position=3,
        // type=4 and serial="abc" and nothing else, because modulename is "".
        return buildTypedPositionJson(position, 4, itemid);
    }

    public static String buildTypedPositionJson(long position, int type, String serial) {
        return buildPositionJsonString(position, type, serial, "");
    }



    public static class PositionPlaceholder {

    }

    /**
     * 输入参数数组，格式为key, value, key, value.......
     */
    public static String buildPositionParams(long position, String... positionParam) {
        // Reads positionParam as alternating key/value entries after writing position. Example:
        // (7, "a", "1", "b") gives position=7 and a="1"; the trailing "b" has no value and is
        // dropped.
        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
            // i advances by two so that each step reads one key and its value. A repeated key
            // overwrites the earlier value.
            for (int i = 0; i < positionParam.length; ) {
                int valueIndex = i + 1;
                if (valueIndex < positionParam.length) {
                    json.put(positionParam[i], positionParam[valueIndex]);
                }
                i = i + 2;
            }
        } catch (JSONException e) {
            // A JSONException here ends the loop, and the pairs already put are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }



    public static String buildBookPositionJson(long position, String bookid, String content) {
        // Type 1 marks a book. The content string is stored under modulename, and only when it is
        // non-empty.
        return buildPositionJsonString(position, 1, bookid, content); //书籍是1
    }



    public static String buildJsonFromPairs(String[] name, Object[] value) {
        // Returns "" when either array is null or the lengths differ, so no partial pairing is
        // attempted.
        if ((name == null) || (value == null) || (name.length != value.length)) {
            return "";
        }
        JSONObject json = new JSONObject();
        for (int i = 0; i < name.length; i++) {
            // The try sits inside the loop, so one failing pair is logged and the rest are still
            // written.
            try {
                json.put(name[i], value[i]);
            } catch (JSONException e) {
                LogUtils.logThrowable(e);
            }
        }
        return json.toString();
    }

    public static String buildPositionModuleJson(long position, String modulename) {
        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
            json.put("modulename", modulename);
        } catch (JSONException e) {
            LogUtils.logThrowable(e);
        }
        return json.toString();
    }

    public static long parsePositionFromJson(String json) {
        long position = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optLong yields 0 when position is absent or not numeric. Unparsable text is logged
            // and also gives 0.
            position = jsonObject.optLong("position");
        } catch (JSONException e) {
            LogUtils.logThrowable(e);
        }
        return position;
    }

    public static String buildPositionJsonWithCache(long position, String modulename, String adUnitId, int type, boolean isPrepare) {
        // Type is fixed at 6, and the caller's int type is stored as the serial string. Example:
        // type 2 becomes serial "2".
        JSONObject json = buildPositionJson(position, 6, String.valueOf(type), modulename, adUnitId);
        try {
            json.put("prepare_cache", isPrepare);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
        return json == null ? "" : json.toString();
    }

    public static String buildPositionJsonWithAdUnit(long position, String modulename, String adUnitId, int type) {
        // Same result as buildPositionJsonWithCache with prepare_cache=false.
        return buildPositionJsonWithCache(position, modulename, adUnitId, type, false);
    }

    public static String[] splitTrackPosition(String ndActionContent) {
        String[] strings = new String[2];
        // Only the first occurrence of the suffix counts. Without it, element 1 stays null and
        // element 0 holds the whole input.
        int index = ndActionContent.indexOf(TrackPositionHelper.TRACK_POSITION_SUFFIX);
        if (index > -1) {
            // Everything after the suffix is URL-decoded into element 1, and the part before it
            // becomes element 0. Example: "a,TrackPosition=12" gives "a" and "12".
            strings[1] = URLDecoder.decode(ndActionContent.substring(index + TRACK_POSITION_SUFFIX.length()));
            ndActionContent = ndActionContent.substring(0, index);
        }
        strings[0] = ndActionContent;
        return strings;
    }

    public static String appendTrackPosition(String ndaction, String trackPosition) {
        if (ndaction == null) {
            return "";
        }
        // Only ndaction: strings are changed; null becomes "" and anything else is returned as is.
        if (!ndaction.startsWith("ndaction:")) {
            return ndaction;
        }
        // A string that already has a track position keeps it, so repeated calls do not stack
        // suffixes.
        if (ndaction.contains(TRACK_POSITION_SUFFIX)) {
            return ndaction;
        }
        // The encoded position goes just before the last ')'. Example: "ndaction:open(id)" with
        // "12" becomes "ndaction:open(id,TrackPosition=12)".
        int index = ndaction.lastIndexOf(")");
        return ndaction.substring(0, index) + TRACK_POSITION_SUFFIX + URLEncoder.encode(trackPosition) + ndaction.substring(index);
    }

    public static long getViewTrackPosition(View view) {
        // Resolves the view's activity and then follows the same zero-default rules as
        // getActivityTrackPosition.
        Activity activity = ActivityUtils.getActivity(view);
        return getActivityTrackPosition(activity);

    }

    public static long getActivityTrackPosition(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return 0;
        }
        // A null activity, a null intent or a missing extra each give 0.
        return intent.getLongExtra(TRACK_POSITION_KEY, 0);
    }

    /**
     * Parses each non-empty argument with fastjson into one map, so later keys overwrite earlier
     * ones. Example: {"a":1} then {"a":2,"b":3} gives a=2, b=3.
     */
    public static String mergeJsonStrings(String... json) {
        HashMap<String, Object> map = new HashMap<>();
        for (String j : json) {
            try {
                if (!TextUtils.isEmpty(j)) {
                    Map<String, Object> jsonMap = JSON.parseObject(j, Map.class);
                    map.putAll(jsonMap);
                }
            } catch (Exception e) {

            }
        }
        String result;
        // When nothing was merged, or serialization fails, the last argument is returned
        // unchanged, even if it is empty.
        if (!map.isEmpty()) {
            try {
                result = JSON.toJSONString(map);
            } catch (Exception e) {
                result = json[json.length - 1];
            }
        } else {
            result = json[json.length - 1];
        }
        return result;
    }

    /**
     * Uses the same merge as mergeJsonStrings but returns the map itself; the map is empty when no
     * argument parsed.
     */
    public static Map parseJsonMap(String... json) {
        HashMap<String, Object> map = new HashMap<>();
        for (String j : json) {
            try {
                if (!TextUtils.isEmpty(j)) {
                    Map<String, Object> jsonMap = JSON.parseObject(j, Map.class);
                    map.putAll(jsonMap);
                }
            } catch (Exception e) {

            }
        }
        return map;
    }
}
