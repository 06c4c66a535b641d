package com.tormelin.bookread.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.tormelin.bookread.text.warehouse.PageSlot;

/**
 * The page turn of the paged reading view: it follows the finger (or a programmatic turn) as a
 * touch point moving across the view and draws the current page and the one it turns to at
 * that point. Direction 2 turns to the next page (the page leaves to the left), 1 to the
 * previous one (it comes back from the left), as the reading view's turn codes: 1 and 2 complete
 * a turn, 65 and 66 cancel a previous or next turn.
 */
public class PageAnimator {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_NEXT = 2;
    public static final int DIRECTION_PREV = 1;

    private int viewWidth;
    private int viewHeight;
    private final PointF downPoint = new PointF();
    private final PointF lastPoint = new PointF();
    private final PointF touchPoint = new PointF();
    private float offsetX;
    private float offsetY;
    private int direction;
    private int turnDirection;
    private int touchState;
    private int alpha = 255;
    private boolean animating;
    private boolean running;
    private boolean active;
    private boolean touching;
    private Paint paint;

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            animating = false;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** 0 down, 1 up, 2 moving. */
    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    public int getTouchState() {
        return touchState;
    }

    public void stop() {
        animating = false;
        running = false;
        active = false;
        touching = false;
    }

    // ---- direction ----

