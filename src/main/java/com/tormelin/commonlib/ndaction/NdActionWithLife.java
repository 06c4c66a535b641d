package com.tormelin.commonlib.ndaction;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * An action that lives as long as the activity it runs in: {@link #onDestroy()} is called when
 * that activity is destroyed.
 */
public class NdActionWithLife extends NdActionHelper {

    @Override
    void attach(android.content.Context context, android.app.Activity activity) {
        super.attach(context, activity);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onDestroy();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
    }
}
