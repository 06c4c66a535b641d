/*
 * Base screen that applies the chosen locale and, optionally, dynamic resources to its context,
 * and offers subclasses a loading dialog, a popup queue, dimming and ndaction link dispatch.
 * onCreate registers the screen with the activity tracker, the record manager and the language
 * notifier, and onDestroy removes it from each, so subclasses must call through to both. Tracking
 * data flows forward, because startActivityForResult copies the tracked extras and the current
 * track position into every intent it launches. While the wait dialog is up, isInteruptOperation
 * blocks touches, and a pending delayed hide is cancelled on destroy.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.common.ActivityTracker;
import com.tormelin.common.record.RecordInfoProvider;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.AppConstants;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.changelanguage.LanguageChangeNotifier;
import com.tormelin.commonlib.changelanguage.ResourceChangeListener;
import com.tormelin.commonlib.dialog.WaitDialog;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.resource.dynamic.DynamicResourceManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends AppCompatActivity implements AlphaAdjustable, ActivityHost, RecordInfoProvider, ResourceChangeListener {
    private static final String TAG = "BaseActivity";

    PopupWindowQueue absPopupWindowManager;
    protected WaitDialog mWaitCursorDialog = null;

    protected boolean isInteruptOperation = false;

    protected boolean isUpLoadTime = false;

    private boolean hasPause = false;
    private long lastPauseTime = 0;

    protected long trackPosition = 0;

    private boolean hasFlagSendId;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Puts the stored locale into any override configuration, so the applied configuration
        // matches the locale-wrapped context from attachBaseContext.
        overrideConfiguration.setLocale(LocaleUtils.getLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied first and the dynamic-resource wrapper goes around it; a
        // null result from wrapContextSafely keeps the locale-only context.
        Context wrappedContext = LocaleUtils.wrapContext(newBase);
        if (useDynamicResource()) {
            Context context = DynamicResourceManager.wrapContextSafely(wrappedContext);
            if (context != null) {
                wrappedContext = context;
            }
        }
        super.attachBaseContext(wrappedContext);
    }

    /**
     * 是否使用动态资源
     *
     * @return 是返回true,默认true
     */
    protected boolean useDynamicResource() {
        return true;
    }


    /**
     * Counter that starts at 1 and is handed out by getAndIncrement.
     */
    private AtomicInteger mCount = new AtomicInteger(1);

    protected boolean copy(String copyStr) {
        // Returns false instead of throwing when the clipboard service or the copy fails.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 指定时间后隐藏网络加载动画
     */
    public void delayHideWait(long time) {
        //移除之前的延迟隐藏
        getWindow().getDecorView().removeCallbacks(showDelayWaitRun);
        // Marks a pending delayed hide so that onDestroy cancels it and closes the dialog; calling
        // again restarts the delay instead of adding a second hide.
        hasSendDelayWainRun = true;
        getWindow().getDecorView().postDelayed(showDelayWaitRun, time);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the wait dialog is shown, every touch is swallowed here before it reaches any
        // view.
        if (isInteruptOperation) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 执行ndaction协议链接
     */
    public final boolean executeNdAction(String linkUrl) {
        // Only links that start with ndaction: after trimming are dispatched; empty or other links
        // return false without any dispatch.
        if (!TextUtils.isEmpty(linkUrl)) {
            String newUrl = linkUrl.trim();
            if (newUrl.indexOf("ndaction:") == 0) {
                return ActionDispatcher.from(this).execute(null, newUrl, null, null);
            }
        }

        return false;
    }

    public final boolean executeNdAction(WebView view, String linkUrl) {
        if (!TextUtils.isEmpty(linkUrl)) {
            String newUrl = linkUrl.trim();
            if (newUrl.indexOf("ndaction:") == 0) {
                return ActionDispatcher.from(this).execute(view, newUrl, null, null);
            }
        }

        return false;
    }

    public final boolean executeNdAction(String linkUrl, NdActionHandler handler) {
        // This overload does not trim, so leading spaces make the prefix test fail; it passes the
        // handler on to the dispatcher.
        return !TextUtils.isEmpty(linkUrl) && linkUrl.indexOf("ndaction:") == 0
                && ActionDispatcher.from(this).execute(null, linkUrl, null, handler);
    }

    private Resources mResource;

    @Override
    public Resources getResources() {
        // Dynamic resources are wrapped once from the application context and cached; if wrapping
        // yields null, the normal resources are cached instead and the wrap is not tried again.
        if (!useDynamicResource()) {
            return super.getResources();
        }
        if (mResource == null) {
            mResource = DynamicResourceManager.getWrappedResources(getBaseContext().getApplicationContext());
        }
        if(mResource==null)
        {
            mResource = super.getResources();
        }
        return mResource;
    }

    protected boolean useCheckNet() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the network-error screen: OK reloads through reloadDataWhenError, and cancel
        // hides the wait dialog and closes this screen.
        if (requestCode == NetErrorActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            reloadDataWhenError();
        }

        if (requestCode == NetErrorActivity.REQUEST_CODE && resultCode == RESULT_CANCELED) {
            hideWait();
            finish();
        }

    }

    /** Whether the screen draws under a transparent status bar. */
    public boolean isTransparentStatusBar() {
        return false;
    }

    protected void reloadDataWhenError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        // Track position from the launching intent, or 0 when the intent has none.
        trackPosition = getIntent().getLongExtra("TrackPosition", 0);
        trackPositionHelper = new TrackPositionHelper(this);
        absPopupWindowManager = new PopupWindowQueue();
        // Only screens that opt in through useCheckNet open the network-error screen when offline,
        // and its result comes back in onActivityResult.
        if (useCheckNet() && !NetworkMonitor.isNetworkConnected(this)) {
            NetErrorActivity.start(this);
        }
        activityAlphaController = new WindowDimmer(this);
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        RecordManager.getInstance().pushRecord(this);
        //注册语言改变监听
        LanguageChangeNotifier.addListener(this);
        applyTransition();

        // The first screen created after a pending send id is set applies it and clears it, and
        // that same screen resets the send id to empty in onDestroy.
        if (!TextUtils.isEmpty(AppConfig.pendingSendId)) {
            AppConfig.setSendId(AppConfig.pendingSendId);
            AppConfig.pendingSendId = "";
            hasFlagSendId = true;
        }
    }

    /** The screen's opening transition, applied once in onCreate; none by default. */
    protected void applyTransition() {
    }

    /** Whether the screen follows the reader's night mode; screens that do answer true. */
    public boolean isNightModeSupported() {
        return false;
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(TAG, getClass().getSimpleName() + ".onDestroy()");
        ActivityTracker.getInstance().removeActivity(this);
        // When a subclass returns an HttpHelper, all of its calls are cancelled here.
        if (getCall() != null) {
            getCall().cancelAll();
        }
        //反注册语言改变监听
        LanguageChangeNotifier.removeListener(this);
        RecordManager.getInstance().removeRecord(this);
        activityAlphaController = null;
        if(hasFlagSendId)
        {
            AppConfig.setSendId("");
        }
        // A pending delayed hide is removed so it cannot run after destroy, and the dialog is
        // closed now instead.
        if (hasSendDelayWainRun) {
            getWindow().getDecorView().removeCallbacks(showDelayWaitRun);
            hideWait();
        }
        super.onDestroy();
    }

    private boolean isResuming;

    public boolean isResume() {
        return isResuming;
    }

    @Override
    public void onLanguageChange() {
        // A resumed screen re-applies dynamic resources in place, while a screen that is not
        // resumed is recreated.
        if (isResuming) {
            DynamicResourceManager.applyToActivity(this);
        } else {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug(TAG, getClass().getSimpleName() + ".onPause()");
        // Clearing this here makes onLanguageChange recreate the screen while it is paused.
        isResuming = false;
        hasPause = true;
        lastPauseTime = System.currentTimeMillis();
        MobclickAgent.onPause(this);
    }

    protected void onResumeFromPause() {

    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so a language change that arrives during resume is applied in
        // place; if super throws, the screen finishes.
        isResuming = true;
        try {
            super.onResume();
            LogUtils.debug(TAG, getClass().getSimpleName() + ".onResume()");
        } catch (Exception ex) {
                finish();
        }
        try {
            if(trackPositionHelper!=null)
            {
                trackPositionHelper.resetTrackPosition();
            }
            // onResumeFromPause fires only after a pause longer than one second: paused at 10,000
            // ms and resumed at 11,500 ms calls it, while a resume at 10,800 ms does not.
            if (hasPause && System.currentTimeMillis() - lastPauseTime > 1000) {
                onResumeFromPause();
            }
            hasPause = false;
            MobclickAgent.onResume(this);
        } catch (Exception ex) {
        }
    }

    protected HttpHelper getCall() {
        return null;
    }


    /**
     * 当前是否暂停中
     */
    public boolean isPaused() {
        // True from onPause until the next onResume resets it.
        return hasPause;
    }

   private TrackPositionHelper trackPositionHelper;

    protected long getDefaultTrackPosition()
    {
        return 0;
    }

    /**
     * 临时的填写跟踪参数
     */
    public void saveTempTrackPath(long newTrackPath) {
        // Track calls are ignored before onCreate creates the helper, and the getter then returns
        // 0.
        if(trackPositionHelper!=null)
        {
            trackPositionHelper.setTrackPosition(newTrackPath);
        }
    }

    public long getTempTrackPath()
    {
        if(trackPositionHelper!=null)
        {
            return trackPositionHelper.getTrackPosition();
        }
        return 0;
    }

    /**
     * 上报绝对跟踪参数
     */
    public void reportTrackPositionAbsolute(int trackPosition) {
        if (trackPositionHelper != null) {
            trackPositionHelper.setGlobalTrackPosition(trackPosition);
        }
    }

    /**
     * 上报相对跟踪参数
     */
    public void reportTrackPositionRelative(long trackPosition) {
        if (trackPositionHelper != null) {
            trackPositionHelper.addToTrackPosition(trackPosition);
        }
    }

    private WindowDimmer activityAlphaController;

    @Override
    public void setAlpha(int alphaValue) {
        // Forwards dim requests from popups to the WindowDimmer; once onDestroy nulls it, requests
        // are ignored.
        if (activityAlphaController != null) {
            activityAlphaController.setAlpha(alphaValue);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Bundle currentParams = getIntent().getExtras();
        if (currentParams != null) {
            // For each tracked key the new intent does not already carry, TrackPosition takes the
            // live helper value when it is positive. Any other key, or TrackPosition without a
            // live value, is copied from this screen's extras if its value is Serializable or
            // Parcelable; values of other types are dropped.
            for (String dataKey : AppConstants.TRACKED_KEYS) {
                if (intent.hasExtra(dataKey)) {
                    continue;
                }

                if (dataKey.equals("TrackPosition")) {
                    long tempTrackPosition = 0;
                    if(this.trackPositionHelper!=null)
                    {
                        tempTrackPosition = this.trackPositionHelper.getTrackPosition();
                    }
                    else
                    {
                        tempTrackPosition = 0;
                    }
                    if (tempTrackPosition > 0) {
                        intent.putExtra(dataKey, tempTrackPosition);
                        continue;
                    }
                }

                if (currentParams.containsKey(dataKey)) {
                    Object dataObj = currentParams.get(dataKey);
                    if (dataObj instanceof Serializable) {
                        intent.putExtra(dataKey, (Serializable) dataObj);
                    } else if (dataObj instanceof Parcelable) {
                        intent.putExtra(dataKey, (Parcelable) dataObj);
                    }
                }
            }
        }
        // This runs even when this screen has no extras. If the intent still has no track
        // position, the live value is used when positive, then getDefaultTrackPosition when
        // positive, and otherwise none is added: a live value of 0 with a default of 7 puts 7.
        if (intent.getLongExtra("TrackPosition", 0) == 0) {
            long tempTrackPosition = 0;
            if(trackPositionHelper!=null)
            {
                tempTrackPosition = trackPositionHelper.getTrackPosition();
            }
            else
            {
                tempTrackPosition = 0;
            }
            if (tempTrackPosition > 0) {
                intent.putExtra("TrackPosition", tempTrackPosition);
            } else {
                long defaultTrackPosition=getDefaultTrackPosition();
                if (defaultTrackPosition > 0) {
                    intent.putExtra("TrackPosition",defaultTrackPosition );
                }
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public int getAndIncrement() {
        return mCount.getAndIncrement();
    }

    /**
     * 显示加载动画
     */
    public void showWait() {
        try {
            // Returns early when the dialog is already showing, so repeated calls do not rebuild
            // it.
            if (mWaitCursorDialog != null && mWaitCursorDialog.isShowing()) {
                return;
            }
            showWait("");
        } catch (Throwable throwable) {
            LogUtils.printException(throwable);
        }
    }

    private Runnable showWaitRun = new Runnable() {
        @Override
        public void run() {
            // The runnable does nothing if the activity is already gone; otherwise it replaces any
            // existing dialog with a fresh one that blocks touches until dismissed, and skips
            // showing it if the screen is finishing or destroyed.
            if (AppCommonUtils.isActivityGone(BaseActivity.this)) {
                return;
            }
            isInteruptOperation = true;

            try {
                if (mWaitCursorDialog != null) {
                    mWaitCursorDialog.dismiss();
                }
            } catch (Exception ex) {
                LogUtils.printException(ex);
            } finally {
                mWaitCursorDialog = null;
            }
            try {
                View contentView = View.inflate(BaseActivity.this, R.layout.net_loading_layout, null);
                mWaitCursorDialog = new WaitDialog(BaseActivity.this, contentView);
                mWaitCursorDialog.setCanceledOnTouchOutside(false);
                mWaitCursorDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                isInteruptOperation = false;
                            }
                        });
                if(BaseActivity.this.isFinishing() || BaseActivity.this.isDestroyed()){

                }else{
                    mWaitCursorDialog.show();
                }
            } catch (Exception ex) {
                LogUtils.printException(ex);
            }
        }
    };

    /**
     * 显示加载动画
     */
    public void showWait(String strMsg) {
        try {
            // From Android P the dialog is posted to the decor view, replacing any earlier pending
            // post, so it appears on a later loop pass; older versions, or a failure while
            // posting, build it immediately.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                getWindow().getDecorView().removeCallbacks(showWaitRun);
                getWindow().getDecorView().post(showWaitRun);
            }else{
                showWaitRun.run();
            }
        } catch (Throwable throwable) {
            showWaitRun.run();
        }
    }

    private boolean hasSendDelayWainRun = false;

    private Runnable showDelayWaitRun = new Runnable() {
        @Override
        public void run() {
            // Once the activity is gone, the runnable skips both the hide and the flag reset.
            if (AppCommonUtils.isActivityGone(BaseActivity.this)) {
                return;
            }
            hideWait();
            hasSendDelayWainRun = false;
        }
    };

    public boolean isWaiting() {
        return mWaitCursorDialog != null && mWaitCursorDialog.isShowing();
    }

    /**
     * 隐藏加载动画
     */
    public void hideWait() {

        // Cancels a posted show that has not yet run, so it cannot reopen the dialog after this
        // hide.
        getWindow().getDecorView().removeCallbacks(showWaitRun);
        isInteruptOperation = false;
        try {
            if (mWaitCursorDialog != null) {
                mWaitCursorDialog.dismiss();
            }
        } catch (Exception ex) {
            LogUtils.printException(ex);
        } finally {
            mWaitCursorDialog = null;
        }
    }

    public PopupWindowQueue getAbsPopupWindowManager() {
        return absPopupWindowManager;
    }

    public <I, O> ActivityResultLauncher registerLauncher(String key, @NonNull ActivityResultContract<I, O> contract,
                                                          @NonNull ActivityResultCallback<O> callback) {
        // This register form is not tied to a lifecycle, so the caller must call unregister on the
        // returned launcher when done; reusing a key replaces the earlier registration.
        return getActivityResultRegistry().register(key, contract, callback);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getRecordInfo() {
        // The record identity is the concrete class name, so two instances of the same screen
        // report identical record info.
        return getClass().getName();
    }

    public Context getContext() {
        return this;
    }
}
