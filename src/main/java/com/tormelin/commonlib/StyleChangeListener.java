package com.tormelin.commonlib;

public class StyleChangeListener {
    /** MMKV keys of the MD5 of the Google Play purchase history last sent to the server. */
    public static final String KEY_INAPP_HISTORY_MD5 = "key_inapp_history_md5";
    public static final String KEY_SUBS_HISTORY_MD5 = "key_subs_history_md5";
    /** MMKV key of the search history of one language (its language id). */
    public static final String SEARCH_HISTORY_KEY_FORMAT = "search_history_%1$d";
}
