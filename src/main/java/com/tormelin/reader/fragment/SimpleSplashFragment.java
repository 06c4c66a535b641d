/*
 * Shows a splash ad image loaded from a saved file, counts down, then hands control back to the
 * host activity; the user can also skip or tap the ad. onCreate reads the ad info from the
 * arguments, and onCreateView inflates the layout once and runs initView. initView reports an
 * exposure, arms a five-second fallback timeout and starts an asynchronous bitmap load. A
 * successful load cancels the timeout, shows the image and timer, and starts the countdown; a
 * failed load, the timeout, the countdown's end, a skip tap or an ad tap each end the splash
 * through notifyFinish. onDestroy drops the image, recycles its bitmap and stops both timers.
 */
package com.tormelin.reader.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.PandaAdvInfo;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.ImageLoader;
import app.image.LoadCallback;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SimpleSplashFragment extends Fragment {
    /**
     * Argument key under which the caller puts a serializable PandaAdvInfo; onCreate reads it
     * straight from getArguments(), so the fragment needs arguments carrying this key.
     */
    public static final String SPLASH_DATA_KEY = "key_splash_data";

    /**
     * AppSettings key under which a tap on the ad image stores the ad's href.
     */
    public static String SPLASH_KEY = "splash_key";

    private PandaAdvInfo advInfo;

    private View rootView;
    private ImageView platformIcon;
    private View timerLayout;
    private TextView timerText;
    private ImageView loadingImage;

    /**
     * Kept so onDestroy can reach the loaded bitmap and recycle it.
     */
    private BitmapDrawable splashDrawable;

    /**
     * Built in initView to run for the ad's duration in seconds times 1000 ms and tick every
     * second; it is started only after the image loads.
     */
    CountDownTimer countDownTimer;
    ImageLoader imageLoader;

    /**
     * Host activities implement this to learn that the splash is over; isError is true only when
     * the image load reports an error.
     */
    public interface SplashCallback {
        void finishSplash(boolean isError);
    }

    private void initView() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(advInfo.href);

        // An href that parses to an action with a non-empty TrackPosition parameter is reported as
        // a position exposure; any other href, including one that does not parse, uses the generic
        // exposure id.
        NdActionHelper.NdAction action = NdActionHelper.NdAction.parse(advInfo.href);
        if (action != null && !TextUtils.isEmpty(action.getParameter("TrackPosition"))) {
            Analytics.trackPositionExposure(action.getParameter("TrackPosition"), urls);
        } else {
            Analytics.trackExposure(80010000L, urls);
        }

        platformIcon = rootView.findViewById(R.id.plathform_icon);
        timerLayout = rootView.findViewById(R.id.ll_adv_timer);
        timerText = rootView.findViewById(R.id.et_adv_timer);
        loadingImage = rootView.findViewById(R.id.loading);

        imageLoader = GlideLoader.getInstance();
        countDownTimer = new CountDownTimer(advInfo.duration * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds one to the whole seconds left so the label never shows 0 while the timer
                // runs: with 2400 ms left it shows 2 + 1 = 3.
                String timer = ResourceUtils.getString(com.fenberen.pay.base.R.string.skip_text) + " " + ((millisUntilFinished / 1000) + 1);
                timerText.setText(timer);
            }

            @Override
            public void onFinish() {
                notifyFinish(false);
            }
        };

        // Fallback: if no load callback removes this within 5000 ms, the splash ends as a normal
        // finish rather than an error.
        rootView.postDelayed(timeoutRunnable, 5000L);

        try {
            File file = new File(advInfo.saveFilePath);
            // The callback reaches the fragment only through a weak reference, so a pending load
            // does not keep a destroyed fragment alive; each callback returns early once the
            // reference is cleared.
            WeakReference<SimpleSplashFragment> weakFragment = new WeakReference<>(this);
            GlideLoader.getInstance().getBitmap(getActivity(), file, new LoadCallback() {
                @Override
                public void onSuccess(String fileName, Bitmap sourceBitmap) {
                }

                @Override
                public void onFileReady(File file, Bitmap sourceBitmap) {
                    SimpleSplashFragment fragment = weakFragment.get();
                    if (fragment == null) {
                        return;
                    }

                    // Nothing is shown when the fragment is detached, its activity is destroyed or
                    // the bitmap is already recycled; the timeout then stays armed and still ends
                    // the splash.
                    if (!fragment.isAdded() || fragment.getActivity().isDestroyed() || sourceBitmap.isRecycled()) {
                        return;
                    }

                    if (fragment.rootView != null) {
                        fragment.rootView.removeCallbacks(fragment.timeoutRunnable);
                    }
                    fragment.splashDrawable = new BitmapDrawable(fragment.getResources(), sourceBitmap);
                    if (fragment.loadingImage != null) {
                        fragment.loadingImage.setBackground(null);
                        fragment.loadingImage.setImageDrawable(fragment.splashDrawable);
                    }
                    fragment.timerLayout.setVisibility(View.VISIBLE);
                    fragment.timerText.setVisibility(View.VISIBLE);
                    // The platform icon is hidden only for a full-screen ad (isFllScreen == 1); it
                    // stays visible otherwise, including when advInfo is null.
                    fragment.platformIcon.setVisibility(fragment.advInfo == null ? View.VISIBLE : fragment.advInfo.isFllScreen == 1 ? View.GONE : View.VISIBLE);
                    // The countdown starts only here, so the ad's duration counts from when the
                    // image appears.
                    fragment.countDownTimer.start();
                }

                @Override
                public void onError() {
                    SimpleSplashFragment fragment = weakFragment.get();
                    if (fragment == null) {
                        return;
                    }

                    if (fragment.rootView != null) {
                        fragment.rootView.removeCallbacks(fragment.timeoutRunnable);
                    }
                    // A load error ends the splash with isError true, but only while the fragment
                    // is still attached.
                    if (fragment.isAdded()) {
                        fragment.notifyFinish(true);
                    }
                }
            });

        } catch (Exception e) {
            // An exception while starting the load is only logged; the timeout armed above then
            // ends the splash.
            LogUtils.logException(e);
        }

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click that ClickUtils.canClick rejects for this view id and 1000 ms interval
                // is still passed to the auto-track helper but does nothing else.
                if (!ClickUtils.canClick(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Analytics.trackClick(80020000L);
                if (countDownTimer != null) {
                    // Cancelling first stops onFinish from calling notifyFinish a second time.
                    countDownTimer.cancel();
                }
                notifyFinish(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!ClickUtils.canClick(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A tap on the ad records its href in app settings under SPLASH_KEY and then ends
                // the splash like a skip; the fragment itself does not open the link.
                AppSettings.getInstance().putString(SPLASH_KEY, advInfo.href);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                notifyFinish(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Leaves the splash if the image has not been loaded in time.
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyFinish(false);
        }
    };

    /**
     * Reaches the host only while the fragment is attached and its activity implements
     * SplashCallback; otherwise the call is dropped, so triggers that arrive after detachment do
     * nothing.
     */
    private void notifyFinish(boolean isError) {
        if (isAdded() && getActivity() instanceof SplashCallback) {
            ((SplashCallback) (getActivity())).finishSplash(isError);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.advInfo = (PandaAdvInfo) getArguments().getSerializable(SPLASH_DATA_KEY);

        ImmersionBar.with(this).init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initView run only on the first call; later calls return the
        // cached view, so listeners, timers and the load are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.splash_layout, null);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The image view is cleared before the bitmap is recycled, so it no longer holds a
        // drawable whose bitmap is gone.
        try {
            if (loadingImage != null) {
                loadingImage.setBackground(null);
                loadingImage.setImageDrawable(null);
            }
            if (splashDrawable != null) {
                Bitmap bitmap = splashDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                splashDrawable = null;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        if (rootView != null) {
            // Removing the timeout and cancelling the countdown keep either one from calling
            // notifyFinish after destruction.
            rootView.removeCallbacks(timeoutRunnable);
            rootView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * This override and the four below only call super and then forward the lifecycle event to the
     * Sensors Data auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
