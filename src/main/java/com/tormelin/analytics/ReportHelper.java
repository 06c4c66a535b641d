/*
 * Sends the reporting module's page, element, dialog and button events, and keeps a record of what
 * was registered for each target. Every report* method picks its event name and hands off to send,
 * which builds a new JSONObject from the caller's keys, adds "extra" and the stored "preId", and
 * passes it to api.reportEvent. The set* methods write into Registration records held in a
 * WeakHashMap, keyed first by a target object and then by view id; registration creates a record
 * on first use, while find only reads. Most setters key by the SaApi passed in, but setDialogId
 * keys by the dialog id, setPageBackMode by the View under View.NO_ID, and updateNodeId by the
 * target it is given.
 */
package com.tormelin.analytics;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page, element and dialog reports of the reporting module: each report is sent through the
 * module as a named event whose properties are the given JSON plus "extra"; the set* calls keep
 * the ids registered for a page, view or dialog, which later reports of it carry.
 */
public final class ReportHelper {
    /**
     * Each constant is the event name that one report method passes to send; EVENT_PAGE_BACK is
     * the only event sent without an "extra" argument.
     */
    public static final String EVENT_PUBLIC_EXPOSE = "CDPublicExpose";
    public static final String EVENT_PUBLIC_CLICK = "CDPublicClick";
    public static final String EVENT_MULTI_BUTTON_EXPOSE = "CDMultiButtonExpose";
    public static final String EVENT_MULTI_BUTTON_CLICK = "CDMultiButtonClick";
    public static final String EVENT_MULTI_SLIP = "CDMultiSlip";
    public static final String EVENT_MULTI_RESOURCE_EXPOSE = "CDMultiResourceExpose";
    public static final String EVENT_MULTI_RESOURCE_CLICK = "CDMultiResourceClick";
    public static final String EVENT_MULTI_RESOURCE_SLIP = "CDMultiResourceSlip";
    public static final String EVENT_ELEMENT_EXPOSE = "CDElementExpose";
    public static final String EVENT_ELEMENT_CLICK = "CDElementClick";
    public static final String EVENT_ELEMENT_SLIP = "CDElementSlip";
    public static final String EVENT_DIALOG_VIEW = "CDDialogView";
    public static final String EVENT_DIALOG_CLICK = "CDDialogClick";
    public static final String EVENT_PAGE_VIEW = "CDPageView";
    public static final String EVENT_PAGE_EXIT = "CDPageExit";
    public static final String EVENT_PAGE_BACK = "CDPageBack";

    /** What was registered for one page, view or dialog. */
    public static class Registration {
        /**
         * The page, element or dialog id from the last set call; setDialogId stores the dialog id,
         * which is also this record's map key.
         */
        public Object id;
        public ReportType reportType;
        /**
         * Elements store their reportExpose flag here, so this one field means "view" for pages
         * and dialogs and "expose" for elements.
         */
        public boolean reportView;
        public boolean reportClick;
        public boolean reportSlip;
        public boolean singlePage;
        /**
         * Stays 0 unless a parentId overload of setElementId or setElementIdInListView sets it;
         * the other setElementId calls leave it as it was.
         */
        public int parentId;
        public Map<?, ?> extraMap;
        /**
         * Also written by setCustomParam(api, viewId, Object), which stores its argument here
         * rather than in customParam.
         */
        public Object data;
        public CustomParam customParam;
        /**
         * Written only by updateNodeId, and backMode only by setPageBackMode; no set*Id call
         * resets either of them.
         */
        public String nodeId;
        public int backMode;
    }

    /** Registrations by target (page, view or dialog object), then by view id. */
    private static final Map<Object, Map<Integer, Registration>> registrations = new WeakHashMap<>();
    /**
     * Added as "preId" to every event that send builds while it is non-null; setPreIdData(api,
     * null) stops it.
     */
    private static JSONObject preIdData;

    private ReportHelper() {
    }

