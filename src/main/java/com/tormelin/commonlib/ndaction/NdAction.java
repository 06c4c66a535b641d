package com.tormelin.commonlib.ndaction;

import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.commonlib.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed action string of the form {@code ndaction:name(key=value&key2=value2)}. Keys are kept
 * lowercase; a leading value without a key (as in {@code ndaction:toweb(http://...)}) is the
 * action's main value, read with {@link #getValue()} or under the key "url".
 */
public class NdAction {

    public static final String PREFIX = "ndaction:";

    /** Parameter holding the position an action was started from. */
    public static final String KEY_TRACK_POSITION = "trackposition";

    protected String actionName = "";
    protected String value = "";
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected String url;

    public static NdAction parse(String url) {
        NdAction action = new NdAction();
        return action.parseInto(url) ? action : null;
    }

    /** Fills this action from the string; false when it is no action string. */
    protected boolean parseInto(String url) {
        if (!isSupportNdAction(url)) {
            return false;
        }
        this.url = url;
        String body = url.trim().substring(PREFIX.length()).trim();
        int open = body.indexOf('(');
        int close = body.lastIndexOf(')');
        if (open < 0) {
            actionName = body;
            return true;
        }
        actionName = body.substring(0, open).trim();
        String inner = close > open ? body.substring(open + 1, close) : body.substring(open + 1);
        parseParams(inner);
        return true;
    }

    private void parseParams(String inner) {
        if (TextUtils.isEmpty(inner)) {
            return;
        }
        String rest = inner;
        int eq = inner.indexOf('=');
        int comma = inner.indexOf(',');
        if (eq < 0 || (comma >= 0 && comma < eq) || inner.substring(0, eq).contains("://")) {
            // leading value without a key
            if (comma >= 0) {
                value = decode(inner.substring(0, comma));
                rest = inner.substring(comma + 1);
            } else {
                value = decode(inner);
                rest = "";
            }
            if (value.contains("://") || !rest.isEmpty() || eq < 0) {
                params.put("url", value);
            }
        }
        for (String pair : rest.split("[&,]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            if (i < 0) {
                params.put(pair.toLowerCase(), "");
            } else {
                params.put(pair.substring(0, i).trim().toLowerCase(), decode(pair.substring(i + 1)));
            }
        }
    }

    static String decode(String s) {
        if (s == null || s.indexOf('%') < 0) {
            return s;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public String getParameter(String key) {
        return key == null ? null : params.get(key.toLowerCase());
    }

    public String getParam(String key) {
        return getParameter(key);
    }

    public Map<String, String> getParameters() {
        return params;
    }

    public void putParam(String key, Object value) {
        params.put(key.toLowerCase(), value == null ? "" : String.valueOf(value));
    }

    /** The track position the action carries (a JSON object as text); null when it has none. */
    public String getTrackPosition() {
        return params.get(KEY_TRACK_POSITION);
    }

    /** The action string again, with the parameters as they are now. */
    public String commit() {
        NdActionHelper.Builder builder = new NdActionHelper.Builder(actionName);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.append(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public String build() {
        return commit();
    }

    @Override
    public String toString() {
        return commit();
    }

    public static boolean isSupportNdAction(String url) {
        return url != null && url.trim().toLowerCase().startsWith(PREFIX);
    }

    /**
     * Adds one parameter to an action string (or a query parameter to a web address).
     */
    public static String addPara(String url, String key, Object value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (isSupportNdAction(url)) {
            NdAction action = parse(url);
            if (action == null) {
                return url;
            }
            action.putParam(key, value);
            return action.commit();
        }
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter(key, String.valueOf(value)).build().toString();
        } catch (Exception e) {
            LogUtils.logError(e);
            return url;
        }
    }

    /** Records that an action link was shown to the user. */
    public static void reportSaExpose(String url) {
        if (isSupportNdAction(url)) {
            LogUtils.d("NdAction", "expose " + url);
        }
    }

    /** The position the action string carries, or "" when none. */
    public static String getTrackPath(String url) {
        NdAction action = parse(url);
        if (action == null) {
            return "";
        }
        String position = action.getParameter(KEY_TRACK_POSITION);
        return position == null ? "" : position;
    }
}
