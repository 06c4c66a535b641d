package com.tormelin.bookread.util;

import android.icu.text.Transliterator;

import java.util.HashMap;

/**
 * Simplified/traditional Chinese character tables for TextConverter, built once from the
 * platform's ICU transliterators over the CJK unified ideographs. Phrase tables hold the
 * multi-character mappings; ICU maps character by character here, so they start empty.
 */
public class ChineseDictionary {
    private static final int CJK_START = 0x4E00;
    private static final int CJK_END = 0x9FFF;

    private static ChineseDictionary instance;

    private final HashMap<String, String> simplifiedChars = new HashMap<>();
    private final HashMap<String, String> traditionalChars = new HashMap<>();
    private final HashMap<String, String> simplifiedPhrases = new HashMap<>();
    private final HashMap<String, String> traditionalPhrases = new HashMap<>();

    private ChineseDictionary() {
        Transliterator toSimplified = Transliterator.getInstance("Hant-Hans");
        Transliterator toTraditional = Transliterator.getInstance("Hans-Hant");
        for (int c = CJK_START; c <= CJK_END; c++) {
            String ch = String.valueOf((char) c);
            String s = toSimplified.transliterate(ch);
            if (!s.equals(ch) && s.length() == 1) {
                simplifiedChars.put(ch, s);
            }
            String t = toTraditional.transliterate(ch);
            if (!t.equals(ch) && t.length() == 1) {
                traditionalChars.put(ch, t);
            }
        }
    }

    public static synchronized ChineseDictionary getInstance() {
        if (instance == null) {
            instance = new ChineseDictionary();
        }
        return instance;
    }

    /** Drops the tables; the next getInstance builds them again. */
    public static synchronized void reload() {
        instance = null;
    }

    /** Traditional character to simplified. */
    public HashMap<String, String> getSimplifiedChars() {
        return simplifiedChars;
    }

    /** Simplified character to traditional. */
    public HashMap<String, String> getTraditionalChars() {
        return traditionalChars;
    }

    public HashMap<String, String> getSimplifiedPhrases() {
        return simplifiedPhrases;
    }

    public HashMap<String, String> getTraditionalPhrases() {
        return traditionalPhrases;
    }
}
