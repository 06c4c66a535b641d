/*
 * Sets up the app at process start. onCreate works out which process it is running in from the
 * process name. In the main process it builds the wrapped appContext, preferences, HTTP settings
 * with a User-Agent header, the ndaction registry and the action router. In the web process it
 * sets up only config, environment and analytics. ARouter and the push SDKs start later through
 * the static initHandler, which the main process messages only in Google mode or after privacy
 * consent. Device setup runs on a pool thread and refresh defaults wait for the first idle pass;
 * onCreate ends by wrapping the framework main-thread handler callback and starting a main-looper
 * guard that absorbs listed crash signatures.
 */
package com.tormelin.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.model.LottieCompositionCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.fenberen.push.base.PushManager;
import com.fenberen.push.base.PushMessage;
import com.tormelin.advertise.AdvertiseConfig;
import com.tormelin.advertise.app.AdColdStartManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.text.PoolRegistry;
import com.tormelin.common.AppDataProvider;
import com.tormelin.common.ConfigKeys;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.ndaction.PayActionBridge;
import com.tormelin.commonlib.utils.AppVersionUtils;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.commonlib.utils.DebugLogUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.frame.FrameConfig;
import com.tormelin.net.DataSettings;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.HostRedirector;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.NetworkErrorHandler;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.app.AppSettingsBuilder;
import com.tormelin.net.poxy.ProxyHttpClient;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.monitor_line.data.netWork.NetworkTraceListener;
import com.tormelin.reader.ndaction.HttpProxyNdAction;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.ndaction.OpenWholeBookPurchaseAlertNdAction;
import com.tormelin.reader.ndaction.RequestAdvertiseNdAction;
import com.tormelin.reader.ndaction.SavedPhotosAlbumNdAction;
import com.tormelin.reader.ndaction.ToBookDetailNdAction;
import com.tormelin.reader.ndaction.ToRewardViewNdAction;
import com.tormelin.reader.ndaction.ToVipTaskNdAction;
import com.tormelin.reader.ndaction.ToVipNdAction;
import com.tormelin.reader.ndaction.ReadOnLineNdAction;
import com.tormelin.reader.ndaction.ReadMsgNdAction;
import com.tormelin.reader.ndaction.ToJifenDetailNdAction;
import com.tormelin.reader.ndaction.ToMyExchangeNdAction;
import com.tormelin.reader.ndaction.ToCoinDetailNdAction;
import com.tormelin.reader.ndaction.ToJifenCenterNdAction;
import com.tormelin.reader.ndaction.ToCoinPackDetailNdAction;
import com.tormelin.reader.ndaction.ToCouponDetailNdAction;
import com.tormelin.reader.ndaction.ToBookListNdAction;
import com.tormelin.reader.ndaction.ToWebNdAction;
import com.tormelin.reader.receiver.AdjustIdReceiver;
import com.tormelin.reader.receiver.ConnectivityReceiver;
import com.tormelin.reader.utils.ErrorLogUtil;
import com.tormelin.reader.utils.ReaderInitUtils;
import com.tormelin.reader.view.header.CustomRefreshHeader;
import com.tormelin.resource.dynamic.DynamicResourceManager;
import com.knightboot.spwaitkiller.SpWaitKiller;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tapjoy.sdk.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Headers;

