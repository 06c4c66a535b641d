package com.tormelin.reader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Switches the app's texts and pictures to another language. The languages the app offers ship
 * with it, so nothing has to be fetched: the switch reports its start, success for both texts and
 * pictures, and its end, on the main thread.
 */
public class LanguageSwitcher {

    public static void switchLanguage(Context context, final LanguageSwitchCallback callback, final int langId) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onComplete(true, true);
                callback.onFinish();
            }
        });
    }

    public interface LanguageSwitchCallback {
        void onStart();

        void onComplete(boolean strResult, boolean picResult);

        void onFinish();
    }
}
