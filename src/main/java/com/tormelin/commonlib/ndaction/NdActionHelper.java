package com.tormelin.commonlib.ndaction;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of one action: {@link ActionDispatcher} looks the action's name up among the registered
 * helpers, creates one, and calls {@link #shouldUrlLoading}. Static helpers build and edit action
 * strings.
 */
public class NdActionHelper {

    private static final Map<String, Class<? extends NdActionHelper>> registry = new HashMap<>();

    private Activity activity;
    private Context context;

    /** Registers the helper that runs the action with this name. */
    public static synchronized void register(String actionName, Class<? extends NdActionHelper> helper) {
        registry.put(actionName, helper);
    }

    public static synchronized Class<? extends NdActionHelper> lookup(String actionName) {
        return actionName == null ? null : registry.get(actionName);
    }

    /** Creates the registered helper for the name, or null when none is registered. */
    public static NdActionHelper create(String actionName) {
        Class<? extends NdActionHelper> cls = lookup(actionName);
        if (cls == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<? extends NdActionHelper> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            com.tormelin.commonlib.utils.LogUtils.logError(e);
            return null;
        }
    }

    void attach(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context != null ? context : activity;
    }

    /** The action name this helper runs (as in ndaction:NAME(...)); null when it names none. */
    public String getActionType() {
        return null;
    }

    /**
     * Runs the action. The number returned is passed back to the dispatcher's caller; 0 when handled.
     */
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        return 0;
    }

    public void onDestroy() {
    }

    /** Shows the wait indicator of the activity the action runs in. */
    public void notifyShowWait() {
        if (activity instanceof com.tormelin.commonlib.common.BaseActivity) {
            ((com.tormelin.commonlib.common.BaseActivity) activity).showWait();
        }
    }

    /** Hides the activity's wait indicator after delay ms. */
    public void delayHideWait(long delay) {
        if (activity instanceof com.tormelin.commonlib.common.BaseActivity) {
            ((com.tormelin.commonlib.common.BaseActivity) activity).delayHideWait(delay);
        }
    }

    /** Hides the activity's wait indicator now. */
    public void hideLoading() {
        if (activity instanceof com.tormelin.commonlib.common.BaseActivity) {
            ((com.tormelin.commonlib.common.BaseActivity) activity).hideWait();
        }
    }

    public static String addPara(String url, String key, Object value) {
        return com.tormelin.commonlib.ndaction.NdAction.addPara(url, key, value);
    }

    public static boolean isSupportNdAction(String url) {
        return com.tormelin.commonlib.ndaction.NdAction.isSupportNdAction(url);
    }

    public static void reportSaExpose(String url) {
        com.tormelin.commonlib.ndaction.NdAction.reportSaExpose(url);
    }

    public static String getTrackPath(String url) {
        return com.tormelin.commonlib.ndaction.NdAction.getTrackPath(url);
    }

    /** The parsed action as the helpers receive it. */
    public static class NdAction extends com.tormelin.commonlib.ndaction.NdAction {

        public static NdAction parse(String url) {
            NdAction action = new NdAction();
            return action.parseInto(url) ? action : null;
        }
    }

    /** Builds {@code ndaction:name(k=v&...)}; values are URL-encoded. */
    public static class Builder {
        private final String name;
        private final StringBuilder params = new StringBuilder();

        public Builder(String name) {
            this.name = name;
        }

        public Builder append(String key, Object value) {
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(key).append('=')
                    .append(com.tormelin.commonlib.ndaction.NdAction.encode(value == null ? "" : String.valueOf(value)));
            return this;
        }

        public Builder putParam(String key, Object value) {
            return append(key, value);
        }

        public Builder addParam(String key, Object value) {
            return append(key, value);
        }

        /** A main value without a key, written first. */
        public Builder withParams(String value) {
            String v = com.tormelin.commonlib.ndaction.NdAction.encode(value);
            params.insert(0, params.length() > 0 ? v + "&" : v);
            return this;
        }

        public String build() {
            return com.tormelin.commonlib.ndaction.NdAction.PREFIX + name + "(" + params + ")";
        }
    }

    public static class NdActionBuilder extends Builder {
        public NdActionBuilder(String name) {
            super(name);
        }

        @Override
        public NdActionBuilder addParam(String key, Object value) {
            super.append(key, value);
            return this;
        }
    }

    public static class ActionBuilder {
        /** An action string from a name and its raw parameter text. */
        public static String build(String name, String params) {
            return com.tormelin.commonlib.ndaction.NdAction.PREFIX + name + "(" + (params == null ? "" : params) + ")";
        }
    }
}
