package com.tormelin.frame.inflate;

import android.view.View;

/**
 * Owns a piece of UI built from a layout: gives its root view, binds data of type T into it,
 * refreshes it when shown again and releases what it holds when destroyed.
 */
public abstract class InflateViewHolder<T> {
    public abstract View getContentView();

    public void bindData(T data) {
    }

    public void refresh() {
    }

    public void destroy() {
    }
}
