package com.tormelin.bookread.util;

import android.app.Application;
import android.content.Context;

import com.tormelin.bookread.BookReadApp;

/**
 * Start-up of the reading engine: it learns the application it runs in, which its settings,
 * resources and files are read through.
 */
public class BookReadUtils {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            BookReadApp.init((Application) app);
        } else if (context instanceof Application) {
            BookReadApp.init((Application) context);
        }
    }
}
