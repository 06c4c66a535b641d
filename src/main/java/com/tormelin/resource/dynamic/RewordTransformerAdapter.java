/*
 * Adapts a DynamicViewTarget to Reword's AbstractViewTransformer. It reports the target's view
 * type and attribute names as the supported attributes, and passes each transform, with its view
 * and attribute-to-resource-id map, straight to apply.
 */
package com.tormelin.resource.dynamic;

import android.view.View;

import dev.b3nedikt.reword.transformer.AbstractViewTransformer;

import java.util.Map;
import java.util.Set;

/**
 * Lets a DynamicViewTarget act as a Reword view transformer.
 */
class RewordTransformerAdapter<T extends View> extends AbstractViewTransformer<T> {
    private final DynamicViewTarget<T> target;

    RewordTransformerAdapter(DynamicViewTarget<T> target) {
        this.target = target;
    }

    @Override
    public Class<T> getViewType() {
        return target.getViewType();
    }

    @Override
    public Set<String> getSupportedAttributes() {
        return target.getAttributes();
    }

    @Override
    public void transform(T view, Map<String, Integer> attrs) {
        target.apply(view, attrs);
    }
}
