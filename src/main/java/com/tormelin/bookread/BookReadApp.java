package com.tormelin.bookread;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * Process-wide facts of the reading engine: the application it runs in and the default sizes of
 * body and title text (in sp).
 */
public class BookReadApp {
    /** Body text size in sp used where the reader's own size does not apply. */
    public static int defaultTextSize = 18;

    /** Chapter title size in sp. */
    public static int titleTextSize = 22;

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** The application set by init, else the one the process is running. */
    public static Application getInstance() {
        return application != null ? application : ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return getInstance();
    }

    /** First-line indent of body paragraphs is on in every locale the app ships. */
    public static boolean isIndentEnabled() {
        return true;
    }

    /** Locale the text is broken into graphemes with. */
    public static Locale getLocale() {
        Context context = getInstance();
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
