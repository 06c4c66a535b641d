package com.changu.imageviewlib.roundimageview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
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

    public RoundedImageView(android.content.Context context) {
        this(context, null);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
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
        setClipToOutline(oval);
        invalidateOutline();
        invalidate();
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
        if (borderWidth <= 0 || borderColor == null) {
            return;
        }
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
        float half = borderWidth / 2f;
        if (oval) {
            canvas.drawOval(half, half, getWidth() - half, getHeight() - half, borderPaint);
        } else {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
