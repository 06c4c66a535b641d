package com.tormelin.reader.utils;

import android.content.Context;

import com.tormelin.bookread.text.textpanel.TextPanelSetup;
import com.tormelin.bookread.util.BookReadUtils;

/**
 * Sets up the reading engine at start-up. ApplicationReader runs it off the main thread in the
 * main process and inline in the others.
 */
public class ReaderInitUtils {
    public static void init(Context context, boolean isMainProcess) {
        if (context == null) {
            return;
        }
        BookReadUtils.init(context);
        TextPanelSetup.init(context);
    }
}
