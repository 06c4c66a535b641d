/*
 * Splash screen that shows banner ads from SplashViewModel's response 1035 in ad_group, asks for a
 * gender on a first launch without use_google, then opens MainActivity. All navigation posts
 * jumpToMainRunnable through postJumpDelayed, which keeps at most one pending jump on mainHandler,
 * so the latest call sets the delay. canJump ties ad dismissal to the lifecycle: onResume sets it
 * and onPause clears it. A dismissal while paused only sets the flag, so returning to the
 * foreground continues. proceedToMain reports the privacy choice on each call.
 */
package com.tormelin.reader.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.SplashAdvertiseListener;
import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.dialog.PrivacyDialogHelper;
import com.tormelin.reader.net.json.Response_1035;
import com.tormelin.reader.viewmodel.SplashViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import reader.changdu.com.reader.databinding.ActSplashLayoutBinding;

/**
 * 启动屏
 *
 */
public class SplashActivity extends BaseViewModelActivity<ActSplashLayoutBinding> {

    /**
     * Values stored through AppSettings.setGender. GENDER_UNSET is stored when the skip button is
     * used.
     */
    public static final int GENDER_UNSET = -1;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * Delay for the first jump posted in initView and for response data that carries no ads.
     */
    private long jumpDelayMillis = 2000L; // 闪屏停留时长（毫秒）
    /**
     * Set from elapsedRealtime in initView and compared in onAdError.
     */
    private Long startTimeMillis; // 本地启动时间
    private boolean canJump = false; // 闪屏页被真实“切走”后再回来
    private Handler mainHandler;

