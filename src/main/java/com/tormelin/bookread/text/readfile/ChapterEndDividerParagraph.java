/*
 * Draws the end-of-chapter mark: an icon centred in the page width with a thin gradient line on
 * each side, in a day or a night variant chosen from ReadSettings at draw time. The constructor
 * decodes both icons and builds all four gradients from the typesetter width. layout fixes the
 * vertical position and height, and draw paints only on the last line. clearCache frees the
 * bitmaps, which copies share.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;

public class ChapterEndDividerParagraph extends AbstractParagraph implements ParagraphDecoration, HitTestable {
    private static boolean sEnabled = true;

    private float top, bottom, height;

    /**
     * Icon box height; together with iconWidth it sets the decode target in loadIcon, and it sets
     * the paragraph height in layout.
     */
    int iconSize = DensityUtils.dp2px(21f);
    int iconWidth = DensityUtils.dp2px(17f);

    int dayIconRes = R.drawable.text_read_chapter_end_icon_day;
    int nightIconRes = R.drawable.text_read_chapter_end_icon_night;

    /**
     * Horizontal space between the icon and each divider line.
     */
    int gap = DensityUtils.dp2px(20f);

    LinearGradient dayLeftGradient;
    LinearGradient nightLeftGradient;

    LinearGradient dayRightGradient;
    LinearGradient nightRightGradient;

    int viewWidth;

    /**
     * Icon rectangle. The constructor sets left and right, and layout sets top and bottom.
     */
    RectF bounds;

    private Bitmap dayBitmap;
    private Bitmap nightBitmap;

    public ChapterEndDividerParagraph(StringBuffer buffer, BaseTypesetter typesetter) {
        super(buffer);

        dayBitmap = loadIcon(dayIconRes);
        nightBitmap = loadIcon(nightIconRes);

        bounds = new RectF();

        int maxWidth = typesetter.getWidth();

        viewWidth = maxWidth;

        // Integer division centres the icon. Example: a width of 1080 and an iconWidth of 51 give
        // left 514 and right 565.
        bounds.left = (maxWidth - iconWidth)/2;
        bounds.right = (maxWidth + iconWidth)/2;

        // Stops at 0 and 0.5 bring the left line to full color halfway from the margin to the
        // icon. With CLAMP it then stays solid up to the gap.
        dayLeftGradient = new LinearGradient(LayoutMetrics.horizontalMargin, 0.5F, bounds.left - gap, 0.5F,
                new int[]{Color.parseColor("#00ffffff"), Color.parseColor("#e0e0e0")}, new float[]{0f, 0.5F},
                Shader.TileMode.CLAMP);

        // Mirror of the left gradient: solid from the gap to halfway, then fading over the second
        // half toward the right margin.
        dayRightGradient = new LinearGradient(bounds.right + gap, 0.4F, viewWidth - LayoutMetrics.horizontalMargin, 0.4F,
                new int[]{Color.parseColor("#e0e0e0"), Color.parseColor("#00ffffff")}, new float[]{0.5f, 1f},
                Shader.TileMode.CLAMP);

        // Night variants use the same geometry with darker colors.
        nightLeftGradient = new LinearGradient(LayoutMetrics.horizontalMargin, 0.5F, bounds.left - gap, 0.5F,
                new int[]{Color.parseColor("#00000000"), Color.parseColor("#262626")}, new float[]{0f, 0.5F},
                Shader.TileMode.CLAMP);

        nightRightGradient = new LinearGradient(bounds.right + gap, 0.4F, viewWidth - LayoutMetrics.horizontalMargin, 0.4F,
                new int[]{Color.parseColor("#262626"), Color.parseColor("#00000000")}, new float[]{0.5f, 1f},
                Shader.TileMode.CLAMP);
    }

    private Bitmap loadIcon(int iconResId) {
        // Decodes in two passes: the first reads only the image size, the second decodes with a
        // sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(BookReadApp.getContext().getResources(), iconResId, options);

        int expectSize = Math.max(iconSize, iconWidth);

        int originalSize = Math.max(options.outHeight, options.outWidth);

        // Example: a 200px image and a 63px target give floor(3.17) = 3. BitmapFactory rounds the
        // sample size down to a power of two, so the icon decodes at half size, 100px, not exactly
        // at the target.
        int inSampleSize = (int) Math.floor(originalSize / (float) expectSize);

        // set inSampleSize
        options.inSampleSize = inSampleSize;

        // To load data
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(BookReadApp.getContext().getResources(), iconResId, options);
    }

    @Override
    public void clearCache() {
        try { // to bitmap recycled in memory
            dayBitmap.recycle();

            dayBitmap = null;
        } catch (Exception e) {
            LogUtils.printException(e);
        }

        try { // to bitmap recycled in memory
            nightBitmap.recycle();

            nightBitmap = null;
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Nothing is drawn unless the base class reports this as the last line.
        if (!isLastLine()) {
            return;
        }

        // The lines sit at the icon's vertical centre raised by 2dp, and they are 2px tall.
        float y = (bounds.top + bounds.bottom) / 2 - DensityUtils.dp2px(2f);

        boolean isDay = ReadSettings.getInstance().isDayMode();

        // The caller's shader is saved and put back around each line, so the shared paint keeps
        // its shader.
        Shader shader = paint.getShader();

        // draw left divider line
        paint.setShader(isDay ? dayLeftGradient : nightLeftGradient);

        // The line starts at x 0 but the gradient starts at the margin, so CLAMP fills the part
        // before it with the first color.
        canvas.drawRect(0, y - 1, bounds.left - gap, y + 1, paint);

        paint.setShader(shader);

        // draw right divider line
        Shader shaderRight = paint.getShader();

        paint.setShader(isDay ? dayRightGradient : nightRightGradient);

        canvas.drawRect(bounds.right + gap, y - 1, viewWidth, y + 1, paint);

        paint.setShader(shaderRight);

        int color = paint.getAlpha();

        paint.setDither(true);

        // The icon is drawn at its decoded size, at the top-left corner of bounds.
        canvas.drawBitmap(isDay ? dayBitmap : nightBitmap, bounds.left, bounds.top, paint);

        // restore the paint's alpha
        paint.setAlpha(color);
    }

    @Override
    public float layout(float lastDx, float lastDy, int maxSize) {
        this.top = lastDy;
        bounds.top = lastDy;

        this.bounds.bottom = bounds.top + iconSize;

        this.bottom = this.bounds.bottom + ReaderUtils.dpToPxInt(5f + 5f);

        height = this.bottom - this.top;

        return bottom;
    }

    public ChapterEndDividerParagraph(ChapterEndDividerParagraph paragraph) {
        // Sizes and resource ids come again from the field initializers. Bitmaps and gradients are
        // shared, while bounds gets its own RectF, so laying out the copy does not move the
        // source.
        super(paragraph);

        this.top = paragraph.top;
        this.gap = paragraph.gap;
        this.bottom = paragraph.bottom;
        this.height = paragraph.height;
        this.viewWidth = paragraph.viewWidth;
        this.dayBitmap = paragraph.dayBitmap;
        this.nightBitmap = paragraph.nightBitmap;

        this.dayLeftGradient = paragraph.dayLeftGradient;
        this.nightLeftGradient = paragraph.nightLeftGradient;
        this.dayRightGradient = paragraph.dayRightGradient;
        this.nightRightGradient = paragraph.nightRightGradient;

        this.bounds = new RectF(paragraph.bounds);
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
