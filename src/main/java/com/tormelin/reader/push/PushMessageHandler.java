package com.tormelin.reader.push;

import android.content.Context;

import com.fenberen.push.base.PushMessage;
import com.tormelin.commonlib.utils.AppSettings;

/**
 * Takes a push that arrives while the app runs: it is kept in AppSettings, where the start flow
 * (GuideActivity) finds it and runs its action when the app is next brought to the front.
 */
public class PushMessageHandler {
    public static void handle(Context context, PushMessage message) {
        if (message == null) {
            return;
        }
        AppSettings.getInstance().setPushMessage(message);
    }
}
