package com.tormelin.resource.dynamic;

import android.view.View;

import java.util.Map;
import java.util.Set;

/**
 * A view type whose texts are set again from the string resources its layout attributes name.
 */
public interface DynamicViewTarget<T extends View> {
    Class<T> getViewType();

    Set<String> getAttributes();

    void apply(T view, Map<String, Integer> attrs);
}
