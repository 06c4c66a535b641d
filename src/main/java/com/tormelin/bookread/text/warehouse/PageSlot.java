package com.tormelin.bookread.text.warehouse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tormelin.bookread.text.textpanel.TextPage;

/**
 * One of the three drawers of the paged reading view: it holds the page shown at its place
 * (the current page or a neighbour) and draws it, from the page's bitmap once that is drawn.
 */
public class PageSlot {
    private TextPage page;
    private boolean needRedraw = true;
    private boolean paused;

    /** Puts page into the slot; it is drawn afresh. */
    public void bindPage(TextPage page) {
        setPage(page);
    }

    public void setPage(TextPage page) {
        this.page = page;
        this.needRedraw = true;
    }

    public TextPage getPage() {
        return page;
    }

    /** A page is in the slot and it has content to show. */
    public boolean isPrepared() {
        return page != null && page.valid && page.hasParagraphs();
    }

    public boolean isNeedRedraw() {
        return needRedraw;
    }

    public void setNeedRedraw(boolean needRedraw) {
        this.needRedraw = needRedraw;
    }

    /** Marks the page for drawing again; with force its drawn highlights are dropped too. */
    public void refresh(boolean force) {
        needRedraw = true;
        if (force && page != null) {
            page.resetDrawState();
        }
    }

    /** Draws the page with its top left corner at left, top. */
    public void draw(Canvas canvas, int left, int top, Paint paint) {
        if (canvas == null || page == null || paused) {
            return;
        }
        if (page.needRedraw) {
            page.getHighlighter().draw();
            page.needRedraw = false;
        }
        Bitmap bitmap = page.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
        needRedraw = false;
    }

    /** Draws the page at its place in the scrolled column, y from the view's top. */
    public void drawAtOffset(Canvas canvas, float y) {
        draw(canvas, 0, (int) y, null);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        needRedraw = true;
    }

    /** Empties the slot; the page itself stays with the page cache. */
    public void clear() {
        page = null;
        needRedraw = true;
    }

    public void recycle() {
        clear();
    }

    public void release() {
        clear();
        paused = false;
    }
}
