package com.tormelin.reader;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.control.function.RuleCallback;
import com.tormelin.control.network.TraceDataCallback;
import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.start.CommonParams;
import com.tormelin.control.util.ControlLog;
import com.tormelin.monitor_line.data.netWork.TraceReporter;
import com.tormelin.monitor_line.start.MonitorConfigBuilder;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.start.StatusListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * ControlSDK is set up through initSdks; Monitor Line starts only when initMonitorLine gets an
 * Activity.
 */
public class SdkInitHelper {
    /**
     * Configures and initializes ControlSDK with application-specific parameters
     *
     * @param context The application context
     */
    public static void initControlSdk(Application context) {
        CommonParams commonParams = new CommonParams(context);
        // Values go to the setters exactly as written: the constant "2" to setImei, the langid
        // integer as text to setUserId, and the user id to setPackageName.
        commonParams
                .setImei("2")
                .setChannel(ResourceUtils.getString(R.string.service_app_id))
                .setVersion(com.tormelin.commonlib.utils.AppVersionUtils.getVersionName(context))
                // 区分语言的id
                .setUserId(String.valueOf(ResourceUtils.getInteger(R.integer.langid)));
        // Set user ID if available
        UserInfoData ndData = UserManager.getInstance().getUserInfo();
        // A user id of 0 or less leaves the package-name field unset; setControlUserId may fill it
        // later.
        if (ndData != null && ndData.userId > 0) {
            commonParams.setPackageName(String.valueOf(ndData.userId));
        }
        // Initialize ControlSDK with common parameters
        ApmLineManager.getInstance().init(context, commonParams);

        // Set up rule callback for ad control information
        ApmLineManager.getInstance().setRuleCallback(new RuleCallback() {
            @Override
            public void onResult(String result) {
                try {
                    // Empty results are skipped. Text that is not JSON makes JSONObject throw, and
                    // that event is printed and dropped.
                    if (!TextUtils.isEmpty(result)) {
                        ControlLog.logDebug("AdControl", result);
                        Analytics.trackEvent("AdControl", new JSONObject(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set up network trace callbacks for monitoring network requests
        ApmLineManager.getInstance().setNetworkManager(new TraceDataCallback() {
            @Override
            public void onTraceError(String traceError) {
                try {
                    if (!TextUtils.isEmpty(traceError)) {
                        ControlLog.logDebug("AdControlNetWork", traceError);
                        Analytics.trackEvent("AdControlNetWork", new JSONObject(traceError));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTraceData(Map<String, Object> traceData) {
                if (traceData != null) {
                    Analytics.trackData(
                            "apiNetworkTrace",
                            traceData
                    );
                }
            }
        });
    }

    /**
     * Initializes the Monitor Line SDK for network monitoring
     *
     * @param context The context to use for initialization
     */
    public static void initMonitorLine(Activity context) {
        // A null Activity initialises nothing.
        if (context != null) {
            // Configure Monitor Line SDK
            MonitorConfigBuilder monitorConfigBuilder = new MonitorConfigBuilder(context.getApplication());
            monitorConfigBuilder
                    .withCoreVersion("2")
                    .withAppId(ResourceUtils.getString(R.string.service_app_id))
                    .withChannel(com.tormelin.commonlib.utils.AppVersionUtils.getVersionName(context.getApplicationContext()))
                    .withLanguage(String.valueOf(ResourceUtils.getInteger(R.integer.langid)))
                    ;

            // Set user ID if logged in
            UserInfoData ndData = UserManager.getInstance().getUserInfo();
            if (ndData != null && ndData.userId > 0) {
                monitorConfigBuilder.withUserId(String.valueOf(ndData.userId));
            }

            // Initialize Monitor Line SDK
            MonitorLineManager.getInstance().init(context.getApplication(), monitorConfigBuilder);

            // Set up status listener for monitoring SDK status
            MonitorLineManager.getInstance().setStatusListener(new StatusListener() {
                @Override
                public void onStatus(int i) {
                    try {
                        Analytics.trackEvent(
                                "APMLineFailSend",
                                new JSONObject().put(
                                        "failSendNum",
                                        String.valueOf(i)
                                )
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Set up network trace callbacks for monitoring network requests
            MonitorLineManager.getInstance().setTraceReporter(
                    new TraceReporter() {
                        @Override
                        public void report(Map<String, Object> map) {
                            if (map != null) {
                                Analytics.trackData(
                                        "apiNetworkTrace",
                                        map
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Updates ControlSDK user id
     *
     * @param data User information data
     */
    public static void setControlUserId(UserInfoData data) {
        // This is guarded by the Monitor Line config builder, not by ControlSDK, so nothing
        // changes until initMonitorLine has run. Unlike at init, an id of 0 is written as "0".
        if (data != null && MonitorLineManager.getInstance().getConfigBuilder() != null) {
            // Set user ID for advertisement
            ApmLineManager.getInstance().getCommonParams().setPackageName(String.valueOf(data.userId));
        }
    }

    /**
     * Updates the user id in the Monitor Line SDK and ControlSDK
     *
     * @param data User information data
     */
    public static void setUserIdForSdks(UserInfoData data) {
        if (data != null && MonitorLineManager.getInstance().getConfigBuilder() != null) {
            // Set user ID for monitor line
            MonitorLineManager.getInstance().getConfigBuilder().withUserId(String.valueOf(data.userId));
        }
        // Called even when the first branch was skipped; the same guard applies inside it.
        setControlUserId(data);
    }

    /**
     * Initializes SDKs
     *
     * @param application The application instance
     */
    public static void initSdks(Application application) {
        // Initialize control SDK
        initControlSdk(application);
    }
}
