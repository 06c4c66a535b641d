package dev.b3nedikt.reword.transformer;

import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Reword's built-in TextView transformer (dev.b3nedikt.reword, not served by Maven
 * Central): sets the text and hint of a TextView (and every view extending it) from the string
 * resources its layout named, through the view's resources, so that they show in the current
 * language.
 */
public final class TextViewViewTransformer implements ViewTransformer<TextView> {
    public static final TextViewViewTransformer INSTANCE = new TextViewViewTransformer();

    private static final Set<String> ATTRIBUTES = new HashSet<>(Arrays.asList("text", "android:text", "hint", "android:hint"));

    private TextViewViewTransformer() {
    }

    @Override
    public Class<TextView> getViewType() {
        return TextView.class;
    }

    @Override
    public Set<String> getSupportedAttributes() {
        return ATTRIBUTES;
    }

    @Override
    public void transform(TextView view, Map<String, Integer> attrs) {
        for (Map.Entry<String, Integer> e : attrs.entrySet()) {
            CharSequence value = view.getResources().getText(e.getValue());
            if (e.getKey().endsWith("text")) {
                view.setText(value);
            } else {
                view.setHint(value);
            }
        }
    }
}
