package com.tormelin.bookread.text.readfile;

import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.bookread.R;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * The single "watch an ad to unlock" part of the chapter pay panel (ads shown with adShowType 1):
 * a title and a button that starts the ad; the reward reaches the page through Callback.
 */
public class WatchAdPartHolder extends WatchMultiAdPartAbsHolder implements View.OnClickListener {

    public interface Callback {
        void onAdReward();
    }

    private final Callback callback;
    private TextView title;

    public WatchAdPartHolder(ViewStub viewStub, Callback callback) {
        super(viewStub, null);
        this.callback = callback;
        rewardHandler = new NdActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                // 9088: the ad action committed the reward to the server.
                if (msg.what == 9088) {
                    callback.onAdReward();
                }
            }
        };
    }

    @Override
    protected boolean isDataValid(AdmobAdDto20018 data) {
        return data != null && data.adShowType == 1;
    }

    @Override
    protected void bindViews(View contentView) {
        title = contentView.findViewById(R.id.title);
        contentView.setOnClickListener(this);
    }

    @Override
    protected void bindData(View content, AdmobAdDto20018 data) {
        if (title != null) {
            title.setText(data.titleFirstLine);
        }
    }

    @Override
    public void onClick(View v) {
        watchAd(model);
    }
}
