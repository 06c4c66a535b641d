package com.tormelin.commonlib.smiley;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

/**
 * Turns smiley codes in user texts into spans. The app ships no smiley images, so every code
 * stays as its text and the result is the text as a spannable.
 */
public class Smileyhelper {
    private static final Smileyhelper instance = new Smileyhelper();

    public static Smileyhelper getInstance() {
        return instance;
    }

    public CharSequence replaceSmiley(CharSequence text) {
        return text == null ? "" : new SpannableStringBuilder(text);
    }

    public CharSequence parseSmiley(String text) {
        return parse(text);
    }

    public SpannableString parse(String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
