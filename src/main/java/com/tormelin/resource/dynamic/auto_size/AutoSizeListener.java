/*
 * Callback passed to AutoSizeScale.scaleView along with each view scaled after inflation.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.view.View;

import androidx.annotation.NonNull;

public interface AutoSizeListener {
    void onViewInflated(@NonNull View view);
}