    public void setDirection(int direction) {
        this.direction = direction;
        this.turnDirection = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setTurnDirection(int turnDirection) {
        this.turnDirection = turnDirection;
        this.direction = turnDirection;
    }

    public int getTurnDirection() {
        return turnDirection;
    }

    /**
     * The turn a touch at x, y starts (action: 0 down, 2 move, 1 up): once the finger has moved
     * sideways from its down point, next when it went left; else next on the right half.
     */
    public int getTurnDirection(float x, float y, int action) {
        float dx = x - downPoint.x;
        int result = action != 0 && Math.abs(dx) > getTouchSlop() ? (dx < 0 ? DIRECTION_NEXT : DIRECTION_PREV)
                : (x >= viewWidth / 2f ? DIRECTION_NEXT : DIRECTION_PREV);
        setTurnDirection(result);
        return result;
    }

    // ---- points ----

    public PointF getTouchPoint() {
        return new PointF(touchPoint.x, touchPoint.y);
    }

    /** No finger is on the page, so a programmatic turn must place the touch point first. */
    public boolean needsStartPoint() {
        return !touching;
    }

    /** Where a turn in direction starts: the bottom corner on the side the page leaves from. */
    public PointF getStartPoint(int direction) {
        return direction == DIRECTION_PREV ? new PointF(1, viewHeight - 1) : new PointF(viewWidth - 1, viewHeight - 1);
    }

    public PointF getTurnPoint(int direction) {
        return getStartPoint(direction);
    }

    /** Where a completed turn in direction ends. */
    public PointF getTargetPoint(int direction) {
        return direction == DIRECTION_PREV ? new PointF(viewWidth, viewHeight - 1) : new PointF(-viewWidth, viewHeight - 1);
    }

    public void setDownPoint(float x, float y, boolean fromTouch) {
        downPoint.set(x, y);
        lastPoint.set(x, y);
        touchPoint.set(x, y);
        touching = fromTouch;
    }

    public void setLastPoint(float x, float y, boolean fromTouch) {
        lastPoint.set(x, y);
    }

    public void setCurrentPoint(float x, float y, boolean fromTouch) {
        lastPoint.set(touchPoint);
        touchPoint.set(x, y);
    }

    public void setPosition(float x, float y) {
        setPosition(x, y, false);
    }

    public void setPosition(float x, float y, boolean fromTouch) {
        touchPoint.set(x, y);
    }

    public void moveTo(float x, float y, boolean fromTouch) {
        setCurrentPoint(x, y, fromTouch);
        running = true;
    }

    public void begin(float x, float y) {
        setDownPoint(x, y, false);
        running = true;
        active = true;
    }

    public void finish(float x, float y, boolean fromTouch) {
        touchPoint.set(x, y);
        running = false;
        animating = false;
        touching = false;
    }

    public void flingTo(float x, float y) {
        setCurrentPoint(x, y, false);
    }

    public void scrollTo(float x, float y) {
        setCurrentPoint(x, y, false);
    }

    public void scrollMove(float x, float y) {
        offsetY = y;
        setCurrentPoint(x, y, true);
    }

    public void touchDown(float x, float y, boolean fromTouch) {
        setDownPoint(x, y, fromTouch);
        touchState = 0;
    }

    public void touchMove(float x, float y, boolean fromTouch) {
        setCurrentPoint(x, y, fromTouch);
        touchState = 2;
    }

    public void touchUp(float x, float y, boolean fromTouch) {
        setCurrentPoint(x, y, fromTouch);
        touchState = 1;
        touching = false;
    }

    public void slideDown(float x, float y) {
        touchDown(x, y, true);
    }

    public void slideMove(float x, float y) {
        touchMove(x, touchPoint.y == 0 ? y : touchPoint.y, true);
    }

    public void slideUp(float x, float y) {
        touchUp(x, y, true);
    }

    public void onTouchStart(float x, float y) {
        touchDown(x, y, false);
    }

    public void onTouchMove(float x, float y) {
        touchMove(x, y, false);
    }

    public void onTouchEnd(float x, float y) {
        touchUp(x, y, false);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Distance a finger moves before a turn starts. */
    public float getTouchSlop() {
        return 8 * Resources.getSystem().getDisplayMetrics().density;
    }

    // ---- animation ----

    public int getCurlDuration(int turn) {
        return 400;
    }

    public int getSlideDuration(int turn) {
        return 300;
    }

    /** The move from the touch point that completes turn 2 (next) or 1 (previous). */
    public Point getCurlDistance(int turn) {
        float targetX = turn == DIRECTION_PREV ? viewWidth : -viewWidth;
        return new Point((int) (targetX - touchPoint.x), 0);
    }

    public Point getSlideDistance(int turn) {
        float targetX = turn == DIRECTION_PREV ? viewWidth : 0;
        float startX = turn == DIRECTION_PREV ? touchPoint.x - downPoint.x : viewWidth + touchPoint.x - downPoint.x;
        return new Point((int) (targetX - startX), 0);
    }

    /** The move back to the start that cancels turn 66 (next) or 65 (previous). */
    public Point getCancelDistance(int turn) {
        float targetX = turn == 65 ? 0 : viewWidth;
        return new Point((int) (targetX - touchPoint.x), 0);
    }

    /** How far the page has moved sideways, 0 .. view width. */
    private float shift() {
        float dx = touchPoint.x - downPoint.x;
        return Math.max(-viewWidth, Math.min(viewWidth, dx));
    }

    private void draw(PageSlot slot, Canvas canvas, float left) {
        if (slot != null) {
            slot.draw(canvas, (int) left, 0, paint);
        }
    }

    /** The page curl, drawn as the current page sliding off above the next one. */
    public void drawTurnEffect(Canvas canvas, PageSlot current, PageSlot adjacent, int direction) {
        drawSlideEffect(canvas, current, adjacent, direction);
    }

    /** The pages side by side, moved by the finger's way. */
    public void drawSlideEffect(Canvas canvas, PageSlot current, PageSlot adjacent, int direction) {
        if (canvas == null) {
            return;
        }
        int saved = paint == null ? 255 : paint.getAlpha();
        if (paint != null) {
            paint.setAlpha(alpha);
        }
        float dx = shift();
        if (direction == DIRECTION_PREV) {
            draw(current, canvas, 0);
            draw(adjacent, canvas, Math.min(0, -viewWidth + Math.max(0, dx)));
        } else {
            draw(adjacent, canvas, 0);
            draw(current, canvas, Math.min(0, dx));
        }
        if (paint != null) {
            paint.setAlpha(saved);
        }
    }

    /** Vertical turn: the pages one below the other, moved by the scroll offset. */
    public void drawScrollEffect(Bitmap background, Canvas canvas, PageSlot current, PageSlot adjacent, int direction) {
        if (canvas == null) {
            return;
        }
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        int dy = (int) offsetY;
        if (current != null) {
            current.draw(canvas, 0, dy, paint);
        }
        if (adjacent != null) {
            adjacent.draw(canvas, 0, direction == DIRECTION_PREV ? dy - viewHeight : dy + viewHeight, paint);
        }
    }
}
