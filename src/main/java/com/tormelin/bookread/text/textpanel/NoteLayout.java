package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.bookread.book.NoteBean;

/**
 * The selection a long press starts on the reading page to make a note: the band of lines
 * between where the press began and where the finger is, drawn over the text, and the popup
 * offered for it. It asks the reading view for what it needs through its Callback.
 */
public class NoteLayout {

    /** What the selection needs from the reading view. */
    public interface Callback {
        void sendMessage(int msg);

        Paint getPaint();

        void removeCallback(Runnable runnable);

        TextDraw.PageInfo getPageInfo(float offset, boolean needRightIndex);

        int getContentHeight();

        int getTextWidth();

        boolean isSelectionReversed();

        TextDraw.PageBitmap getClickTarget(float y);

        Context getContext();

        float getDrawYStart();

        int getHeight();

        PageRing<TextPage> getPageBitmaps();

        void setCurNoteBean(NoteBean curNoteBean);

        void invalidate();

        TextDraw.PageInfo getPageAtTouch(float touchEventY);

        int getEndIndex();

        boolean isMarkMode();

        void setLongPressing(boolean longPressState);

        float getTextRight();

        int getLeftMargin();

        void refreshCenterPage();

        View getView();

        int getStartIndex();

        int getTopMargin();

        float getPageTop(int index);
    }

    private static final int SELECTION_COLOR = 0x553B8CFF;

    private final Callback callback;
    private final Paint selectionPaint = new Paint();
    private MotionEvent downEvent;
    private boolean selecting;
    private boolean noting;
    private boolean popupShown;
    private float noteStartY;
    private float noteEndY;
    private float popupX;
    private float popupY;

    public NoteLayout(Callback callback) {
        this.callback = callback;
        selectionPaint.setColor(SELECTION_COLOR);
        selectionPaint.setStyle(Paint.Style.FILL);
    }

    public MotionEvent getDownEvent() {
        return downEvent;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public void setNoting(boolean noting) {
        this.noting = noting;
    }

    public float getNoteStartY() {
        return Math.min(noteStartY, noteEndY);
    }

    public float getNoteEndY() {
        return Math.max(noteStartY, noteEndY);
    }

    /** A finger went down; a running scroll ends the selection. */
    public void onDown(MotionEvent event, boolean scrolling) {
        if (downEvent != null) {
            downEvent.recycle();
        }
        downEvent = MotionEvent.obtain(event);
        if (scrolling) {
            clearSelection();
        }
    }

    /** Extends the selection to the finger; true while a selection takes the moves. */
    public boolean onMove(MotionEvent event) {
        if (!selecting) {
            return false;
        }
        noteEndY = event.getY();
        callback.invalidate();
        return true;
    }

    /** The selection or its popup takes the touch. */
    public boolean interceptTouch(MotionEvent event) {
        if (!selecting && !popupShown) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && selecting) {
            selecting = false;
            noting = true;
            popupShown = true;
            callback.invalidate();
        }
        return true;
    }

    /** A long press starts a selection at its line. */
    public void startNoteSelect(MotionEvent event) {
        selecting = true;
        noteStartY = noteEndY = event.getY();
        callback.setLongPressing(true);
        callback.invalidate();
    }

    /** The point lies in the selected band. */
    public boolean isNoteAt(float x, float y) {
        return (selecting || noting) && y >= getNoteStartY() && y <= getNoteEndY();
    }

    public void selectNoteAt(float y) {
        selecting = true;
        noteStartY = noteEndY = y;
        callback.invalidate();
    }

    public void cancelLongPress() {
        callback.setLongPressing(false);
    }

    /** Shows the popup for the selection at x, y. */
    public void showAt(float x, float y) {
        popupX = x;
        popupY = y;
        popupShown = true;
        callback.invalidate();
    }

    public float getPopupX() {
        return popupX;
    }

    public float getPopupY() {
        return popupY;
    }

    /** A y on the screen as an offset in the scrolled column. */
    public float toNoteOffset(float offset) {
        return offset - callback.getDrawYStart();
    }

    /**
     * The place in a range of bound for a press at pressY on a bar of length; speed scales it.
     */
    public long getLocation(float pressY, float length, float speed, float bound) {
        if (length <= 0) {
            return 0;
        }
        float ratio = Math.max(0f, Math.min(1f, pressY / length));
        return (long) (ratio * bound * (speed <= 0 ? 1f : 1f));
    }

    public void redraw(boolean force) {
        callback.invalidate();
    }

    private void drawBand(Canvas canvas, float top, float bottom) {
        if (canvas == null || !(selecting || noting)) {
            return;
        }
        float start = Math.max(top, getNoteStartY());
        float end = Math.min(bottom, getNoteEndY());
        if (end <= start) {
            end = start + callback.getPaint().getTextSize();
        }
        float left = callback.getLeftMargin();
        canvas.drawRect(left, start, Math.max(left, callback.getTextRight()), end, selectionPaint);
    }

    /** Scroll mode: the band inside the text area from top to bottom. */
    public void drawAt(Canvas canvas, int top, int bottom) {
        drawBand(canvas, top, bottom);
    }

    public void drawNormal(Canvas canvas) {
        drawBand(canvas, 0, callback.getHeight());
    }

    public void drawSliding(Canvas canvas) {
        drawBand(canvas, callback.getTopMargin(), callback.getHeight());
    }

    public void drawTop(Canvas canvas) {
        drawBand(canvas, 0, callback.getTopMargin());
    }

    public void clearSelection() {
        selecting = false;
        noting = false;
        popupShown = false;
        callback.setCurNoteBean(null);
        callback.invalidate();
    }

    public void reset() {
        clearSelection();
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
