// Stand-in for RangeSeekBar's com.jaygoo.widget.RangeSeekBar (not served by Maven Central), in its
// single-thumb mode: a horizontal bar from min to max (0..100 unless setRange is called) with one
// thumb. Dragging moves the thumb and reports to the OnRangeChangedListener as from the user;
// setProgress moves it and reports as not from the user.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float value;
    private int progressDefaultColor = 0xffd7d7d7;
    private int progressColor = 0xff4bd962;
    private final SeekBar leftSeekBar = new SeekBar(this, true);
    private final SeekBar rightSeekBar = new SeekBar(this, false);
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setProgressDefaultColor(int progressDefaultColor) {
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = Math.max(min, max);
        value = clamp(value);
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    float getLeftValue() {
        return value;
    }

    float getRightValue() {
        return maxProgress;
    }

    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.value, maxProgress, false);
        }
    }

    private float clamp(float v) {
        return Math.max(minProgress, Math.min(maxProgress, v));
    }

    private float thumbRadius() {
        return Math.max(1f, getHeight() / 2f - getPaddingTop());
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float valueToX(float v) {
        float span = maxProgress - minProgress;
        float f = span == 0 ? 0 : (v - minProgress) / span;
        return trackLeft() + f * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        float f = width <= 0 ? 0 : (x - trackLeft()) / width;
        return clamp(minProgress + f * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Draws only a grey track, the coloured part up to the thumb and a plain white circle as the
     * thumb; unlike the library's bar, no thumb drawable, indicator or tick marks are ever drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float track = Math.max(2f, thumbRadius() / 4f);
        paint.setStrokeWidth(track);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressDefaultColor);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        float x = valueToX(value);
        paint.setColor(progressColor);
        canvas.drawLine(trackLeft(), cy, x, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float v = xToValue(x);
        if (v == value) {
            return;
        }
        value = v;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, maxProgress, true);
        }
    }
}
