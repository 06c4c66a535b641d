/*
 * Activity that wraps its context for locale and dynamic resources, initializes shared libraries
 * in onCreate, and then either starts the main flow at once or waits for a privacy-dialog choice.
 * startMainFlow saves push extras, the VIEW uri and the nd_action extra into AppSettings. It then
 * either opens MainActivity directly when the task was brought to front, or runs the ad flow. The
 * ad flow reaches goToNextPage from user info arriving or from a 2000 ms timeout, and the launched
 * flag plus cancelTimeout make sure the next splash screen starts once. This activity then
 * finishes itself on the next idle pass of the main looper.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.fenberen.push.base.PushMessage;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.app.AdPreloadManager;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.bookread.text.textpanel.TextPanelSetup;
import com.tormelin.bookread.util.BookReadUtils;
import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.common.ActivityProvider;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DeviceUtils;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainHandler;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.SdkInitHelper;
import com.tormelin.reader.common.InstallReferHelper;
import com.tormelin.reader.common.ReaderInitializer;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.utils.ErrorReporter;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends AppCompatActivity implements ActivityProvider {

    /**
     * Set by the first goToNextPage call; later calls from the user-info observer or the timeout
     * return at once, so the next screen is started a single time.
     */
    private boolean launched = false;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Forces the locale from LocaleUtils into every override configuration before the framework
     * applies it, so resources resolve in the app-chosen language rather than the system one.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        overrideConfiguration.setLocale(LocaleUtils.getLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Wraps the base context first for locale, then with DynamicResourceManager, keeping the
     * locale-wrapped context when the dynamic wrapper returns null. If a wrapper throws, the catch
     * attaches whatever newBase holds at that point, which is the locale-wrapped context when only
     * the second step failed.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        try{
            newBase = LocaleUtils.wrapContext(newBase);
            final Context dynamicContext = com.tormelin.resource.dynamic.DynamicResourceManager.wrapContext(newBase);

            if (dynamicContext != null) {
                newBase = dynamicContext;
            }

            super.attachBaseContext(newBase);
        }catch (Throwable e) {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The androidx splash screen must be installed before super.onCreate so the splash theme
        // is swapped correctly.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        NetworkMonitor.startMonitoring(getApplication());

        BookReadUtils.init(this);
        TextPanelSetup.init(this);
        // The shared application context is filled in here only if nothing set it earlier, and it
        // has to be set before CommonLib.init reads it.
        if (ApplicationReader.appContext == null) ApplicationReader.appContext = getApplicationContext();
        CommonLib.init(ApplicationReader.appContext);

        ReaderInitializer.init();

        SdkInitHelper.initMonitorLine(this);
        try {
            // Installs a 128 MiB (134,217,728 byte) HTTP response cache in the "svga" cache
            // subfolder; a failure is only logged, so startup continues without the cache.
            File httpCacheDir = new File(getApplication().getCacheDir(), "svga");
            long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (Throwable e) {
            LogUtils.logException(e);
        }

        // With use_google set, the privacy dialog is skipped entirely and the main flow starts at
        // once.
        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            startMainFlow();
        } else {
            // When no dialog is shown the flow starts immediately. Otherwise the splash background
            // is shown and the flow waits for a button click in the listener.
            if (!com.tormelin.reader.dialog.PrivacyDialogHelper.showPrivacyDialog(this, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    switch (v.getId()){
                        // Declining finishes this activity without starting the main flow or
                        // initializing any SDK.
                        case R.id.button1:
                            finish(); // 点不同意关闭APP
                            break;
                        // Accepting initializes analytics and the SDKs, and posts message code
                        // 1023 carrying the application to ApplicationReader.initHandler. It then
                        // continues with the main flow, which calls SdkInitHelper.initSdks again.
                        case R.id.button2:{
                            com.tormelin.analytics.Analytics.init(GuideActivity.this.getApplication());
                            SdkInitHelper.initSdks(GuideActivity.this.getApplication());
                            Message message = Message.obtain(ApplicationReader.initHandler, 1023, GuideActivity.this.getApplication());
                            ApplicationReader.initHandler.sendMessage(message);

                            startMainFlow();
                        }
                        break;
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })) {
                startMainFlow();
            } else {
                showSplashBackground();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending 2000 ms timeout so it cannot call goToNextPage after the activity is
        // gone.
        cancelTimeout();
        super.onDestroy();
    }

    boolean splashShown = false;
    /**
     * Guarded by splashShown because both the privacy path and startAdFlow call this; the plain
     * splash view is set as content only once.
     */
    private void showSplashBackground() {
        if (splashShown) {
            return;
        }

        View view = new View(this);

        view.setBackgroundResource(com.jr.cdxs.ptreader.R.drawable.splash_bg_theme);
        setContentView(view);

        splashShown = true;
    }
    /**
     * Push extras, the VIEW uri and the nd_action extra are saved to AppSettings before either
     * branch below leaves this activity.
     */
    public void startMainFlow() {

        com.tormelin.analytics.Analytics.reportLaunch();

        if(!getResources().getBoolean(R.bool.use_google)){
            CommonLib.initNonGoogle();
        }

        handlePushExtras();

        handleViewIntent();

        handleNdAction(getIntent());

        try{
            SdkInitHelper.initSdks(getApplication());
        }catch (Exception e) {
            LogUtils.logException(e);
        }

        // When the flag is set, the stored main URI and any saved push message action are handled
        // here, and MainActivity opens directly, skipping the install-referrer request and the ad
        // flow.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) { // 被带到前台时直接进入主页

            handleMainIntent();

            String pushMessageString = com.tormelin.commonlib.utils.AppSettings.getInstance().getPushMessageString();

            if(!TextUtils.isEmpty(pushMessageString)) {
                try {
                    // The saved string is parsed as PushMessage JSON and its act is executed
                    // through NdActionHandler; a parse or execute failure is only logged, and
                    // MainActivity still starts.
                    PushMessage message = JSON.parseObject(pushMessageString, PushMessage.class);
                    com.tormelin.commonlib.ndaction.NdActionHandler.from(this).execute(message.act);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            }

            MainActivity.start(GuideActivity.this);
            finish();
        } else {

            InstallReferHelper.requestInstallRefer();

            startAdFlow();
       }

    }

    /**
     * With the ad unit type already saved it proceeds at once. Otherwise it waits for user info
     * (which saves it) or 2000 ms, whichever comes first.
     */
    void startAdFlow() {
        boolean unitTypeSaved = AdvertiseFactory.isAdUnitTypeSaved();
        if (unitTypeSaved) {
            goToNextPage();
        }
        else{
            showSplashBackground();

            // The observer is bound to this activity's lifecycle and reaches it through a
            // WeakReference; both it and the timeout check isDestroyed before calling
            // goToNextPage.
            UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

            final WeakReference<GuideActivity> activityRef = new WeakReference<>(this);

            userViewModel.getUserLiveData().observe(this, new Observer<UserInfoData>() {
                @Override
                public void onChanged(UserInfoData userInfo) {
                    GuideActivity activity = activityRef.get();
                    if (ActivityUtils.isDestroyed(activity)) return;
                    activity.goToNextPage();
                }
            });

            // loadUserInfo feeds the LiveData observed above. Whichever of that or the timeout
            // runs first launches the next page, and the launched flag turns the other into a
            // no-op.
            userViewModel.loadUserInfo();

            // 超时后不再等待用户信息，直接进入下一页
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    GuideActivity activity = activityRef.get();
                    if (ActivityUtils.isDestroyed(activity)) return;
                    activity.goToNextPage();
                }
            };
            MainHandler.postDelayed(timeoutTask, 2000);
        }
    }

    Runnable timeoutTask = null;
    private void cancelTimeout(){
        if (timeoutTask != null) {
            MainHandler.remove(timeoutTask);
            timeoutTask = null;
        }
    }

    private void goToNextPage() {
        if (launched) return;
        launched = true;
        cancelTimeout();

        // Ad preloading is deferred until the main looper's queue first goes idle; returning false
        // removes each idle handler after one run.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                AdPreloadManager.preloadAll();
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);

        // SplashAbroadActivity is the default target; SplashActivity replaces it only when
        // AppSettings reports isAppStore and use_google is false.
        Intent intent = new Intent(this, SplashAbroadActivity.class);
        if (com.tormelin.commonlib.utils.AppSettings.getInstance().isAppStore() && !ResourceUtils.getBoolean(R.bool.use_google)) {
            intent.setComponent(new ComponentName(this, SplashActivity.class));
        }
        startActivity(intent);
        // No enter animation for the new screen and a fade-out for this one.
        overridePendingTransition(0, com.jr.cdxs.ptreader.R.anim.fade_out);

        final WeakReference<GuideActivity> activityRef = new WeakReference<GuideActivity>(this);

        // This activity finishes on the next idle pass rather than immediately after
        // startActivity; the weak reference and isDestroyed check skip finish if it is already
        // gone.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Activity activity = activityRef.get();
                if (!ActivityUtils.isDestroyed(activity)) {
                    activity.finish();
                }
                return false;
            }
        });
        logIdentity();
    }

    /**
     * Only ACTION_VIEW intents that carry data are stored as the view URI; other intents leave
     * AppSettings untouched.
     */
    private void handleViewIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null) {
                com.tormelin.commonlib.utils.AppSettings.getInstance().setViewUri(data.toString());
            }
        }
    }

    /**
     * Like handleViewIntent, but it also accepts ACTION_MAIN and stores into the main URI slot; it
     * runs only on the brought-to-front path.
     */
    private void handleMainIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if ((Intent.ACTION_VIEW.equals(action)) || Intent.ACTION_MAIN.equals(action)) {
            if (data != null) {
                com.tormelin.commonlib.utils.AppSettings.getInstance().setMainUri(data.toString());
            }
        }
    }

    /**
     * The extra is saved only when non-empty, so a launch without it does not overwrite a
     * previously stored value.
     */
    private void handleNdAction(Intent intent) {
        String actionString = intent.getStringExtra("nd_action");
        if (!StringUtil.isEmpty(actionString)) {
            com.tormelin.commonlib.utils.AppSettings.getInstance().setNdAction(actionString);
        }
    }

    /**
     * Copies every extra into a map, round-trips it through fastjson into PushMessage, and stores
     * the message only when msgId is non-empty, so launch extras without a msgId are not saved as
     * a push message.
     */
    private void handlePushExtras() {
        Bundle pushBundle = getIntent().getExtras();

        if(pushBundle != null) {
            Map<String,Object> pushExtras = new HashMap<String, Object>();

            for (String key : pushBundle.keySet()) {
                // Each key is read in its own try, so one extra that fails to load is logged and
                // skipped without losing the rest.
                try {
                    pushExtras.put(key,pushBundle.get(key));
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            try {
                PushMessage message = JSON.parseObject(JSON.toJSONString(pushExtras), PushMessage.class);

                if(!TextUtils.isEmpty(message.msgId)) {
                    com.tormelin.commonlib.utils.AppSettings.getInstance().setPushMessage(message);
                }

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Logs an "IdentityLink" event whose value joins userId, permission and device id with commas.
     * With no user and no permission it reads "not registered,not granted," followed by the device
     * id. Any throwable goes to ErrorReporter so launch is not interrupted.
     */
    private void logIdentity() {
        try {
            UserInfoData userInfo = com.tormelin.commonlib.user.UserManager.getInstance().getUserInfo();

            String userId = userInfo != null ? String.valueOf(userInfo.userId) : "not registered";

            String permission = com.tormelin.commonlib.utils.AppSettings.getGrantedPermission();
            if (TextUtils.isEmpty(permission)) {
                permission = "not granted";
            }

            String uuid = DeviceUtils.getDeviceId();

            com.tormelin.commonlib.analytics.AnalyticsManager.getInstance().logEvent("IdentityLink", userId + "," + permission + "," + uuid);
        }catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
