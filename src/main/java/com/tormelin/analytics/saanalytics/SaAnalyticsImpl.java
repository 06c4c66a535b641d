/*
 * Bridges the app's SaApi calls to the AnalyticsSaService found through CDRouter. init checks the
 * configuration map, sets up CDComponent and then configures and starts the service; without the
 * required keys, no component setup happens. Most direct report methods look the service up on
 * each call, catch any Throwable and skip the call when the service is null. reportLaunch also
 * triggers reportUpgrade, which compares the installed version with the one saved in shared
 * preferences. The page, element, dialog and custom-parameter methods pass this instance to
 * ReportHelper, which does the work.
 */
package com.tormelin.analytics.saanalytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.analytics.CustomParam;
import com.tormelin.analytics.ReportHelper;
import com.tormelin.analytics.ReportType;
import com.tormelin.analytics.SaApi;
import com.tormelin.common.ConfigKeys;
import com.tormelin.component.core.CDComponent;
import com.tormelin.component.core.CDComponentConfigs;
import com.tormelin.component.core.CDRouter;
import com.tormelin.component.core.service.AnalyticsSaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.tormelin.bookread.lib.util.MenuPrefs;

public class SaAnalyticsImpl implements SaApi {

    /**
     * Set at the start of init, before validation, so reportUpgrade can run even when init returns
     * early. It stays null until init is called.
     */
    private Context context;

