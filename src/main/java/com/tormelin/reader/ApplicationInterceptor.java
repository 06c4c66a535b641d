package com.tormelin.reader;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.resource.dynamic.auto_size.AutoSizeListener;

/**
 * The application's hook into dynamic resources: it is told of each view that AutoSizeManager
 * sizes. The app adds nothing to the scaling, so views are left as scaled.
 */
public class ApplicationInterceptor implements AutoSizeListener {
    @Override
    public void onViewInflated(@NonNull View view) {
    }
}
