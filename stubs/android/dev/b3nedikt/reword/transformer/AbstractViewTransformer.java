package dev.b3nedikt.reword.transformer;

import android.view.View;

/**
 * Stand-in for Reword's AbstractViewTransformer (dev.b3nedikt.reword, not served by Maven Central).
 */
public abstract class AbstractViewTransformer<T extends View> implements ViewTransformer<T> {
}
