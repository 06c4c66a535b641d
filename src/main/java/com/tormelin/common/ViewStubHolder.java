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
            onInflate(inflatedView);
        }
        inflatedView.setVisibility(View.VISIBLE);
        bindData(inflatedView, data);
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
