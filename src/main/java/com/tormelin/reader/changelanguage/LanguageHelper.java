package com.tormelin.reader.changelanguage;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.common.ActivityTracker;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.reader.activity.MainActivity;

import java.util.Locale;

/**
 * The app's language as links and actions ask for it: an action may switch the app to a language
 * (the app's screens are made again in it); a link that opens a book records the book, so the
 * language choice can follow the book the user came for.
 */
public class LanguageHelper {
    private static String linkBookId;

    /**
     * Stores the language (a tag such as "en" or "pt-BR") and restarts the main screen in it. The
     * current language is left as it is when the tag is empty or already in use.
     */
    public static void switchLanguage(String languageTag) {
        if (TextUtils.isEmpty(languageTag)) {
            return;
        }
        Locale locale = Locale.forLanguageTag(languageTag.replace('_', '-'));
        if (locale.equals(LocaleUtils.getLocale(AppEnv.getAppContext()))) {
            return;
        }
        LocaleUtils.setLocale(AppEnv.getAppContext(), locale);
        LocaleUtils.initLocale(AppEnv.getAppContext());
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (top != null && !top.isFinishing()) {
            MainActivity.relaunch(top);
        }
    }

    /**
     * The book a link opened.
     */
    public static void recordBookId(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            linkBookId = bookId;
        }
    }

    /**
     * A book opened from the clipboard link; in the background it is only recorded.
     */
    public static void checkBookLanguage(String bookId, boolean isBackground) {
        recordBookId(bookId);
    }

    /**
     * A book opened from a deep link on the first start.
     */
    public static void switchBookLanguage(String bookId) {
        recordBookId(bookId);
    }
}
