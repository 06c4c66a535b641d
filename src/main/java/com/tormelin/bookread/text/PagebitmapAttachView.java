package com.tormelin.bookread.text;

import android.content.Context;
import android.widget.FrameLayout;

import com.tormelin.bookread.text.textpanel.TextPage;

/**
 * The layer over a page that holds the page's embedded views (ads, pay panels, chapter-end
 * cards); it belongs to one page at a time and is pooled by the TextDraw.
 */
public class PagebitmapAttachView extends FrameLayout {
    /** The page whose views this layer holds. */
    public TextPage pageBitmap;

    public PagebitmapAttachView(Context context) {
        super(context);
    }
}
