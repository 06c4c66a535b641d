/*
 * Shows a splash screen, optionally with a cached advertisement image, and then opens
 * MainActivity. loadSplashData, called from onCreate, refreshes welfare data once user info is
 * available and copies bundled font assets to storage on a pool thread. It then reads the cached
 * response 1012 synchronously, and if an ad in its valid period has a downloaded image, hosts a
 * SimpleSplashFragment for that ad. Next it requests fresh 1012 data to the same cache path and
 * prefetches ad images for later launches. The jump to MainActivity runs through postJumpDelayed
 * on mainHandler: after splashDelayMillis when no cached ad is shown, otherwise when the fragment
 * calls finishSplash.
 */
package com.tormelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.PandaAdvInfo;
import com.tormelin.beandata.response.Response_1012;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.DateUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.fragment.SimpleSplashFragment;
import com.tormelin.reader.utils.ErrorLogUtil;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.welfare.WelfareManager;
import com.jr.cdxs.ptreader.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import com.tormelin.commonlib.utils.FileUtils;
import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

public class SplashAbroadActivity extends AppCompatActivity implements SimpleSplashFragment.SplashCallback {

    /**
     * Relative directory, resolved through StorageUtil.getStoragePath; each ad image is stored
     * here under the decimal hashCode of its imgSrc.
     */
    String advDirectory = "/download/adv";
    /**
     * Relative path of the cached 1012 response; getAdvFilePath resolves it before use.
     */
    String advFilePath = advDirectory + "/91xmks.adv";

    public static final int SPLASH_DELAY_MILLIS = 2000;

    /**
     * Used as the jump delay when no cached ad is shown, and when finishSplash is called with
     * true.
     */
    private long splashDelayMillis = SPLASH_DELAY_MILLIS;
    /**
     * Created in loadSplashData only; if the activity finishes before that, it stays null and
     * postJumpDelayed does nothing.
     */
    private Handler mainHandler;

