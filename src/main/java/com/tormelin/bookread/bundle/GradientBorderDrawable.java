/*
 * Draws its bounds as a rounded rectangle filled by a LinearGradient. The gradient is rebuilt
 * whenever the bounds or the color positions change, so draw only reuses the cached rect and
 * paint. With fewer than two colors there is no shader, and a single color paints solid.
 */
package com.tormelin.bookread.bundle;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle filled with a linear gradient. The gradient runs from (startX, startY) to
 * (endX, endY), given as fractions of the bounds' width and height; positions (optional) place the
 * colors along it.
 */
public class GradientBorderDrawable extends Drawable {

    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final int[] colors;
    private final float radius;
    /**
     * Not final because setPositions can replace it after construction; it is used only when its
     * length matches colors.
     */
    private float[] positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientBorderDrawable(float startX, float startY, float endX, float endY, int[] colors, float radius) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.colors = colors;
        this.radius = radius;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
        // Rebuilds the shader at once with the current bounds, since onBoundsChange runs only when
        // the bounds change.
        updateShader(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader(bounds);
    }

    private void updateShader(Rect bounds) {
        rect.set(bounds);
        // LinearGradient needs at least two colors, and an empty rect has nothing to draw, so the
        // shader is dropped. With null or no colors the paint keeps whatever color it had.
        if (bounds.isEmpty() || colors == null || colors.length < 2) {
            paint.setShader(null);
            if (colors != null && colors.length == 1) {
                paint.setColor(colors[0]);
            }
            return;
        }
        // Positions of the wrong length are ignored, which spreads the colors evenly.
        float[] pos = positions != null && positions.length == colors.length ? positions : null;
        // Fractions map into pixels: for bounds 0,0,200,100 with start 0,0.5 and end 1,0.5, the
        // gradient line runs from (0,50) to (200,50).
        paint.setShader(new LinearGradient(
                bounds.left + bounds.width() * startX, bounds.top + bounds.height() * startY,
                bounds.left + bounds.width() * endX, bounds.top + bounds.height() * endY,
                colors, pos, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded corners is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