    @Override
    public void ensureProperties() {
        try {
            // The service is looked up each time, not cached, so a service registered after init
            // is still found.
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.ensureProperties();
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void init(Application context, Map<String, String> data) {
        // Keeps the application context so the field does not hold on to an activity.
        this.context = context.getApplicationContext();

        boolean isDebug = false;
        String appId = "";
        String productX = "";
        String coreVersion = "";
        String serverProtocolVersion = "";
        int serverProtocolVersionValue = 0;
        String langId = "";
        int langIdValue = 0;
        String channel = "";
        String product = "";

        // A null map leaves every required value empty, and the check below then returns without
        // setting anything up.
        if (data != null) {
            String debug = data.get(ConfigKeys.KEY_DEBUG);
            try {
                isDebug = Boolean.parseBoolean(debug);
            } catch (Throwable e) {

            }

            appId = data.get(ConfigKeys.KEY_APP_ID);
            productX = data.get(ConfigKeys.KEY_PRODUCT_X);
            coreVersion = data.get(ConfigKeys.KEY_CORE_VERSION);
            serverProtocolVersion = data.get(ConfigKeys.KEY_SERVER_PROTOCOL_VERSION);
            try {
                // A missing or non-numeric protocol version leaves the int at 0; the string form
                // is what gets validated.
                serverProtocolVersionValue = Integer.parseInt(serverProtocolVersion);
            } catch (Throwable e) {

            }
            langId = data.get(ConfigKeys.KEY_LANG_ID);
            try {
                // Same fallback as the protocol version: a failed parse leaves langIdValue at 0.
                langIdValue = Integer.parseInt(langId);
            } catch (Throwable e) {

            }
            channel = data.get(ConfigKeys.KEY_CHANNEL);
            product = data.get(ConfigKeys.KEY_APP_PRODUCT_ID);
        }

        // appId, productX, coreVersion, serverProtocolVersion, langId and channel are all
        // required. The app product id may be missing and is passed on as null.
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(productX)
                || TextUtils.isEmpty(coreVersion)
                || TextUtils.isEmpty(serverProtocolVersion)
                || TextUtils.isEmpty(langId)
                || TextUtils.isEmpty(channel)) {
            return;
        }

        // The debug flag is applied before CDComponent.init and later also switches service
        // logging.
        CDComponent.setDebug(isDebug);

        CDComponentConfigs configs = new CDComponentConfigs();
        configs.setAppId(appId)
                .setProductX(productX)
                .setCoreVersion(coreVersion)
                .setServerProtocolVersion(serverProtocolVersionValue)
                .setLangId(langIdValue)
                .setChannel(channel)
                .setAppProductId(product);
        // data is non-null from here, because a null map would have failed the required-key check.
        String guid = data.get(ConfigKeys.KEY_GUID);
        // The optional identity values are copied only when present; an empty string is still
        // copied.
        if (guid != null) {
            configs.setGuid(guid);
        }
        String xguid = data.get(ConfigKeys.KEY_XGUID);
        if (xguid != null) {
            configs.setXguid(xguid);
        }
        String uid = data.get("uid");
        if (uid != null) {
            configs.setUserId(uid);
        }
        String account = data.get("account");
        if (account != null) {
            configs.setUserAccountName(account);
        }
        String nickName = data.get("nickName");
        if (nickName != null) {
            configs.setUserNickname(nickName);
        }
        String headImg = data.get("headImg");
        if (headImg != null) {
            configs.setUserHeadUrl(headImg);
        }
        String sessionId = data.get("sessionId");
        if (sessionId != null) {
            configs.setSid(sessionId);
        }

        try {
            // The component must be initialised before the service is fetched and configured. Any
            // failure here ends setup without reaching the caller.
            CDComponent.init(context, configs);

            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.setEnableLog(isDebug);
                saService.setServerUrl("https://log.analytics.example/api/projectevent?project=production");
                saService.setAutoTrackEventType(15);
                // initSa comes last so that it starts with the log flag, server URL and auto-track
                // type already set.
                saService.initSa(context);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportAppClientBiz(String opType, String bizType, String value, String path, String menuBar, HashMap<String, Object> ext) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportAppClientBiz(opType, bizType, value, path, menuBar, ext);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    public void reportCDTiming(long bookId, int offset, long time) {
        // Passes null extras to the four-argument form.
        reportCDTiming(bookId, offset, time, null);
    }

    @Override
    public void reportClick(String clickId) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportCDClick(clickId);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportClickPosition(long position) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportCDClickPosition(position);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> properties) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportEvent(eventName, properties);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportExposure(long featureId, ArrayList<String> extra) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportCDExposure(featureId, extra);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportLaunch() {
        // This lookup sits outside the try. The installation report goes before the launch report.
        AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
        try {
            if (saService != null) {
                saService.reportInstallation();
                saService.reportLaunch();
            }
            // Runs even when the service is null, so the saved version pair is still refreshed.
            reportUpgrade();
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportLogin(String method) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportLogin(method);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void updateAppInfo(Map<String, String> data) {
        if (data == null) {
            return;
        }
        for (String key : data.keySet()) {
            // Only the sendid key is acted on; all other keys are ignored.
            switch (key) {
                case "sendid": {
                    String sendId = data.get(key);
                    CDComponent.getInstance().setSendId(sendId);
                    break;
                }
            }
        }
    }

    @Override
    public void updateUserInfo(Map<String, String> data) {
        if (data == null) {
            return;
        }
        // Keys missing from the map are passed as null, so this overwrites the earlier values
        // rather than keeping them.
        CDComponent.getInstance().setUserId(data.get(ConfigKeys.KEY_USER_ID));
        CDComponent.getInstance().setSid(data.get(ConfigKeys.KEY_SID));
        CDComponent.getInstance().setUserHeadUrl(data.get(ConfigKeys.KEY_USER_HEAD_URL));
        CDComponent.getInstance().setUserHeadFrameUrl(data.get(ConfigKeys.KEY_USER_HEAD_FRAME_URL));
        CDComponent.getInstance().setUserNickname(data.get(ConfigKeys.KEY_USER_NICKNAME));
        CDComponent.getInstance().setUserAccountName(data.get("account"));
        try {
            // The language id is read from the "landId" key. A missing or non-numeric value leaves
            // the current language id unchanged.
            int langId = Integer.parseInt(data.get("landId"));
            CDComponent.getInstance().setLangId(langId);
        } catch (Exception e) {

        }
        // Runs last so the service refreshes its properties from the user fields just set.
        ensureProperties();
    }

    @Override
    public void reportUpgrade() {
        // Needs the context set by init to read package info.
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = MenuPrefs.instance.getSharedPreferences("AnalyticsSa", Context.MODE_PRIVATE);
        // Both values default to "" on first run, so the first call after install always counts as
        // an upgrade, with empty old values.
        String oldVersionCode = sharedPreferences.getString("oldVersionCode", "");
        String oldVersionName = sharedPreferences.getString("oldVersionName", "");
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            printStackTrace(e);
        }

        if (info == null) {
            return;
        }

        // Any change in either the version code or the name counts. Example: saved 41/"4.1" and
        // installed 42/"4.2" reports old "4.1"/"41" and new "4.2"/"42".
        if (!oldVersionCode.equals(String.valueOf(info.versionCode)) || !oldVersionName.equals(String.valueOf(info.versionName))) {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportUpgrade(oldVersionName, oldVersionCode, info.versionName, String.valueOf(info.versionCode));
            }

            // The new pair is saved even when the service is null, so that version change is not
            // reported again on the next launch.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("oldVersionCode", String.valueOf(info.versionCode));
            editor.putString("oldVersionName", info.versionName);
            editor.apply();
        }
    }

    @Override
    public void reportCDTiming(long bookId, int offset, long time, HashMap ext) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportCDTiming(bookId, offset, time, ext);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }


    private static final void printStackTrace(Throwable e) {
    }

    @Override
    public void reportEvent(String eventName, JSONObject jsonObject) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportEvent(eventName, jsonObject);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportExposure(String renewalId, ArrayList<String> extra) {
        try {
            AnalyticsSaService saService = CDRouter.getAnalyticsSaService();
            if (saService != null) {
                saService.reportCDExposure(renewalId, extra);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    @Override
    public void reportDialogClick(JSONObject data, String extra) {
        ReportHelper.reportDialogClick(this, data, extra);
    }

    @Override
    public void reportDialogView(JSONObject data, String extra) {
        ReportHelper.reportDialogView(this, data, extra);
    }

    @Override
    public void reportElementClick(JSONObject data, String extra) {
        ReportHelper.reportElementClick(this, data, extra);
    }

    @Override
    public void reportElementExpose(JSONObject data, String extra) {
        ReportHelper.reportElementExpose(this, data, extra);
    }

    @Override
    public void reportElementSlip(JSONObject data, String extra) {
        ReportHelper.reportElementSlip(this, data, extra);
    }

    @Override
    public void reportMultiButtonClick(JSONObject data, String extra) {
        ReportHelper.reportMultiButtonClick(this, data, extra);
    }

    @Override
    public void reportMultiButtonExpose(JSONObject data, String extra) {
        ReportHelper.reportMultiButtonExpose(this, data, extra);
    }

    @Override
    public void reportMultiResourceClick(JSONObject data, String extra) {
        ReportHelper.reportMultiResourceClick(this, data, extra);
    }

    @Override
    public void reportMultiResourceExpose(JSONObject data, String extra) {
        ReportHelper.reportMultiResourceExpose(this, data, extra);
    }

    @Override
    public void reportMultiResourceSlip(JSONObject data, String extra) {
        ReportHelper.reportMultiResourceSlip(this, data, extra);
    }

    @Override
    public void reportMultiSlip(JSONObject data, String extra) {
        ReportHelper.reportMultiSlip(this, data, extra);
    }

    @Override
    public void reportPageBack(JSONObject data) {
        ReportHelper.reportPageBack(this, data);
    }

    @Override
    public void reportPageExit(JSONObject data, String extra) {
        ReportHelper.reportPageExit(this, data, extra);
    }

    @Override
    public void reportPageView(JSONObject data, String extra) {
        ReportHelper.reportPageView(this, data, extra);
    }

    @Override
    public void reportPublicClick(JSONObject data, String extra) {
        ReportHelper.reportPublicClick(this, data, extra);
    }

    @Override
    public void reportPublicExpose(JSONObject data, String extra) {
        ReportHelper.reportPublicExpose(this, data, extra);
    }

    /**
     * The set methods from here on register page, element or dialog settings through ReportHelper,
     * keyed by view id. This instance goes first.
     */
    @Override
    public void setActivitySinglePage(int viewId, boolean singlePage) {
        ReportHelper.setActivitySinglePage(this, viewId, singlePage);
    }

    @Override
    public void setCustomParam(int viewId, CustomParam customParam) {
        ReportHelper.setCustomParam(this, viewId, customParam);
    }

    @Override
    public void setCustomParam(int viewId, Object param) {
        ReportHelper.setCustomParam(this, viewId, param);
    }

    @Override
    public void setDialogId(int viewId, Object dialogId, boolean reportView, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setDialogId(this, viewId, dialogId, reportView, reportClick, reportType, data, customParam);
    }

    @Override
    public void setElementId(int viewId, int parentId, Object elementId, boolean reportExpose, boolean reportClick, boolean reportSlip, ReportType reportType, Object data,
            CustomParam customParam) {
        ReportHelper.setElementId(this, viewId, parentId, elementId, reportExpose, reportClick, reportSlip, reportType, data, customParam);
    }

    @Override
    public void setElementId(int viewId, Object elementId, Map extraMap, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setElementId(this, viewId, elementId, extraMap, reportType, data, customParam);
    }

    @Override
    public void setElementId(int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setElementId(this, viewId, elementId, reportExpose, reportClick, reportType, data, customParam);
    }

    @Override
    public void setElementId(int viewId, Object elementId, boolean reportExpose, boolean reportClick, boolean reportSlip, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setElementId(this, viewId, elementId, reportExpose, reportClick, reportSlip, reportType, data, customParam);
    }

    @Override
    public void setElementIdInListView(int viewId, int parentId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data,
            CustomParam customParam) {
        ReportHelper.setElementIdInListView(this, viewId, parentId, elementId, reportExpose, reportClick, reportType, data, customParam);
    }

    @Override
    public void setElementIdInListView(int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setElementIdInListView(this, viewId, elementId, reportExpose, reportClick, reportType, data, customParam);
    }

    @Override
    public void setElementInListView(int viewId, Object elementId, boolean reportExpose, boolean reportClick, ReportType reportType, Object data, CustomParam customParam) {
        ReportHelper.setElementInListView(this, viewId, elementId, reportExpose, reportClick, reportType, data, customParam);
    }

    @Override
    public void setPageBackMode(View view, int mode) {
        ReportHelper.setPageBackMode(this, view, mode);
    }

    @Override
    public void setPageId(int viewId, Object pageId, boolean reportView, ReportType reportType, boolean singlePage, Object data, CustomParam customParam) {
        ReportHelper.setPageId(this, viewId, pageId, reportView, reportType, singlePage, data, customParam);
    }

    @Override
    public void setPreIdData(JSONObject data) {
        ReportHelper.setPreIdData(this, data);
    }

    @Override
    public void updateNodeId(Object target, int viewId, String nodeId) {
        ReportHelper.updateNodeId(this, target, viewId, nodeId);
    }
}
