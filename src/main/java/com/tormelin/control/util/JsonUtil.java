/*
 * Helpers over org.json objects. They cover a character-level pretty-printer for JSON text, a copy
 * that re-clones Date values, flattening to a string map, a merge that fills only missing keys,
 * and a string getter that tolerates null. Most failures are swallowed or logged through
 * ControlLog rather than thrown.
 */
package com.tormelin.control.util;

import com.tormelin.control.network.exceptions.InvalidDataException;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * A negative indent appends nothing; the closing-bracket branch can reach one on unbalanced
     * input.
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        try {
            for (int i = 0; i < indent; i++) {
                sb.append('\t');
            }
        } catch (Exception e) {
        }
    }


    //格式化json数据，好看的，可读的
    public static String formatJson(String json) {
        // Works on raw characters without parsing, so it accepts invalid JSON and keeps any
        // existing whitespace. For example, {"a":1} becomes an open brace, a newline, a tab,
        // "a":1, a newline and a close brace.
        try {
            if (json == null || "".equals(json)) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            char last = '\0';
            char current = '\0';
            int indent = 0;
            boolean isInQuotationMarks = false;
            for (int i = 0; i < json.length(); i++) {
                last = current;
                current = json.charAt(i);
                switch (current) {
                    case '"':
                        // A quote preceded by a backslash counts as escaped and does not toggle
                        // the in-string state.
                        if (last != '\\') {
                            isInQuotationMarks = !isInQuotationMarks;
                        }
                        sb.append(current);
                        break;
                    case '{':
                    case '[':
                        sb.append(current);
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            //缩进层级一次加一
                            indent++;
                            appendIndent(sb, indent);
                        }
                        break;
                    case ']':
                    case '}':
                        if (!isInQuotationMarks) {
                            sb.append('\n');
                            //缩进层级一次减一
                            indent--;
                            appendIndent(sb, indent);
                        }
                        sb.append(current);
                        break;
                    case ',':
                        sb.append(current);
                        // Commas inside strings stay inline, so string contents are never split
                        // across lines.
                        if (last != '\\' && !isInQuotationMarks) {
                            sb.append('\n');
                            appendIndent(sb, indent);
                        }
                        break;

                    // Backslashes are not copied to the output; they only affect the checks on the
                    // previous character.
                    case '\\':
                        break;
                    default:
                        sb.append(current);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            ControlLog.logException(e);
        }
        return "";
    }

    public static JSONObject copyJson(JSONObject json) throws InvalidDataException {
        if (json == null) {
            return null;
        }
        try {
            //レコードのJSONクローンを作成
            JSONObject copy = new JSONObject(json.toString());
            Iterator<String> iKeys = json.keys();
            while (iKeys.hasNext()) {
                String key = iKeys.next();
                Object value = json.get(key);
                //JSONのdateはDateになるので、これはクローンせねばならない
                if (value instanceof Date) {
                    Date date = new Date(((Date) value).getTime());
                    copy.put(key, date);
                }
            }
            json = copy;
        } catch (JSONException e) {
        }
        // If a JSONException occurs, the original object is returned rather than a copy.
        return json;
    }


    public static Map<String, String> toStringMap(JSONObject json) {
        // Null input and empty input both return null, not an empty map.
        if (null == json || json.length() <= 0)
            return null;

        Map<String, String> map = new HashMap<>();
        Iterator<String> keysIterator = json.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            // optString turns non-string values into their text form.
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static void mergeJson(JSONObject json, JSONObject source) {
        try {
            Iterator<String> iKeys = json.keys();
            while (iKeys.hasNext()) {
                final String key = iKeys.next();
                // Keys that source already has are kept as they are; only missing keys are copied
                // from json into source.
                if (!source.has(key)) {
                    Object value = json.get(key);
                    // Date values are stored as text formatted for Locale.CHINA, except under the
                    // key $time, which keeps its Date.
                    if (value instanceof Date && !"$time".equals(key)) {
                        value = DateUtil.formatDate((Date) value, Locale.CHINA);
                    }
                    source.put(key, value);
                }
            }
        } catch (Exception e) {
            // An exception stops the merge, leaving in source the keys copied so far.
            ControlLog.logException(e);
        }
    }

    public static String getStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        // A missing key and an explicit JSON null both give null.
        if (jsonObject.has(key) && !jsonObject.isNull(key)) {
            return jsonObject.getString(key);
        } else {
            return null;
        }
    }
}
