/*
 * Abstract FrameLayout base for ad views, giving style changes and dispose empty default bodies
 * that subclasses may override.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AdvertiseWrapperView extends FrameLayout implements AdDisposable, StyleChangeListener {
    public AdvertiseWrapperView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStyleChange(int style) {

    }

    @Override
    public void dispose() {

    }
}