public class ApplicationReader extends Application {
    public static String processTag = "";
    /**
     * Set once in onCreate from the process name, then read by initPushSdks and by the pool task;
     * it is false until onCreate has run.
     */
    public static boolean isMainProcess;
    /**
     * Becomes true only after initHandler handles MSG_INIT, so in a main process where MSG_INIT is
     * never sent it stays false for the whole launch.
     */
    public static boolean isAppInitialized;
    public static final int MSG_INIT = 0X3FF;
    /**
     * Bound to the main looper, so MSG_INIT work always runs on the main thread, whichever thread
     * sends the message.
     */
    public static Handler initHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INIT) {
                // The message's obj must be the Application; any other obj leaves ARouter, push
                // setup and the flag untouched.
                if (msg.obj instanceof Application) {
                    // ARouter has to be ready before startPushInit, because initPushSdks reaches
                    // each push module through ARouter routes.
                    ARouter.init((Application) msg.obj);
                    startPushInit();
                    isAppInitialized = true;
                    MmkvSpFactory.reportInitError();
                }
            }
        }
    };

    /**
     * 上下文
     */
    public static Context appContext;

    /**
     * Kept so onTerminate can unregister the receivers set up in registerConnectivityReceiver;
     * both are null until that method runs.
     */
    ConnectivityReceiver netReceiver;
    AdjustIdReceiver actionReceiver;

    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        // 仅 8.0 及以上版本需要通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name doubles as the channel id, and the channel label is the app_name
            // string.
            NotificationChannel channel = new NotificationChannel(getPackageName(), getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("");
            channel.setShowBadge(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // A failure here is logged rather than thrown, so a channel problem cannot abort
            // onCreate.
            try {
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    private void initMainProcess(boolean isMainProcess, boolean isWebProcess) {
        // 初始化获取设备的信息
        if (isMainProcess) {
            try {
                // Device info failures are swallowed so that DeviceInfoCollector below still runs.
                AppConfig.extraInfo = com.tormelin.reader.utils.DeviceInfoUtils.getExtraInfo(getApplicationContext());
            } catch (Throwable e) {
                // ignore
            }

            com.tormelin.reader.utils.DeviceInfoCollector.collect(AppEnv.getAppContext());

        }
    }

    /**
     * 初始化导航栏
     */
    private void initNavigationBar() {
        // Refresh defaults are set on the first idle pass after onCreate, so they apply only to
        // SmartRefreshLayout instances created after that pass.
        initSmartRefresh();
        NavigationBar.useDefaultBack = true;
        NavigationBar.defaultIconSize = DensityUtils.dp2px(21f);
        NavigationBar.defaultBackListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back button finishes the Activity that hosts the clicked view; if the view's
                // context resolves to no Activity, nothing is finished but the click is still
                // tracked.
                Activity activity = com.tormelin.commonlib.common.ActivityUtils.getActivity(v.getContext());
                if (activity != null) {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * API 28+ reads the name directly, and older versions call ActivityThread.currentProcessName
     * by reflection. Any failure yields null, which makes onCreate's split throw and fall back to
     * treating the process as the main one.
     */
    private String getCurrentProcessName(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                Object result = method.invoke(null);
                // The reflective result is accepted only if it is a String; anything else leaves
                // the name null.
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        return processName;
    }

    private static void initPushSdks() {
        // Push SDKs start only in the main process; the web process also sends MSG_INIT but skips
        // this whole block.
        if (isMainProcess) {
            try {
                // Each route has its own try, so a missing or failing push module does not stop
                // the other two from starting.
                ARouter.getInstance().build("/cd_push_firebase/init").navigation();
            } catch (Throwable e) {
                LogUtils.logError(e);
            }

            try {
                ARouter.getInstance().build("/cd_push_umeng/init").navigation();
            } catch (Throwable e) {
                LogUtils.logError(e);
            }

            try {
                ARouter.getInstance().build("/cd_push_huawei/init").navigation();
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }
    }

    private void handlePushMessage(PushMessage message) {
        if (message != null) {
            // The message is serialized to JSON only in debug mode, and a serialization failure is
            // logged without blocking delivery.
            if(ConfigUtil.getInstance().isDebugMode()){
                try {
                    DebugLogUtils.log("推送数据=" + JSON.toJSONString(message));
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }

            // The message is handled first and the received state is recorded after it; a null
            // message is ignored entirely.
            com.tormelin.reader.push.PushMessageHandler.handle(this, message);
            com.tormelin.reader.push.PushStateManager.getInstance().onPushReceived();
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerConnectivityReceiver() {
        // Listens for the app-specific action that ConfigKeys builds from appContext, so
        // appContext must already be set when this runs.
        actionReceiver = new AdjustIdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigKeys.getBroadcastAction(appContext));
        registerReceiver(actionReceiver, intentFilter);
        // The connection's changes (CONNECTIVITY_ACTION reaches only receivers registered in code).
        netReceiver = new ConnectivityReceiver();
        registerReceiver(netReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initSmartRefresh() {
        // These static footer texts must be set before the footer creator below builds any
        // ClassicsFooter.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(com.fenberen.pay.base.R.string.footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(com.fenberen.pay.base.R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(com.fenberen.pay.base.R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(com.fenberen.pay.base.R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.fenberen.pay.base.R.string.footer_nothing);
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Each new refresh layout gets a header height of 70 before its header is created.
                layout.setHeaderHeight(70f);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                CustomRefreshHeader refreshHeader = new CustomRefreshHeader(context);
                refreshHeader.setBackgroundColor(Color.WHITE);
                return refreshHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the app's locale before anything else uses it, so
        // resources looked up later in onCreate follow that locale.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @SuppressLint("PrivateApi")
    public void installHandlerCallback() {
        // Only API 30 (R) and below are patched; on newer versions this returns without touching
        // ActivityThread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return;
        }

        try {
            Class<?> threadClz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = threadClz.getMethod("currentActivityThread");
            if (currentActivityThreadMethod == null) {
                return;
            }
            //获取主线程对象
            Object curActivityThread = currentActivityThreadMethod.invoke(threadClz);
            if (curActivityThread == null) {
                return;
            }
            //获取mH字段
            Field mh = threadClz.getDeclaredField("mH");
            mh.setAccessible(true);
            //获取Handler
            Handler mhHandler = (Handler) mh.get(curActivityThread);
            if (mhHandler == null) {
                return;
            }
            //获取原始的mCallBack字段
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            if (mCallbackField == null) {
                return;
            }
            mCallbackField.setAccessible(true);
            //改成新的 CallBack
            mCallbackField.set(mhHandler, new HandlerCallbackWrapper((Handler.Callback) mCallbackField.get(mhHandler)));
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate() {
        super.onCreate();
        boolean isReaderProcess = false;
        try {
            String processName = getCurrentProcessName(this);
            // Process names look like "pkg" for the main process and "pkg:suffix" for others. For
            // example "pkg:web" splits into two parts and marks the web process, while "pkg:push"
            // is neither and skips both branches below.
            String[] s = processName.split(":");

            String pn = getPackageName();

            isMainProcess = s.length == 1 && s[0].equals(pn);
            // web 页面所在的独立进程
            isReaderProcess = s.length == 2 && s[0].equals(pn) && s[1].equals("web");
        } catch (Exception e) {
            // 默认主进程
            isMainProcess = true;
        }

        // MMKV-backed preferences are initialized in every process before any branch reads them.
        MmkvSpFactory.init(this);
        AppConfig.initialized = true;

        if (isMainProcess) {
            // Caps Lottie's composition cache at five entries in the main process.
            LottieCompositionCache.getInstance().resize(5);

            registerActivityLifecycleCallbacks(new ActivityLifeController(this));

            AppStateManager.register(this);
            AppStateManager.start();

            ApplicationInterceptor applicationInterceptor = new ApplicationInterceptor();
            DynamicResourceManager.init(this, new ArrayList<>(), applicationInterceptor, LocaleUtils.getLocale(this));
            // appContext is the resource-wrapped context from DynamicResourceManager, falling back
            // to the Application itself when wrapping returns null. Every later init in this
            // branch receives it.
            appContext = DynamicResourceManager.wrapApplicationContext(this);
            if (appContext == null) {
                appContext = this;
            }

            SpWaitKiller.builder(this).build().work();

            createNotificationChannel();

            AppConfig.init(appContext);
            AppEnv.init(appContext);
            AppEnv.initDone = false;
            DateFormatter.init(appContext);

            CommonInterfaceManager.INSTANCE.registStateObserver(1, new com.tormelin.common.modelInterfaceImpl.ActionDispatcher());

            // Privacy consent is read from the setting_dialog preferences and counts as false
            // until it has been stored.
            boolean hasAgreePrivacyOnDialog = com.tormelin.bookread.lib.util.MenuPrefs.instance.getSharedPreferences("setting_dialog", Context.MODE_PRIVATE).getBoolean("hasAgreePrivacyOnDialog", false);

            // With use_google set, analytics, the SDKs and MSG_INIT start regardless of consent.
            // Otherwise they start only after consent, and without it ARouter and push stay
            // uninitialized for this launch.
            if (ResourceUtils.getBoolean(com.fenberen.pay.base.R.bool.use_google)) {
                Analytics.init(this);
                SdkInitHelper.initSdks(this);

                Message message = Message.obtain(initHandler, MSG_INIT, this);
                // MSG_INIT is delayed by 1000 ms, so ARouter and push setup run after the rest of
                // onCreate has finished.
                initHandler.sendMessageDelayed(message, 1000L);
            } else {
                if (hasAgreePrivacyOnDialog) {
                    Analytics.init(this);
                    SdkInitHelper.initSdks(this);

                    Message message = Message.obtain(initHandler, MSG_INIT, this);
                    initHandler.sendMessageDelayed(message, 1000L);
                }
            }

            // Every received push message is routed to handlePushMessage on this Application.
            PushManager.getInstance().setOnPushMessageReceivedListener(pushMessage -> {
                // 收到消息
                handlePushMessage(pushMessage);
            });

            registerConnectivityReceiver();

            initRetryHost();

            String version_name = AppVersionUtils.getVersionName(getApplicationContext());
            StringBuilder agentSb = new StringBuilder();
            try {
                // The app name is URL-encoded with the platform default charset. If the resource
                // is missing, nothing is appended and the agent starts with "/".
                agentSb.append(URLEncoder.encode(getResources().getString(com.fenberen.pay.base.R.string.cdxs_app_name)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // The result has the form "AppName/2.1.0(pkg;android;13)", filled with the app name,
            // version name, package and Android release.
            agentSb.append("/").append(version_name).append("(").append(getPackageName()).append(";").append("android").append(";").append(android.os.Build.VERSION.RELEASE).append(")");
            Headers header = Headers.Companion.of("User-Agent", agentSb.toString());
            CacheConfigHolder.init(new DefaultDataConfig(), new NetworkErrorHandler(), new AppDataProvider(), new DataSettings());

            boolean isProxy = false;
            try {
                MMKV mmkv = MmkvSpFactory.getDefaultMmkv();
                // The proxy flag is read only when its key exists, so a fresh install or an
                // unreadable store connects without the proxy.
                if (mmkv != null && mmkv.contains(HttpProxyNdAction.HTTP_PROXY_STATE)) {
                    isProxy = mmkv.getBoolean(HttpProxyNdAction.HTTP_PROXY_STATE, false);
                }
            } catch (Throwable e) {
                // ignore
            }

            // The base URL can be overridden through the reader.server system property. Requests
            // use a timeout of 15000, an empty backup host list and the network trace listener.
            AppSettingsBuilder settingsBuilder = AppSettings.Companion.builder(this, JsonBaseDataResolver.class).headers(header).baseUrl(System.getProperty("reader.server", "https://api.novelapp.example")).eventListenerFactory(NetworkTraceListener.FACTORY).timeout(15000L).backupHosts(new String[0]).useProxy(isProxy);
            boolean frameDebug = FrameConfig.debug;
            settingsBuilder.debug(false).interceptor(new app.net.interceptor.RequestCacheInterceptor()).build();
            HttpHelper.Companion.setHttpClient(new ProxyHttpClient());

            PoolRegistry.registerPools();

            AdColdStartManager.initInstances();

            // 支付方跳转统一处理实现
            PayActionBridge.setCallback((nextType, buyType, moneyID, shopID, cardID, couponID, from, extend_info) -> {
                // Pay arguments map in order onto the recharge builder: nextType to pay code,
                // buyType to config id, moneyID to money, shopID to shop item, cardID to item,
                // couponID, from to pay source, and extend_info to custom data.
                RechargeCoinNdAction.RechargeCoinBuilder builder = new RechargeCoinNdAction.RechargeCoinBuilder();
                builder.setPayCode(nextType).setConfigId(buyType).setMoney(moneyID).setShopItemId(shopID).setItemId(cardID).setCouponId(couponID).setPaySource(from).setCustomData(extend_info);
                return builder.build();
            });

            // The app's own ndactions: ActionDispatcher finds the helper by the action's name.
            NdActionHelper.register(ActionNames.rechargeCoin, RechargeCoinNdAction.class);
            // toCheckinCard shares the recharge handler, so both action names run the same class.
            NdActionHelper.register(ActionNames.toCheckinCard, RechargeCoinNdAction.class);
            NdActionHelper.register(ActionNames.requestAdvertise, RequestAdvertiseNdAction.class);
            // The saved-photo action registers its nested Saver class rather than the outer class.
            NdActionHelper.register(ActionNames.savedPhotosAlbum, SavedPhotosAlbumNdAction.Saver.class);
            NdActionHelper.register(ActionNames.toBookDetail, ToBookDetailNdAction.class);
            NdActionHelper.register(ActionNames.toBookList, ToBookListNdAction.class);
            NdActionHelper.register(ActionNames.openWholeBookPurchaseAlert, OpenWholeBookPurchaseAlertNdAction.class);
            NdActionHelper.register(ActionNames.toRewardView, ToRewardViewNdAction.class);
            NdActionHelper.register(ActionNames.toWeb, ToWebNdAction.class);
            NdActionHelper.register(ActionNames.toVipTask, ToVipTaskNdAction.class);
            NdActionHelper.register(ActionNames.toVip, ToVipNdAction.class);
            NdActionHelper.register(ActionNames.readOnline, ReadOnLineNdAction.class);
            NdActionHelper.register(ActionNames.toJifenDetail, ToJifenDetailNdAction.class);
            NdActionHelper.register(ActionNames.toMyExchange, ToMyExchangeNdAction.class);
            NdActionHelper.register(ActionNames.toCoinDetail, ToCoinDetailNdAction.class);
            NdActionHelper.register(ActionNames.toJifenCenter, ToJifenCenterNdAction.class);
            NdActionHelper.register(ActionNames.toCoinPackDetail, ToCoinPackDetailNdAction.class);
            NdActionHelper.register(ActionNames.toCouponDetail, ToCouponDetailNdAction.class);
            NdActionHelper.register(ActionNames.readMsg, ReadMsgNdAction.class);

            ActionRouter.setExecutor(new ActionRouter.ActionExecutor() {
                @Override
                public void openUrlWithHandler(Activity context, String toPage, NdActionHandler actionHandler) {
                    // Only non-empty pages starting with "ndaction:" are dispatched; any other
                    // page is ignored by this method, and dispatch errors are only logged.
                    if (!TextUtils.isEmpty(toPage)) {
                        if (toPage.indexOf("ndaction:") == 0) {
                            try {
                                ActionDispatcher.with(context).execute(null, toPage, null, actionHandler, null);
                            } catch (Exception e) {
                                LogUtils.logError(e);
                            }
                        }
                    }
                }

                @Override
                public void openUrl(Activity context, String toPage) {
                    // Plain openUrl keeps the interface's default behavior.
                    ActionRouter.ActionExecutor.super.openUrl(context, toPage);
                }
            });
        } else if (isReaderProcess) {
            // web 页面所在的独立进程
            if (appContext == null) {
                // The web process uses the unwrapped Application as appContext.
                appContext = this;
            }

            AppEnv.initDone = false;
            AppConfig.init(appContext);
            AppEnv.init(appContext);

            Analytics.init(this);

            Message message = Message.obtain(initHandler, MSG_INIT, this);
            // Unlike the main process, MSG_INIT is sent here at once and without the consent
            // check.
            initHandler.sendMessage(message);
        }

        if (isMainProcess) {
            boolean finalIsReaderProcess = isReaderProcess;
            // Reader and device setup run off the main thread in the main process.
            // finalIsReaderProcess copies the local because the anonymous class needs an
            // effectively final value, and isReaderProcess is reassigned above.
            ThreadPools.getPool().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // An init failure is swallowed so that device info collection still runs
                        // afterwards.
                        ReaderInitUtils.init(appContext, isMainProcess);
                    } catch (Throwable e) {
                        // ignore
                    }

                    initMainProcess(isMainProcess, finalIsReaderProcess);
                }
            });
        } else {
            // Other processes run ReaderInitUtils synchronously on the main thread.
            try {
                ReaderInitUtils.init(appContext, isMainProcess);
            } catch (Throwable e) {
                // ignore
            }
        }

        // Advertising config is initialized in every process, whichever branch ran above.
        AdvertiseConfig.init(this);

        // 主线程空闲时再初始化UI控件
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning false removes this idle handler, so the navigation and refresh
                // defaults are set exactly once.
                initNavigationBar();
                return false;
            }
        });

        // Both calls run in every process. The handler callback is wrapped before the guard
        // runnable is posted, and the guard only starts once the main loop picks that runnable up.
        installHandlerCallback();
        guardMainLooper();
    }

    @Override
    public void onTerminate() {
        // unregister netReceiver
        try {
            if (netReceiver != null) {
                // Each receiver has its own try so one failure does not block the other. Fields
                // are nulled after unregistering, so a second call skips them.
                unregisterReceiver(netReceiver);
                netReceiver = null;
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        // unregister actionReceiver
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        // AppStateManager is unregistered before super.onTerminate runs.
        AppStateManager.unregister(this);

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_RUNNING_CRITICAL and every higher level, including the UI-hidden and
        // background levels, trigger clearing.
        if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            // The Glide memory cache is cleared at the next idle moment rather than inside this
            // callback; returning false makes it run once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    com.tormelin.reader.glideimageload.GlideLoader.getInstance().clearMemoryCache(getApplicationContext());
                    return false;
                }
            });
        }
    }

    static void startPushInit() {
        // Must follow ARouter.init, which is why it is only called from initHandler.
        initPushSdks();
    }

    private void initRetryHost() {
        // The retry hosts arrive as one string resource and are passed unchanged to
        // HostRedirector.
        String hosts = getResources().getString(com.fenberen.pay.base.R.string.retry_host_config);
        HostRedirector.setRetryHosts(hosts);
    }

    private void guardMainLooper() {
        // Posted to the main looper, so the loop below starts from inside the running main loop
        // and from then on dispatches all main-thread messages itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                while (true) {
                    try {
                        // Looper.loop() only leaves by throwing here. A matched crash is reported
                        // and the while loop enters it again, so later messages keep being
                        // handled.
                        Looper.loop();
                    } catch (Throwable e) {
                        // The full stack trace text is matched, so a substring found anywhere in
                        // it, including in nested causes, counts as a match.
                        String text = Log.getStackTraceString(e);
                        // 已知的系统崩溃在此吞掉并上报，其余继续抛出
                        if (text.contains("Toast")
                                || text.contains("SelectionHandleView")
                                || text.contains("Magnifier.show")
                                || text.contains("SelectionHandleView")
                                || text.contains("ViewRootImpl.handleDragEvent")
                                || text.contains("PinnedPopupWindow.show")
                                || text.contains("FloatingToolbar.show")
                                || text.contains("Context.startForegroundService() did")
                                || text.contains("BaseInputConnection")
                                || text.contains("getTextBeforeCursor")
                                || text.contains("startDragAndDrop")
                                || text.contains("dispatchDragEvent")
                                || text.contains("TextClassificationAsyncTask")
                                || text.contains("startSelectionActionModeAsync")
                                || text.contains("Editor.touchPositionIsInSelection")
                                || text.contains("BlinkHandler.finishBlink")
                                || text.contains("TextClassificationHelper")
                                || text.contains("AppMeasurementService")
                                || text.contains("SuggestionsPopupWindow")
                                || text.contains("startAddPhraseActivity")
                                || text.contains("AsyncInputStage")
                                || text.contains("HandleView.updatePosition")
                                || text.contains("SFEffectsAPI")
                                || text.contains("showContextMenu")
                                || text.contains("onDialogDismissed")
                                || text.contains("com.oppo.intent.action.TRANSLATE")
                                || text.contains("SignInHubActivity")
                                || text.contains("ProxyBillingActivity")
                                || text.contains("AccessibilityInteractionController")
                                || text.contains("AlertDialogLayout")
                                || text.contains("BadTokenException")
                                || text.contains("Bad notification posted")
                                || text.contains("can't deliver broadcast")
                                || text.contains("android.view.ViewGroup.dispatchGetDisplayList")
                                || text.contains("Activity top position already set to onTop=false")
                                || text.contains("reportSizeConfigurations")
                                || text.contains("parameter must be a descendant of this view")
                        ) {
                            // index counts absorbed crashes since the guard started; the first one
                            // is reported as 1.
                            ErrorLogUtil.report(e, text, ++index);
                        } else {
                            // Any other throwable is rethrown out of the runnable and propagates
                            // as an uncaught main-thread error.
                            throw e;
                        }
                    }
                }
            }
        });
    }
}
