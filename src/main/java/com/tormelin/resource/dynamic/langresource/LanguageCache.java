/*
 * Stores translations as one JSON object file per locale under files/languages, named by the
 * language tag. get parses the file afresh on each call into a new map, which is empty when there
 * is no text. put merges the given strings over get's result and rewrites the whole file. Both
 * methods lock the instance, so a read-merge-write is not interleaved with another call. Values
 * are stored with String.valueOf, so only plain text is kept.
 */
package com.tormelin.resource.dynamic.langresource;

import android.content.Context;

import com.tormelin.commonlib.utils.FileUtils;
import com.tormelin.commonlib.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Translations by locale and string resource name, kept in the app's files (languages/TAG.json, one
 * file a locale), so that the strings of a language switched to are there again at the next start.
 */
public class LanguageCache {
    private final File dir;

    public LanguageCache(Context context) {
        // The directory is not created here; put creates it before writing.
        dir = new File(context.getFilesDir(), "languages");
    }

    public synchronized Map<String, CharSequence> get(Locale locale) {
        Map<String, CharSequence> strings = new HashMap<>();
        String text = FileUtils.readFile(file(locale));
        // A null result from readFile yields an empty map.
        if (text != null) {
            try {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    strings.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                LogUtils.e("LanguageCache", "unreadable " + file(locale), e);
            }
        }
        return strings;
    }

    public synchronized void put(Locale locale, Map<String, ? extends CharSequence> strings) {
        // On the same key the new string wins. Keys absent from strings are kept, so put never
        // removes a translation.
        Map<String, CharSequence> held = get(locale);
        held.putAll(strings);
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, CharSequence> entry : held.entrySet()) {
                json.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (JSONException e) {
            LogUtils.e("LanguageCache", "unwritable " + locale, e);
            // When a value cannot be stored, the file is left untouched.
            return;
        }
        dir.mkdirs();
        FileUtils.writeFile(file(locale), json.toString());
    }

    private File file(Locale locale) {
        // For example, Locale("pt", "BR") maps to pt-BR.json.
        return new File(dir, locale.toLanguageTag() + ".json");
    }
}
