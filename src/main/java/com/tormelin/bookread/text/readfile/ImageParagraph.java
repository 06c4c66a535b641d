/*
 * Shows the paragraph image from ReadSettings centred across the typeset width. layout() places it
 * at the given y and reserves 10dp below it. draw() paints it at half alpha while touched, and a
 * tap is passed to TextActionHelper.handleImageClick.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextActionHelper;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.util.ReaderUtils;

public class ImageParagraph extends AbstractParagraph implements ParagraphDecoration, HitTestable {


	private static boolean DEBUG_LOG = true;

	private Bitmap image;

	private float topY = 0;

	private float bottomY = 0;

	private float spacing = 0;
	RectF bounds;

	public ImageParagraph(StringBuffer data, BaseTypesetter ts) {
        super(data);

        image = ReadSettings.getInstance().getParagraphImage();
        bounds = new RectF();

        int width = ts.getWidth(), imageWidth = image.getWidth();

        // Centres with integer division: a width of 1080 and an image of 200 give left 440 and
        // right 640. Top and bottom are set later by layout().
        bounds.left = (width - imageWidth) / 2;

        bounds.right = (width + imageWidth) / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Drawn only from the call where isLastLine() is true.
        if (!this.isLastLine()) return;

        int tmp = paint.getAlpha();

        paint.setDither(true);

        if (isTouching()) {
            paint.setAlpha(128);
        }

        canvas.drawBitmap(image, bounds.left, bounds.top, paint);

        paint.setAlpha(tmp);
    }

    @Override
    public float layout(float x, float y, int drawHeight) {

        topY = y;

        bounds.top = y;

        bounds.bottom = y + image.getHeight();

        // The 10dp below the image counts toward spacing and toward the isTouchInside band, but
        // hitTest uses only the image bounds.
        bottomY = bounds.bottom + ReaderUtils.dpToPxInt(10);

        spacing = bottomY - topY;

        return bottomY;
    }

    /**
     * The copy shares the bitmap but gets its own RectF, so laying out the copy does not move the
     * original.
     */
    public ImageParagraph(ImageParagraph other) {
        super(other);

        this.image = other.image;
        this.topY = other.topY;
        this.bottomY = other.bottomY;

        this.spacing = other.spacing;
        this.bounds = new RectF(other.bounds);
    }

    @Override
    public float getTop() {
        return topY;
    }

    @Override
    protected boolean hitTest(float x, float y) {
        return this.bounds.contains(x, y);
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    public boolean isTouchInside(int mode, float y) {
        return y >= topY && y <= bottomY;
    }


    @Override
    protected void onTap(int x, int y) {
        TextActionHelper.handleImageClick();
    }

    @Override
    protected void onTouchDown() {
        invalidate();
    }

    @Override
    protected void onTouchUp() {
        invalidate();
    }
}