    /**
     * Both bounds are strict: now must be after beginTime and before endTime. For example, with
     * begin 10:00 and end 12:00, a call at 11:00 returns true and a call at 12:30 returns false.
     */
    private boolean isWithinAdvPeriod(PandaAdvInfo advInfo) {
        try {
            Calendar currentTime = Calendar.getInstance();
            Date beginTimeDate = DateUtil.parseDate(advInfo.beginTime);
            Date endTimeDate = DateUtil.parseDate(advInfo.endTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(beginTimeDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTimeDate);
            return currentTime.after(startCalendar) && currentTime.before(endCalendar);
        } catch (Throwable ignored) {
        }
        // Reached when parsing or comparing throws, for example on an unparsable date or a null
        // advInfo, so such an ad counts as outside its period.
        return false;
    }

    /**
     * 闪屏结束后跳主页
     */
    private void postJumpDelayed(long delayMillis) {
        if (mainHandler != null) {
            // Removing first keeps at most one pending jump, so the latest call decides the delay.
            // For example, finishSplash(false) replaces a pending 2000 ms post with an immediate
            // one.
            mainHandler.removeCallbacks(jumpToMainRunnable);
            mainHandler.postDelayed(jumpToMainRunnable, delayMillis);
        }
    }

    Runnable jumpToMainRunnable = new Runnable() {
        @Override
        public void run() {
            // The post can outlive the activity, so navigation is skipped when
            // AppCommonUtils.isActivityGone is true for it.
            if (AppCommonUtils.isActivityGone(SplashAbroadActivity.this)) {
                return;
            }
            try {
                Intent intent = new Intent(SplashAbroadActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } catch (Throwable ex) {
                finish();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the early exits in onCreate and loadSplashData.
        overridePendingTransition(0, R.anim.anim_left_out);
    }

    @Override
    public void onBackPressed() {
        // 闪屏页不返回
    }

    /**
     * Returns the first ad in list order whose period covers the current time. Returns null for
     * null data, a null list, or when no ad qualifies.
     */
    public PandaAdvInfo findValidAdvInfo(Response_1012 data) {
        if (data == null) {
            return null;
        }
        if (data.pandaAdvInfoList != null) {
            for (PandaAdvInfo advInfo : data.pandaAdvInfoList) {
                if (isWithinAdvPeriod(advInfo)) {
                    return advInfo;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // If super.onCreate fails, the error is reported and the activity closes before any UI
            // or request is set up.
            super.onCreate(savedInstanceState);
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
            ErrorLogUtil.report(e, "SplashAbroadActivity", 1);
            finish();
            return;
        }

        setFullScreenUi();
        loadSplashData();
    }

    public void setFullScreenUi() {
        View decor = getWindow().getDecorView();
        // Sticky immersive mode lets a swipe show the hidden status and navigation bars briefly,
        // then hides them again.
        int ui = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // 设置隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decor.setSystemUiVisibility(ui);
    }

    public void loadSplashData() {
        // When an existing task is only reordered to the front, the activity closes instead of
        // running the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        mainHandler = new Handler(Looper.getMainLooper());
        // On a first launch, user info is always loaded from the remote side before welfare is
        // refreshed. On later launches it is loaded only when none is held locally.
        if (com.tormelin.commonlib.utils.AppSettings.getInstance().isFirstLaunch()) {
            // 检查远程读取账号信息
            UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
            userViewModel.loadUserInfo();
            userViewModel.getUserLiveData().observe(this, new Observer<UserInfoData>() {
                @Override
                public void onChanged(UserInfoData userInfoData) {
                    if (userViewModel != null) {
                        // Removing the observer after the first emission makes
                        // WelfareManager.refresh run once per load rather than on every later user
                        // update.
                        userViewModel.getUserLiveData().removeObserver(this);
                    }
                    WelfareManager.refresh();
                }
            });
        } else {
            if (UserManager.getInstance().getUserInfo() != null) {
                WelfareManager.refresh();
            } else {
                UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
                userViewModel.loadUserInfo();
                userViewModel.getUserLiveData().observe(this, new Observer<UserInfoData>() {
                    @Override
                    public void onChanged(UserInfoData userInfoData) {
                        if (userViewModel != null) {
                            userViewModel.getUserLiveData().removeObserver(this);
                        }
                        WelfareManager.refresh();
                    }
                });
            }
        }

        // 释放SD卡assets字体
        ThreadPools.getPool().execute(new Runnable() {
            public void run() {
                // Fonts that already exist are skipped. A copy failure is logged per font, so the
                // remaining fonts are still copied.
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

        ServerRequestParams params = new ServerRequestParams();
        final String actionUrl = params.buildActionUrl(1012);
        final String cachePath = StorageUtil.getStoragePath(getAdvFilePath());
        // The read is synchronous, so useCache is settled before the network request and the jump
        // decision at the end of this method.
        BaseData<Response_1012> responseData = (BaseData<Response_1012>) HttpCacheHelper.INSTANCE.newBuilder()
                .setDataClass(Response_1012.class).setFilePath(cachePath).setSyncRead(true).getCacheData();
        boolean useCache = false;

        // Status code 10000 is treated as success here and in onPulled.
        if (responseData != null && responseData.StatusCode == 10000) {
            Response_1012 response1012 = responseData.get();
            PandaAdvInfo advInfo = findValidAdvInfo(response1012);
            if (advInfo != null && advInfo.imgSrc != null) {
                // This uses the same naming as the prefetch in onPulled, so an image downloaded on
                // one launch is found on a later one.
                String localImagePath = StorageUtil.getStoragePath(advDirectory + File.separator + advInfo.imgSrc.hashCode());
                File file = new File(localImagePath);
                // A file of 50 bytes or fewer is treated as not downloaded, and the splash then
                // falls back to the timed jump.
                boolean fileOk = file.exists() && file.isFile() && file.length() > 50;
                if (fileOk) {
                    useCache = true;
                    // The local path reaches the fragment inside the serialized advInfo set below.
                    advInfo.saveFilePath = localImagePath;

                    FrameLayout frameLayout = new FrameLayout(this);
                    // The container needs an id because the fragment transaction targets it by id.
                    frameLayout.setId(com.fenberen.pay.base.R.id.style_form_data);
                    setContentView(frameLayout);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment simpleSplashFragment = new SimpleSplashFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("key_splash_data", advInfo);
                    simpleSplashFragment.setArguments(args);
                    transaction.replace(com.fenberen.pay.base.R.id.style_form_data, simpleSplashFragment);
                    transaction.commit();
                }

            }
        }
        // The request runs whether or not a cached ad is shown. Its result only updates the cache
        // and prefetches images, and is never displayed on this launch.
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response_1012.class)
                .setUrl(actionUrl)
                .setFilePath(cachePath)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_1012>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_1012> response) {
                        if (response != null && response.StatusCode == 10000) {
                            ThreadPools.getPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // 数据拉取成功
                                    // 如果有开启青少年模式，则删除缓存文件
                                    UserInfoData userInfo = UserManager.getInstance().getUserInfo();
                                    // With teen mode on, the cache file is deleted, so the next
                                    // launch finds no cached 1012 data and shows no ad.
                                    if (userInfo != null && userInfo.isEnableTeenMode()) {
                                        FileUtils.deleteFile(cachePath);
                                        return;
                                    }
                                    Response_1012 response1012 = response.get();
                                    if (response1012 == null || response1012.pandaAdvInfoList == null) {
                                        return;
                                    }
                                    int count = response1012.pandaAdvInfoList.size();
                                    // Every listed ad with an imgSrc whose image file is absent
                                    // gets downloaded. The validity period is not checked here, so
                                    // images for future ads are fetched ahead of time.
                                    for (int i = 0; i < count; i++) {
                                        PandaAdvInfo info = response1012.pandaAdvInfoList.get(i);
                                        if (info != null && info.imgSrc != null) {
                                            String localImagePath = StorageUtil.getStoragePath(advDirectory + File.separator + info.imgSrc.hashCode());
                                            File file = new File(localImagePath);
                                            if (!file.exists()) {
                                                GlideLoader.getInstance().downloadOnly(AppEnv.appContext, info.imgSrc, file);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int failCode, @Nullable Throwable e) {
                        // Only a toast is shown; the jump scheduled below does not depend on this
                        // callback.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(com.fenberen.pay.base.R.string.no_net_toast));
                    }
                }).get();
        // When a cached ad is shown, the jump waits for the fragment to call finishSplash.
        if (!useCache) {
            scheduleJump(splashDelayMillis);
        }
    }

    private void scheduleJump(long millis) {
        postJumpDelayed(millis);
    }

    @Override
    public void finishSplash(boolean showAnimation) {
        // true waits splashDelayMillis (2000 ms by default); false jumps on the next main-loop
        // pass.
        scheduleJump(showAnimation ? splashDelayMillis : 0);
    }

    public String getAdvFilePath() {
        // Resolves advFilePath to a storage path; loadSplashData passes the result through
        // getStoragePath again to form cachePath.
        return StorageUtil.getStoragePath(advFilePath);
    }
}