    /**
     * With data {"pageId":"p1","extra":"a"}, extra "b" and a stored preId object P, the event
     * carries {"pageId":"p1","extra":"b","preId":P}. The keys are copied first, so extra and preId
     * replace any keys of the same name, and the caller's data object is left unchanged.
     */
    private static void send(SaApi api, String event, JSONObject data, String extra) {
        JSONObject json = new JSONObject();
        // A JSONException stops the filling at the failing put; the keys added before it are still
        // sent, because reportEvent runs after the catch.
        try {
            if (data != null) {
                for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    json.put(key, data.opt(key));
                }
            }
            if (extra != null) {
                json.put("extra", extra);
            }
            if (preIdData != null) {
                json.put("preId", preIdData);
            }
        } catch (JSONException ignore) {
        }
        // With null data, null extra and no preId, the event is still sent, carrying an empty
        // JSONObject.
        api.reportEvent(event, json);
    }

    public static void reportDialogClick(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_DIALOG_CLICK, data, extra);
    }

    public static void reportDialogView(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_DIALOG_VIEW, data, extra);
    }

    public static void reportElementClick(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_ELEMENT_CLICK, data, extra);
    }

    public static void reportElementExpose(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_ELEMENT_EXPOSE, data, extra);
    }

    public static void reportElementSlip(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_ELEMENT_SLIP, data, extra);
    }

    public static void reportMultiButtonClick(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_BUTTON_CLICK, data, extra);
    }

    public static void reportMultiButtonExpose(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_BUTTON_EXPOSE, data, extra);
    }

    public static void reportMultiResourceClick(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_RESOURCE_CLICK, data, extra);
    }

    public static void reportMultiResourceExpose(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_RESOURCE_EXPOSE, data, extra);
    }

    public static void reportMultiResourceSlip(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_RESOURCE_SLIP, data, extra);
    }

    public static void reportMultiSlip(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_MULTI_SLIP, data, extra);
    }

    public static void reportPageBack(SaApi api, JSONObject data) {
        send(api, EVENT_PAGE_BACK, data, null);
    }

    public static void reportPageExit(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_PAGE_EXIT, data, extra);
    }

    public static void reportPageView(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_PAGE_VIEW, data, extra);
    }

    public static void reportPublicClick(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_PUBLIC_CLICK, data, extra);
    }

    public static void reportPublicExpose(SaApi api, JSONObject data, String extra) {
        send(api, EVENT_PUBLIC_EXPOSE, data, extra);
    }

    /** The registration of this target and view id, made on first use. */
    public static synchronized Registration registration(Object target, int viewId) {
        // WeakHashMap compares keys by equals, so equal targets (for example, equal dialog-id
        // strings) share one map. An entry is dropped once its target is no longer otherwise
        // reachable.
        Map<Integer, Registration> byId = registrations.get(target);
        if (byId == null) {
            byId = new HashMap<>();
            registrations.put(target, byId);
        }
        // A new Registration starts with null references, false flags and zero ints.
        Registration registration = byId.get(viewId);
        if (registration == null) {
            registration = new Registration();
            byId.put(viewId, registration);
        }
        return registration;
    }

    /** What is registered for this target and view id, or null. */
    public static synchronized Registration find(Object target, int viewId) {
        // Unlike registration, this creates nothing and returns null for an unknown target or view
        // id.
        Map<Integer, Registration> byId = registrations.get(target);
        return byId == null ? null : byId.get(viewId);
    }

    public static void setActivitySinglePage(SaApi api, int viewId, boolean singlePage) {
        registration(api, viewId).singlePage = singlePage;
    }

    public static void setCustomParam(SaApi api, int viewId, CustomParam customParam) {
        registration(api, viewId).customParam = customParam;
    }

    /**
     * Overload choice follows the static type: an argument typed CustomParam goes to the overload
     * above, while anything typed Object lands in data, overwriting what setElementId or setPageId
     * stored there.
     */
    public static void setCustomParam(SaApi api, int viewId, Object param) {
        registration(api, viewId).data = param;
    }

    public static void setDialogId(SaApi api, int viewId, Object dialogId, boolean reportView, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        // The record is keyed by the dialog id itself, so find(dialogId, viewId) reads it back and
        // find(api, viewId) does not.
        Registration r = registration(dialogId, viewId);
        r.id = dialogId;
        r.reportView = reportView;
        r.reportClick = reportClick;
        r.reportType = reportType;
        r.data = data;
        r.customParam = customParam;
    }

    public static void setElementId(SaApi api, int viewId, int parentId, Object elementId, boolean reportExpose, boolean reportClick, boolean reportSlip, ReportType reportType, Object data, CustomParam customParam) {
        Registration r = setElementId(api, viewId, elementId, reportExpose, reportClick, reportSlip, reportType, data, customParam);
        r.parentId = parentId;
    }

    public static void setElementId(SaApi api, int viewId, Object elementId, Map<?, ?> extraMap, ReportType reportType, Object data, CustomParam customParam) {
        // All three report flags become false here; only extraMap, the type, data and customParam
        // come from the arguments.
        Registration r = setElementId(api, viewId, elementId, false, false, false, reportType, data, customParam);
        r.extraMap = extraMap;
    }

    public static void setElementId(SaApi api, int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        setElementId(api, viewId, elementId, reportExpose, reportClick, false, reportType, data, customParam);
    }

    /**
     * Each call overwrites id, the three flags, reportType, data and customParam, and leaves
     * parentId, extraMap, singlePage, nodeId and backMode as earlier calls set them. It returns
     * the record so the other overloads can set their own field.
     */
    public static Registration setElementId(SaApi api, int viewId, Object elementId, boolean reportExpose, boolean reportClick, boolean reportSlip, ReportType reportType, Object data, CustomParam customParam) {
        Registration r = registration(api, viewId);
        r.id = elementId;
        r.reportView = reportExpose;
        r.reportClick = reportClick;
        r.reportSlip = reportSlip;
        r.reportType = reportType;
        r.data = data;
        r.customParam = customParam;
        return r;
    }

    public static void setElementIdInListView(SaApi api, int viewId, int parentId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        // Same as the parentId overload of setElementId with slip reporting off; the two methods
        // below likewise match the base call with slip off.
        setElementId(api, viewId, parentId, elementId, reportExpose, reportClick, false, reportType, data, customParam);
    }

    public static void setElementIdInListView(SaApi api, int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        setElementId(api, viewId, elementId, reportExpose, reportClick, false, reportType, data, customParam);
    }

    public static void setElementInListView(SaApi api, int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        setElementId(api, viewId, elementId, reportExpose, reportClick, false, reportType, data, customParam);
    }

    public static void setPageBackMode(SaApi api, View view, int mode) {
        // Stored under the View itself with View.NO_ID, apart from the api-keyed records, so
        // find(view, View.NO_ID) reads it.
        registration(view, View.NO_ID).backMode = mode;
    }

    public static void setPageId(SaApi api, int viewId, Object pageId, boolean reportView, ReportType reportType, boolean singlePage, Object data, CustomParam customParam) {
        // Unlike setElementId, this sets singlePage and leaves reportClick and reportSlip as they
        // were.
        Registration r = registration(api, viewId);
        r.id = pageId;
        r.reportView = reportView;
        r.reportType = reportType;
        r.singlePage = singlePage;
        r.data = data;
        r.customParam = customParam;
    }

    public static synchronized void setPreIdData(SaApi api, JSONObject data) {
        preIdData = data;
    }

    public static void updateNodeId(SaApi api, Object target, int viewId, String nodeId) {
        // The target is passed in, so this can reach records keyed by an api, a dialog id or a
        // View.
        registration(target, viewId).nodeId = nodeId;
    }
}
