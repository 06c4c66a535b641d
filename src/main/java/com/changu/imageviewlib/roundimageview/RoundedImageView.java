/*
 * Image view with three shapes. An oval is clipped through the view outline, corner radii are
 * clipped with a path in draw, and otherwise it stays square. onDraw adds an optional stroke
 * border along the same oval or rectangle. Every setter stores its value and invalidates, and the
 * shape is recomputed from the current size on each draw.
 */
package com.changu.imageviewlib.roundimageview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An image view clipped to an oval when set so, with an optional border drawn inside its edge.
 */
public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {
    private boolean oval;
    private int borderWidth;
    private ColorStateList borderColor;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Per-corner radii (two values a corner, clockwise from the top left), or null for none. */
    private float[] cornerRadii;
    private final Path cornerPath = new Path();

    public RoundedImageView(android.content.Context context) {
        this(context, null);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline is read whenever it is invalidated, so the oval follows size changes. It
        // only clips while setOval has turned clipToOutline on.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (oval) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        // Outline clipping is on only for ovals. Square and rounded-corner views keep their full
        // bounds here.
        setClipToOutline(oval);
        invalidateOutline();
        invalidate();
    }

    /** Rounds each corner with its own radius in pixels (0 keeps the corner square). */
    public void setCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner uses the same x and y radius. For example, setCorners(8, 0, 0, 8) gives
        // {8,8, 0,0, 0,0, 8,8}, which rounds only the left side.
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The oval takes precedence: with oval set, the corner radii are ignored and the outline
        // clip applies.
        if (cornerRadii == null || oval) {
            super.draw(canvas);
            return;
        }
        cornerPath.reset();
        // Rebuilt on every draw from the current width and height, so resizing needs no extra
        // call.
        cornerPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from leaking into whatever the parent
        // draws next.
        int save = canvas.save();
        canvas.clipPath(cornerPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setBorderColor(ColorStateList color) {
        this.borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No border unless both a positive width and a color are set.
        if (borderWidth <= 0 || borderColor == null) {
            return;
        }
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
        // A stroke is centred on its path, so insetting by half the width keeps the whole stroke
        // inside the view. Width 4 on a 100×100 view draws from 2 to 98. With corner radii set,
        // this rectangle is drawn inside the clip from draw, so the rounding cuts its corners.
        float half = borderWidth / 2f;
        if (oval) {
            canvas.drawOval(half, half, getWidth() - half, getHeight() - half, borderPaint);
        } else {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
