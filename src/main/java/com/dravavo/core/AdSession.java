package com.dravavo.core;

import android.view.View;

/**
 * One shown ad: its view, whether it has started, and the observer told when the app goes to the
 * background or comes back.
 */
public class AdSession {

    public interface Observer {
        void onAppForegroundChanged(boolean isForeground);
    }

    private final View adView;
    private final Observer observer;
    private boolean started;

    public AdSession(View adView, Observer observer) {
        this.adView = adView;
        this.observer = observer;
    }

    public View getAdView() {
        return adView;
    }

    public Observer getObserver() {
        return observer;
    }

    public boolean isStarted() {
        return started;
    }
}
