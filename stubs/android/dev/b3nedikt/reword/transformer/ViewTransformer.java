package dev.b3nedikt.reword.transformer;

import android.view.View;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Reword's view transformer (dev.b3nedikt.reword, not served by Maven Central):
 * sets the texts of one view type from the string resource ids its layout attributes named.
 */
public interface ViewTransformer<T extends View> {
    Class<T> getViewType();

    Set<String> getSupportedAttributes();

    void transform(T view, Map<String, Integer> attrs);
}
