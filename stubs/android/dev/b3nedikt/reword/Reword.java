package dev.b3nedikt.reword;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import dev.b3nedikt.reword.transformer.TextViewViewTransformer;
import dev.b3nedikt.reword.transformer.ViewTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Reword (dev.b3nedikt.reword, not served by Maven Central): remembers, for each
 * inflated view a transformer handles, the string resource ids of its supported attributes, and
 * re-applies them through the transformer when a view tree is reworded. TextViews' texts and hints
 * are handled from the start, as the library's built-in transformer does.
 */
public final class Reword {
    private static final List<ViewTransformer<?>> transformers = new ArrayList<>();
    private static final Map<View, Map<String, Integer>> viewAttrs = new WeakHashMap<>();

    static {
        transformers.add(TextViewViewTransformer.INSTANCE);
    }

    private Reword() {
    }

    public static synchronized void addViewTransformer(ViewTransformer<?> transformer) {
        transformers.add(transformer);
    }

    /** Reads the attributes of a freshly inflated view and applies the matching transformers. */
    static void onViewInflated(View view, AttributeSet attrs) {
        if (view == null || attrs == null) {
            return;
        }
        Map<String, Integer> found = new HashMap<>();
        for (ViewTransformer<?> transformer : snapshot()) {
            if (!transformer.getViewType().isInstance(view)) {
                continue;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0 && transformer.getSupportedAttributes().contains(name)) {
                    found.put(name, resId);
                }
            }
        }
        if (!found.isEmpty()) {
            synchronized (Reword.class) {
                viewAttrs.put(view, found);
            }
            apply(view, found);
        }
    }

    public static void reword(View view) {
        if (view == null) {
            return;
        }
        Map<String, Integer> attrs;
        synchronized (Reword.class) {
            attrs = viewAttrs.get(view);
        }
        if (attrs != null) {
            apply(view, attrs);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reword(group.getChildAt(i));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void apply(View view, Map<String, Integer> attrs) {
        for (ViewTransformer transformer : snapshot()) {
            if (!transformer.getViewType().isInstance(view)) {
                continue;
            }
            Map<String, Integer> own = new HashMap<>();
            for (Map.Entry<String, Integer> e : attrs.entrySet()) {
                if (transformer.getSupportedAttributes().contains(e.getKey())) {
                    own.put(e.getKey(), e.getValue());
                }
            }
            if (!own.isEmpty()) {
                transformer.transform(view, own);
            }
        }
    }

    private static synchronized List<ViewTransformer<?>> snapshot() {
        return new ArrayList<>(transformers);
    }
}
