package com.tormelin.bookread.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TurnListener;

import java.io.File;

/**
 * Bitmap helpers of the reader: rounding covers, rendering drawables, recycling, and the pictures
 * embedded in chapter text (scaled to the page width, at most the page height).
 */
public class BitmapRounder {
    /** Width and height of an image resource, read without decoding its pixels. */
    public static class ImageSize {
        public int width;
        public int height;
    }

    private static int maxHeight = Integer.MAX_VALUE;

    public static void setMaxHeight(int height) {
        maxHeight = height > 0 ? height : Integer.MAX_VALUE;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Round image: the largest centred circle of the bitmap. */
    public static Bitmap round(Bitmap src) {
        if (src == null) {
            return null;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        return roundWithRadius(square, size / 2);
    }

    public static Bitmap roundWithRadius(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap of the drawable's state set; when that state has no bitmap the fallback state's
     * is used.
     */
    public static Bitmap stateBitmap(StateListDrawable drawable, int[] state, int[] fallbackState) {
        drawable.setState(state);
        Bitmap bitmap = drawableToBitmap(drawable.getCurrent());
        if (bitmap == null) {
            drawable.setState(fallbackState);
            bitmap = drawableToBitmap(drawable.getCurrent());
        }
        return bitmap;
    }

    public static ImageSize loadResourceImage(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(BookReadApp.getInstance().getResources(), resId, options);
        ImageSize size = new ImageSize();
        size.width = Math.max(0, options.outWidth);
        size.height = Math.max(0, options.outHeight);
        return size;
    }

    /** Folder the pictures of a chapter sit in: the assistant path if set, else the chapter file's folder. */
    public static String getChapterName(String htmlPath, String assistantPath) {
        if (!TextUtils.isEmpty(assistantPath)) {
            return assistantPath;
        }
        if (TextUtils.isEmpty(htmlPath)) {
            return "";
        }
        File parent = new File(htmlPath).getParentFile();
        return parent == null ? "" : parent.getPath();
    }

    private static String picturePath(String text, String htmlPath, String assistantPath) {
        return getChapterName(htmlPath, assistantPath) + "/" + text.trim();
    }

    private static int pageWidth() {
        return BookReadApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height the picture named by text takes on the page (0 when it cannot be read). */
    public static int measureBitmapText(String text, String htmlPath, String assistantPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath(text, htmlPath, assistantPath), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        return scaledHeight(options.outWidth, options.outHeight, pageWidth());
    }

    private static int scaledHeight(int w, int h, int width) {
        int height = (int) ((long) h * width / w);
        return Math.min(height, maxHeight);
    }

    /**
     * Draws the picture of block onto the page at y, scaled to the page width and at most the
     * page height; returns the height it takes. A picture that does not fit below y is drawn only
     * when isForce is set.
     */
    public static int drawBitmapBlock(TextPage page, TurnListener.TextBlock block, Paint paint, float y, boolean isForce) {
        Bitmap picture = BitmapFactory.decodeFile(picturePath(block.text, block.htmlPath, block.assistantPath));
        if (picture == null) {
            return 0;
        }
        Bitmap target = page.getBitmap();
        int width = target != null ? target.getWidth() : pageWidth();
        int height = scaledHeight(picture.getWidth(), picture.getHeight(), width);
        int drawWidth = (int) ((long) picture.getWidth() * height / picture.getHeight());
        if (target != null && (isForce || y + height <= maxHeight)) {
            float left = (width - drawWidth) / 2f;
            new Canvas(target).drawBitmap(picture, null, new RectF(left, y, left + drawWidth, y + height), paint);
        }
        recycle(picture);
        return height;
    }
}
