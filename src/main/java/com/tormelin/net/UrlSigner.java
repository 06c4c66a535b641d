/*
 * Derives a short signature for a URL from its query parameters. It sorts them by name, leaves out
 * the sign parameter and nickname, joins the rest as "key=value, " pairs and returns the decimal
 * String.hashCode of that text. null comes back for an empty URL, a URL with no parameters besides
 * sign, or any exception during parsing.
 */
package com.tormelin.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 描述：给URL生成签名
 */
public class UrlSigner {
    public static String buildUrlSignature(String url) {
        String signText = null;
        try {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                // TreeMap orders keys by natural String order, so the same parameters in any order
                // give the same text. getQueryParameter returns the decoded first value of a
                // repeated key.
                Map<String, String> sortMap = new TreeMap<>();
                for (String key : queryParameterNames) {
                    // sign is skipped regardless of case, so the signature never covers itself.
                    if (TextUtils.isEmpty(key) || key.equalsIgnoreCase("sign")) {
                        continue;
                    }

                    String value = uri.getQueryParameter(key);
                    sortMap.put(key, value);
                }

                String nicknameKey = "nickname";

                if (sortMap.size() > 0) {
                    for (Map.Entry<String, String> entry : sortMap.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // nickname is excluded only in this exact lowercase spelling, and null
                        // values are skipped. For example, b=2&a=1&sign=x gives the text "a=1,
                        // b=2, " before hashing.
                        if (!TextUtils.isEmpty(key) && !key.equals(nicknameKey) &&  value != null) {
                            sb.append(key).append("=").append(value).append(", ");
                        }
                    }
                    // String.hashCode is an int, so the returned signature can be negative and may
                    // start with a minus sign.
                    signText = String.valueOf(sb.toString().hashCode());
                }
            }
        } catch (Exception ignored) {
        }
        return signText;
    }
}
