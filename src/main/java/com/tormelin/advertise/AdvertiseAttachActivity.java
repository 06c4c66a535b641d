/*
 * Bare activity whose only job is to show an already-loaded RewardAdvertise and then finish.
 * launch puts the loader, extras and listener in static pending fields rather than the Intent,
 * then starts the activity. onCreate posts startLoading to the main handler. startLoading moves
 * the pending values into instance fields, clears the statics, and calls showAd with a wrapper
 * that finishes the activity on close or error. onDestroy releases the wrapper and disposes the
 * loader.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.bookread.common.ReadCommonHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.frame.MainThreadHelper;

import java.lang.ref.WeakReference;

public class AdvertiseAttachActivity extends AppCompatActivity {
    public static final String KEY_CREATE_LOAD_ACTIVITY = "key_create_load_activity";

    /**
     * These slots hold a single pending request, so a second launch made before startLoading runs
     * overwrites the first.
     */
    private static RewardAdvertise pendingLoader;
    private static Bundle pendingExtras;
    private static RewardVediolAdvertiseListener pendingListener;

    public RewardAdvertise loader;
    public Bundle extras;
    public RewardVediolAdvertiseListener listener;

    private RewardVideoAdvertiseAdapter rewardAdapter;

    private void startLoading() {
        // If the activity died before the posted task ran, the pending request is dropped so the
        // statics stop referencing it.
        if (isDestroyed() || isFinishing()) {
            clearPendingState();
            return;
        }
        RewardAdvertise pl = pendingLoader;
        RewardVediolAdvertiseListener pli = pendingListener;
        if (pl == null) {
            clearPendingState();
            finish();
            return;
        }
        // Without a listener, the loaded ad is disposed instead of shown.
        if (pli == null) {
            pl.dispose();
            clearPendingState();
            finish();
            return;
        }
        loader = pl;
        listener = pli;
        extras = pendingExtras;
        // The slots are emptied before showAd, so a later launch starts clean while this activity
        // keeps its own copies.
        clearPendingState();
        // The callbacks hold the activity only weakly and check that it is still alive before
        // finishing it.
        WeakReference<AdvertiseAttachActivity> ref = new WeakReference<>(this);
        rewardAdapter = new RewardVideoAdvertiseAdapter(listener) {
            @Override
            public void onAdClose(AdSdkType sdkType, AdType adType, String adSpaceId, String appPublicKey) {
                // super runs first, so the wrapped listener hears about the close before the
                // activity finishes.
                super.onAdClose(sdkType, adType, adSpaceId, appPublicKey);
                AdvertiseAttachActivity activity = ref.get();
                if (AppCommonUtils.isActivityGone(activity)) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onAdError(AdvertiseError error) {
                super.onAdError(error);
                AdvertiseAttachActivity activity = ref.get();
                if (AppCommonUtils.isActivityGone(activity)) {
                    return;
                }
                activity.finish();
            }
        };
        loader.showAd(this, extras, rewardAdapter);
    }

    private static void clearPendingState() {
        pendingLoader = null;
        pendingExtras = null;
        pendingListener = null;
    }

    public static void launch(Context context, RewardAdvertise loader, Bundle extras, RewardVediolAdvertiseListener advertiseListener) {
        pendingLoader = loader;
        pendingExtras = extras;
        pendingListener = advertiseListener;
        Intent intent = new Intent(context, AdvertiseAttachActivity.class);
        // NEW_TASK lets launch start the activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadCommonHelper.setWindowStyle(this, true);
        if (ReadCommonHelper.needsCompat()) {
            ReadCommonHelper.applyCompat(this);
        }
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable e) {}

        WeakReference<AdvertiseAttachActivity> ref = new WeakReference<>(this);
        // startLoading is deferred to the main handler, so it runs after onCreate has returned.
        MainThreadHelper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseAttachActivity activity = ref.get();
                if (AppCommonUtils.isActivityGone(activity)) {
                    return;
                }
                activity.startLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter and the loader taken over in startLoading are released here.
        if (rewardAdapter != null) {
            rewardAdapter.clear();
            rewardAdapter = null;
        }

        if (loader != null) {
            loader.dispose();
            loader = null;
        }
        listener = null;
        extras = null;
        super.onDestroy();
    }
}
