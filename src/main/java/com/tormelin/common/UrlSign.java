package com.tormelin.common;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs the query of an action URL: the query as given, then sign=, the MD5 (lower-case hex) of
 * that query text.
 */
public class UrlSign {
    public static String sign(String query, Context context) throws Exception {
        if (TextUtils.isEmpty(query)) {
            return query;
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder sign = new StringBuilder();
        for (byte b : md5.digest(query.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        return query + "&sign=" + sign;
    }
}
