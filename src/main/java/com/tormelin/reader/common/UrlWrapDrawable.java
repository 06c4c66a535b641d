/*
 * A drawable wrapper that draws nothing visible, since it wraps a transparent ColorDrawable, and
 * keeps the URL string passed to its constructor.
 */
package com.tormelin.reader.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class UrlWrapDrawable extends DrawableWrapper {
    private String url;
    public UrlWrapDrawable(String url) {
        super(new ColorDrawable(Color.TRANSPARENT));
        this.url = url;
    }


}
