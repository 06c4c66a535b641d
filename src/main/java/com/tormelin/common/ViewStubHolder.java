package com.tormelin.common;

import android.view.View;
import android.view.ViewStub;

/**
 * Holds a ViewStub that is inflated only once valid data arrives; hidden again when the data
 * stops being valid.
 */
public class ViewStubHolder<T> {
    private final ViewStub viewStub;
    private View inflatedView;
    /** The inflated view (null until the stub is inflated). */
    protected View contentView;
    private T data;

    public ViewStubHolder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void bind(T data) {
        this.data = data;
        if (!isDataValid(data)) {
            if (inflatedView != null) {
                inflatedView.setVisibility(View.GONE);
            }
            return;
        }
        if (inflatedView == null) {
            inflatedView = viewStub.inflate();
            contentView = inflatedView;
            onInflate(inflatedView);
            bindViews(inflatedView);
            initView(inflatedView);
        }
        inflatedView.setVisibility(View.VISIBLE);
        bindData(inflatedView, data);
        refreshStyle();
    }

    public boolean isInflated() {
        return inflatedView != null;
    }

    public boolean isVisible() {
        return isShowing();
    }

    /** Binds the held data again (after a change of the data in place). */
    public void refreshView() {
        if (inflatedView != null && isDataValid(data)) {
            bindData(inflatedView, data);
        }
    }

    /** Applies the day or night look to the inflated view. */
    public void refreshStyle() {
        if (inflatedView == null) {
            return;
        }
        applyTheme();
        updateForeground();
    }

    protected void bindViews(View inflatedView) {
    }

    protected void initView(View inflatedView) {
    }

    protected void applyTheme() {
    }

    protected void updateForeground() {
    }

    /** Shows data (the same as bind). */
    public void bindData(T data) {
        bind(data);
    }

    /** Applies the current day or night look again. */
    public void updateTheme() {
        refreshStyle();
    }

    /** Restarts the countdown the view shows, if any. */
    public void startCountdown() {
    }

    /** Updates the view for a state that changed with time (a countdown, a claim). */
    public void onRefresh() {
    }

    public boolean isShowing() {
        return inflatedView != null && inflatedView.getVisibility() == View.VISIBLE;
    }

    public T getData() {
        return data;
    }

    protected void onInflate(View inflatedView) {
    }

    protected boolean isDataValid(T data) {
        return data != null;
    }

    protected void bindData(View inflatedView, T data) {
    }

    public void onPageSelected() {
    }
}
