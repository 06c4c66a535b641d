package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * The "watch an ad" part of a pay panel: shows the ad offer of the chapter (AdmobAdDto20018) and
 * starts the rewarded ad through the offer's nd action. After an ad the offer cools down for
 * coolingDuration milliseconds (the configured freeze time).
 */
public abstract class WatchMultiAdPartAbsHolder extends BaseInfoPanel<AdmobAdDto20018> {

    public interface Listener {
        /** The part changed its look (a countdown step) and the page has to be drawn again. */
        default void requestRedraw() {
        }

        /** The user started an ad, so the pending unlock task of the page is cancelled. */
        default void onCancel() {
        }
    }

    public interface Callback extends Listener {
        @Override
        void onCancel();
    }

    protected final Listener listener;
    /** Hears the ad action's messages; null when the part needs none. */
    protected NdActionHandler rewardHandler;
    protected long coolingDuration;
    private boolean autoShow;

    public WatchMultiAdPartAbsHolder(ViewStub viewStub, Listener listener) {
        super(viewStub);
        this.listener = listener;
        this.coolingDuration = ConfigManager.getInstance().getConfig().getWatchAdFreezeTime() * 1000L;
    }

    @Override
    protected boolean isDataValid(AdmobAdDto20018 data) {
        return data != null;
    }

    /** Shows the part (onShow) as soon as it is bound, without waiting for the page. */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void update(AdmobAdDto20018 data) {
        super.update(data);
        if (autoShow && isShowing()) {
            onShow(rootView instanceof ViewGroup ? (ViewGroup) rootView : null);
        }
    }

    public AdmobAdDto20018 getCurrentAd() {
        return model;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /** Starts the ad of item through its nd action. */
    protected void watchAd(AdmobAdDto20018 item) {
        if (item == null || rootView == null) {
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
        Activity activity = ActivityUtils.getActivity(rootView);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).executeNdAction(item.ndactionLink, rewardHandler);
        }
    }

    public void onShow(ViewGroup parent) {
    }

    public void onDetach() {
    }

    @Override
    public void recycle() {
        onDetach();
        super.recycle();
    }

    @Override
    public void cancel() {
        onDetach();
    }
}
