package com.tormelin.common;

import android.view.View;
import android.view.ViewStub;

/**
 * A part of a screen kept in a ViewStub. bind(data) inflates the stub the first time there is data
 * the part can show (bindView sets up the inflated views once), then fills (bindData) and shows
 * it; data it can't show hides it. refresh() fills it again from the data it holds.
 */
public abstract class StubViewHolder<T> {
    protected final ViewStub stub;
    /** The inflated part; null until the stub is inflated. */
    protected View view;
    /** The data shown. */
    protected T response;

    public StubViewHolder(ViewStub stub) {
        this.stub = stub;
    }

    public void bind(T data) {
        response = data;
        if (!hasData(data)) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        if (view == null) {
            if (stub == null || stub.getParent() == null) {
                return;
            }
            view = stub.inflate();
            bindView(view);
        }
        view.setVisibility(View.VISIBLE);
        bindData(view, data);
    }

    public void refresh() {
        bind(response);
    }

    public boolean hasData(T data) {
        return data != null;
    }

    public abstract void bindView(View view);

    public abstract void bindData(View view, T data);
}
