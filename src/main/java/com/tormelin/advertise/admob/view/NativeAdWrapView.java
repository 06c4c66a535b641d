/*
 * Container view into which a ViewAdvertise draws itself. bindAd accepts the adapter only while
 * this view has a parent and its activity is alive, and otherwise disposes the adapter at once.
 * dispose releases the held adapter, removes all children and detaches this view from its parent.
 */
package com.tormelin.advertise.admob.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdvertiseWrapperView;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.ViewAdvertise;

import com.tormelin.commonlib.common.ActivityUtils;

public class NativeAdWrapView extends AdvertiseWrapperView {

    /**
     * Set only by an accepted bindAd and released and nulled by dispose.
     */
    ViewAdvertise adapter;

    public NativeAdWrapView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStyleChange(int styleId) {
        super.onStyleChange(styleId);
    }

    public void bindAd(ViewAdvertise adapter, Bundle extras) {
        // Binding is refused for a null adapter, for a view not yet attached to a parent, or when
        // the hosting activity is destroyed.
        if (adapter == null || getParent() == null || ActivityUtils.isActivityDestroyed(ActivityUtils.getActivity(this))) {
            if (adapter != null) {
                // A refused adapter is disposed here so it is not left holding ad resources.
                adapter.dispose();
            }
            return;
        }
        this.adapter = adapter;
        adapter.showInView(this, extras);
    }

    @Override
    public void dispose() {
        super.dispose();

        BaseAdvertise baseAdvertise = adapter;
        if (null != baseAdvertise) {
            baseAdvertise.dispose();
            // Nulling the field makes a second dispose skip the adapter.
            adapter = null;
        }

        removeAllViews();

        // After detaching, getParent returns null, so any later bindAd on this view disposes its
        // adapter and returns.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
