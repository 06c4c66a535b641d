/*
 * Declares the contract for a reporting module that handles page, element, dialog, exposure, click
 * and slip data, with some calls that set ids on pages and elements and others that report events.
 * Payloads come either as maps or as JSONObject, and many of the id setters take a ReportType, an
 * exposure object and a CustomParam along with the id. No behaviour is defined here, so what each
 * call records and in which order calls must come are left to the implementing class.
 */
package com.tormelin.analytics;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public interface SaApi extends ModuleApi {

    /**
     * Takes the Application and a map of string parameters, unlike the Context-based init of the
     * analytics interface.
     */
    void init(Application application, Map<String, String> paramMap);

    /**
     * The two reportEvent overloads take the same page id with either a map of arbitrary values or
     * a JSONObject.
     */
    void reportEvent(String pageId, Map<String, Object> map);

    void reportEvent(String pageId, JSONObject jsonObject);

    /**
     * These expose, click and slip calls share one shape: a JSON payload plus an innerCode string.
     */
    void reportPublicExpose(JSONObject jsonObject, String innerCode);

    void reportPublicClick(JSONObject jsonObject, String innerCode);

    void reportMultiButtonExpose(JSONObject jsonObject, String innerCode);

    void reportMultiButtonClick(JSONObject jsonObject, String innerCode);

    void reportMultiSlip(JSONObject jsonObject, String innerCode);

    void reportMultiResourceExpose(JSONObject jsonObject, String innerCode);

    void reportMultiResourceClick(JSONObject jsonObject, String innerCode);

    void reportMultiResourceSlip(JSONObject jsonObject, String innerCode);

    void ensureProperties();

    void updateUserInfo(Map<String, String> paramMap);

    void updateAppInfo(Map<String, String> paramMap);

    void reportClickPosition(long position);

    void reportClick(String clickName);

    /**
     * Exposure can be keyed by a numeric position or by a string id, and both forms take a list of
     * position names.
     */
    void reportExposure(long position, ArrayList<String> positionNames);

    void reportExposure(String id, ArrayList<String> positionNames);

    /**
     * Both this call and setDialogId take a ReportType, an exposure object and a CustomParam after
     * the flags.
     */
    void setElementInListView(int activityId, Object obj, boolean singleCard, boolean furtherUpload, ReportType reportType, Object exposureData, CustomParam customParam);

    void setDialogId(int dialogInstance, Object obj, boolean isDialog, boolean singlePage, ReportType reportType, Object exposureData, CustomParam customParam);

    /**
     * Unlike the other setElementId overloads, this one takes a map from integer to lists of names
     * instead of page and upload flags.
     */
    void setElementId(int activityId, @NonNull Object obj, Map<Integer, ArrayList<String>> elementIdMap, ReportType reportType, Object exposureData, CustomParam customParam);

    void setPageBackMode(View rootView, int type);

    /**
     * The setElementId overloads differ in whether they take a multi-page flag, and in whether
     * they take a separate event type and page instance before the element id.
     */
    void setElementId(int activityId, @NonNull Object mElementId, boolean isSubPage, boolean furtherUpload, boolean isMultiPage, ReportType reportType, Object exposureData, CustomParam customParam);

    void setElementId(int activityId, @NonNull Object mElementId, boolean singlePage, boolean furtherUpload, ReportType reportType, Object exposureData, CustomParam customParam);

    void setElementId(int eventType, int pageInstance, @NonNull Object mElementId, boolean isSubPage, boolean furtherUpload, boolean isMultiPage, ReportType reportType, Object exposureData, CustomParam customParam);

    void setActivitySinglePage(int activityId, boolean singlePageMode);

    void updateNodeId(Object obj, int type, String name);

    void reportCDTiming(long durationTime, int modeTiming, long limit, HashMap<String, Object> parameterMap);

    void reportAppClientBiz(String assemblyName, String mode, String action, String extParam, String featureType, HashMap<String, Object> conditionMap);

    /**
     * A custom parameter can be set for an activity id either from a raw source object or from a
     * ready CustomParam.
     */
    void setCustomParam(int activityId, Object customParamSource);

    void setCustomParam(int activityId, CustomParam customParam);

    /**
     * The list-view setter can take a count before the element id.
     */
    void setElementIdInListView(int activityId, int count, @NonNull Object mElementId, boolean singlePage, boolean furtherUpload, ReportType reportType, Object exposureData, CustomParam customParam);

    void setElementIdInListView(int activityId, @NonNull Object mElementId, boolean singlePage, boolean furtherUpload, ReportType reportType, Object exposureData, CustomParam customParam);

    void reportLaunch();

    /**
     * These calls mark their JSON payload as non-null, while reportPageBack and the JSONObject
     * report calls above do not.
     */
    void reportElementExpose(@NonNull JSONObject jsonObject, String paramString);

    void reportElementClick(@NonNull JSONObject jsonObject, String paramString);

    void reportElementSlip(@NonNull JSONObject jsonObject, String paramString);

    void reportDialogView(@NonNull JSONObject jsonObject, String paramString);

    void reportDialogClick(@NonNull JSONObject jsonObject, String paramString);

    void reportLogin(String account);

    void reportUpgrade();

    void reportPageBack(JSONObject jsonObject);

    void reportPageView(@NonNull JSONObject jsonObject, String pagePath);

    /**
     * The exit duration arrives as a String here, while reportCDTiming takes a long duration and
     * limit.
     */
    void reportPageExit(@NonNull JSONObject jsonObject, String mDurationTime);

    void setPageId(int activityId, Object mPageId, boolean extPageId, ReportType reportType, boolean furtherUpload, Object exposureData, CustomParam customParam);

    void setPreIdData(JSONObject preIdData);
}
