/*
 * Converts Chinese text between simplified and traditional forms by overwriting characters in a
 * StringBuffer, using phrase and character maps from ChineseDictionary. The scan walks left to
 * right, trying the longest match first: a 3-character phrase, then a 2-character phrase, then a
 * single character. The String methods wrap the in-place ones, and reloadDictionary makes
 * ChineseDictionary reload its maps.
 */
package com.tormelin.bookread.util;

import android.text.TextUtils;

import com.tormelin.commonlib.utils.LogUtils;

import java.util.HashMap;

public class TextConverter {

    /**
     * The instance is created lazily on the first call, without locking.
     */
    public static final TextConverter getInstance() {
        if (instance == null) {
            instance = new TextConverter();
        }
        return instance;
    }

    private static TextConverter instance;

    /**
     * Writes value over the buffer starting at index with setCharAt, so the buffer length never
     * changes. The replacement must fit inside the buffer from index onward.
     */
    private void writeChars(StringBuffer words, String value, int index, HashMap<String, String> charsMap) {
        for (int i = 0, len = value.length(); i < len; i++) {
            words.setCharAt(index + i, value.charAt(i));
        }
    }

    /**
     * 转换成简体
     */
    public String toSimplified(String words) {
        // Null or empty text is returned as it is.
        if (!TextUtils.isEmpty(words)) {
            StringBuffer value = new StringBuffer(words);
            toSimplifiedInPlace(value);
            return value.toString();
        }
        return words;
    }

    public void toSimplifiedInPlace(StringBuffer words) {
        HashMap<String, String> phrases = ChineseDictionary.getInstance().getSimplifiedPhrases();
        HashMap<String, String> chars = ChineseDictionary.getInstance().getSimplifiedChars();
        // With a buffer of length 5, a 3-character phrase matching at i = 0 is written over
        // positions 0..2 and the scan resumes at i = 3. There the 3-character window no longer
        // fits, so only the 2-character window 3..4 and then single characters are tried.
        for (int i = 0, len = words.length(); i < len; i++) {
            try {
                if (i + 2 < len && phrases.get(words.substring(i, i+3)) != null) {
                    writeChars(words, phrases.get(words.substring(i, i + 3)), i, chars);
                    i = i + 2;
                } else if (i + 1 < len && phrases.get(words.substring(i, i + 2)) != null) {
                    writeChars(words, phrases.get(words.substring(i, i + 2)), i, chars);
                    i++;
                } else if (chars.get(words.substring(i, i + 1)) != null) {
                    writeChars(words, chars.get(words.substring(i, i + 1)), i, chars);
                } else {
                    writeChars(words, words.substring(i, i + 1), i, chars);
                }
            } catch (NullPointerException e) {
                LogUtils.logError(e);
                break;
            }
        }
    }

    /**
     * 转换成繁体
     */
    public String toTraditional(String words) {
        if (!TextUtils.isEmpty(words)) {
            StringBuffer wordsBuf = new StringBuffer(words);
            toTraditionalInPlace(wordsBuf);
            return wordsBuf.toString();
        }
        return words;
    }

    public void toTraditionalInPlace(StringBuffer words) {
        HashMap<String, String> phrases = ChineseDictionary.getInstance().getTraditionalPhrases();
        HashMap<String, String> chars = ChineseDictionary.getInstance().getTraditionalChars();
        // Unlike toSimplifiedInPlace, a missing map returns early here and leaves the buffer
        // untouched.
        if (chars == null || phrases == null) {
            return;
        }
        for (int i = 0, len = words.length(); i < len; i++) {
            if (i + 2 < len && phrases.get(words.substring(i, i+3)) != null) {
                writeChars(words, phrases.get(words.substring(i, i + 3)), i, chars);
                i = i + 2;
            } else if (i + 1 < len && phrases.get(words.substring(i, i + 2)) != null) {
                writeChars(words, phrases.get(words.substring(i, i + 2)), i, chars);
                i++;
            } else if (chars.get(words.substring(i, i + 1)) != null) {
                writeChars(words, chars.get(words.substring(i, i + 1)), i, chars);
            } else {
                writeChars(words, words.substring(i, i + 1), i, chars);
            }
        }
    }

    /**
     * 重新加载字典
     */
    public void reloadDictionary() {
        ChineseDictionary.reload();
    }
}