    /**
     * Cancels any pending jump first, so the earlier timed jump cannot cut the ad off. Empty ad
     * data continues after jumpDelayMillis.
     */
    private void onAdDataLoaded(Response_1035 responseData) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(jumpToMainRunnable);
        }

        if (responseData == null || responseData.adInfos == null || responseData.adInfos.isEmpty()) {
            proceedToMain(jumpDelayMillis);
            return;
        }

        List<AdvertiseManager.AdvertiseItem> advertiseItemList = AdDtoConverter.fromAdvertiseUnits(responseData.adInfos);
        ViewGroup adGroup = findViewById(R.id.ad_group);

        AdvertiseManager.showBannerAds(adGroup, advertiseItemList, AdvertiseManager.createPositionBundle("splashAdLoad"), 0, new SplashAdvertiseListener() {
            @Override
            public void onADDismissed() {
                // When resumed, canJump is true and the app moves on at once. When paused, it is
                // false, so setting it lets the next onResume proceed.
                if (canJump) {
                    proceedToMain(0);
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdError(AdvertiseError adError) {
                // An error within 2000 ms of start waits a further full 2000 ms, not the
                // remainder. For example, an error at 800 ms jumps at about 2800 ms, while one at
                // 3000 ms jumps immediately.
                long delay = startTimeMillis > 0 && (SystemClock.elapsedRealtime() - startTimeMillis < 2000) ? 2000 : 0;
                proceedToMain(delay);
            }

            @Override
            public void onADClicked(AdSdkType adSdkType, AdType adType, String appId, String pid) {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onAdExposure(AdSdkType adSdkType, AdType adType, String appId, String pid) {

            }

            @Override
            public void onAdLoad(AdSdkType adSdkType, AdType adType, String appId, String pid) {

            }
        });
    }

    private void proceedToMain(long delayMillis) {
        PrivacyDialogHelper.reportPrivacyChoice(this);
        // The gender choice replaces the jump only on a first launch when use_google is false.
        if (!AppSettings.getInstance().isFirstLaunch() || ResourceUtils.getBoolean(com.fenberen.pay.base.R.bool.use_google)) {
            postJumpDelayed(delayMillis);
        } else {
            showGenderSelection();
        }
    }

    private void onGenderSelected(int genderType) {
        // Stores the choice, then jumps immediately, replacing any pending jump.
        AppSettings.getInstance().setGender(genderType);
        postJumpDelayed(0);
    }

    Runnable jumpToMainRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 闪屏结束后跳主页
     */
    private void postJumpDelayed(long delayMillis) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(jumpToMainRunnable);
            mainHandler.postDelayed(jumpToMainRunnable, delayMillis);
        }
    }

    private void showGenderSelection() {
        // A ViewStub can inflate only once, so the repeated calls from the ad, timeout and timer
        // paths return here after the first.
        if (findViewById(R.id.gender) != null) {
            return;
        }

        View inflateView = ((ViewStub) findViewById(R.id.gender_stub)).inflate();
        // Applies ImmersionBar status bar handling with top_bar as its title bar.
        ImmersionBar.with(this).titleBar(R.id.top_bar).init();
        inflateView.findViewById(R.id.man).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setSelected(true);
                onGenderSelected(GENDER_MALE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inflateView.findViewById(R.id.woman).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setSelected(true);
                onGenderSelected(GENDER_FEMALE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inflateView.findViewById(R.id.jump).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setSelected(true);
                onGenderSelected(GENDER_UNSET);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_left_out);
    }

    @Override
    protected void onPause() {
        // Cleared so an ad dismissed while the app is in the background only arms canJump.
        canJump = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (canJump) {
            // 闪屏页面回到前台，立刻继续进入主界面的流程
            proceedToMain(0);
        }
        // Set after the check, so the first onResume after initView does not proceed. A later
        // resume proceeds only if onADDismissed set the flag while paused.
        canJump = true;
        super.onResume();
    }

    @Override
    public void initView() {
        // When an existing task is only reordered to the front, the activity closes instead of
        // showing the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        startTimeMillis = SystemClock.elapsedRealtime();
        mainHandler = new Handler(Looper.getMainLooper());
        initPlaceholder();

        // The gender choice is shown only where proceedToMain waits for it: a first launch without
        // use_google.
        if (AppSettings.getInstance().isFirstLaunch() && !ResourceUtils.getBoolean(com.fenberen.pay.base.R.bool.use_google)) {
            showGenderSelection(); // 显示手动选择屏
        } else {
            // This jump stays queued unless ad data cancels it or a later postJumpDelayed call
            // replaces it.
            postJumpDelayed(jumpDelayMillis);
        }

        // 超时兜底：5 秒后继续进入主界面的流程
        proceedToMain(5000);

        SplashViewModel splashViewModel = getViewModel(SplashViewModel.class);
        splashViewModel.loadSplashAd();
        // Each emission cancels the pending jump and shows the delivered ads.
        splashViewModel.getSplashLiveData().observe(this, new Observer<Response_1035>() {
            @Override
            public void onChanged(Response_1035 response1035) {
                onAdDataLoaded(response1035);
            }
        });

        // Tapping the timer logs event 80020000 and continues after 20 ms, subject to the same
        // gender check as every proceedToMain call.
        binding.welcome.etAdvTimer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Analytics.logEvent(80020000L);
                proceedToMain(20);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 释放SD卡assets字体
        ThreadPools.getPool().execute(new Runnable() {
            public void run() {
                // Fonts that already exist are skipped. A copy failure is logged per font, so the
                // others are still copied.
                if (AppCommonUtils.hasFontAssets()) {
                    String[] fontNames = AppCommonUtils.listFontAssets();
                    if (fontNames != null) {
                        for (String fontName : fontNames) {
                            if (ColorSchemeHelper.isFontExist(fontName)) {
                                continue;
                            }
                            String fontPath = ColorSchemeHelper.getFontPath(fontName);
                            try {
                                AppCommonUtils.copyAssetToFile("font/" + fontName, fontPath);
                            } catch (Throwable ex) {
                                LogUtils.logError(ex);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initPlaceholder() {
        // nothing to do
    }

    protected ActSplashLayoutBinding createBinding() {
        return ActSplashLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // 闪屏页不返回
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash_layout;
    }

    @Override
    protected boolean useCheckNet() {
        return false;
    }
}
