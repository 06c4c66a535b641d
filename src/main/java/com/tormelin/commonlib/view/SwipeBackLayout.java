/*
 * Runs the drag through one ViewDragHelper built in init, which is fed this layout's touches. Its
 * callback keeps the first child moving vertically within this layout's height and reports each
 * move to the listener. On release it settles the child back to 0 or down to the layout's bottom.
 * computeScroll drives that settle frame by frame, and the closing flag blocks new captures and
 * finishes the activity once the child is idle.
 */
package com.tormelin.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A sheet that can be dragged down to close its screen: its first child follows the finger
 * downwards; let go past a third of the child's height (or flung down) it slides out and the
 * activity finishes, otherwise it slides back. The listener hears how far it is dragged.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Told while the sheet moves: the drag as a part of the sheet's height and of this layout's. */
    public interface SwipeBackListener {
        /**
         * Both values are the child's top divided by a height, capped at 1: a 600 px sheet in a
         * 1200 px layout, dragged 300 px, gives 0.5 and 0.25.
         */
        void onSwipeChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * A share of the sheet's own height, not the layout's: a 900 px sheet closes once it is
     * dragged past 270 px.
     */
    private static final float CLOSE_FRACTION = 0.3f;
    /**
     * The downward fling speed, in pixels per second as ViewDragHelper reports it, that closes the
     * sheet whatever the distance.
     */
    private static final float CLOSE_VELOCITY = 1500f;

    private ViewDragHelper dragHelper;
    private SwipeBackListener swipeBackListener;
    /**
     * Once true, it stays true: new captures are refused, so no later release can reset it.
     */
    private boolean closing;

    public SwipeBackLayout(Context context) {
        super(context);
        init();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return !closing && child == getChildAt(0);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the child's top between 0 and the layout's height, so the sheet cannot be
                // pulled upward.
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (swipeBackListener != null) {
                    // Guards against a zero height before layout, which would give an infinite or
                    // NaN fraction.
                    float anchor = changedView.getHeight() > 0 ? (float) top / changedView.getHeight() : 0f;
                    float screen = getHeight() > 0 ? (float) top / getHeight() : 0f;
                    swipeBackListener.onSwipeChanged(Math.min(anchor, 1f), Math.min(screen, 1f));
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Either test alone closes the sheet: a slow drag past 30% of its height, or a
                // quick downward flick from near the top.
                boolean close = releasedChild.getTop() > releasedChild.getHeight() * CLOSE_FRACTION || yvel > CLOSE_VELOCITY;
                closing = close;
                // Keeps the current left and settles either at the layout's height (off the
                // bottom) or back at 0; the invalidate starts computeScroll.
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), close ? getHeight() : 0);
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Finishes only after the slide-out animation stops, so the sheet is seen leaving
                // before the screen closes.
                if (state == ViewDragHelper.STATE_IDLE && closing) {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch that starts on the sheet drags it; touches beside it pass on.
        View sheet = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (sheet == null || !dragHelper.isViewUnder(sheet, (int) event.getX(), (int) event.getY()))) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of a gesture that started on the sheet coming to this
        // view.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as theme wrappers, until an Activity is found, and gives
     * null when there is none.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
