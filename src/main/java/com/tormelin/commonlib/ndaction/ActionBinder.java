package com.tormelin.commonlib.ndaction;

import android.view.View;

/**
 * Binds an action string to a view, so a click runs it.
 */
public class ActionBinder {

    public static void bindTrackPosition(View view, String action) {
        if (view == null) {
            return;
        }
        view.setTag(action);
        view.setOnClickListener(v -> {
            if (NdAction.isSupportNdAction(action)) {
                ActionDispatcher.with(v.getContext()).execute(action);
            }
        });
    }
}
