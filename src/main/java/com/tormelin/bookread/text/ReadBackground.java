/*
 * Keeps one screen-sized RGB_565 bitmap holding the reading background and draws it, or parts of
 * it, into page canvases. A BackgroundThread renders the bitmap. It erases it to the background
 * color, decodes the configured image with down-sampling, fills with the image's bottom-left
 * pixel, and lays the image out through drawTiled. It then optionally adds edge shadows and posts
 * a message so listeners are notified on the main thread. A ReentrantLock is shared between the
 * renderer and the draw methods. Some draw methods skip drawing when tryLock fails, and others
 * skip when the lock is held, so the UI thread never waits for the renderer.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.warehouse.WorkerThread;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.utils.FileUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ReadBackground {
    /**
     * RGB_565 uses two bytes per pixel, half of ARGB_8888. A 1080×1920 background is about 4.1 MB
     * and has no alpha channel.
     */
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;
    private static final int MSG_BACKGROUND_CHANGED = 11;

    /**
     * Written only by the renderer while holding lock. The draw methods read it and check for null
     * or recycled first.
     */
    private Bitmap bitmap;
    private Handler handler;
    /**
     * A clamped shader over bitmap, created together with it. drawShadow composes it with a
     * gradient in page-turn modes.
     */
    private BitmapShader shader;

    static private ReadBackground instance;
    /**
     * Both start at the screen size. setSize can later change width, which drawShadow and
     * drawTiled's tile grid use.
     */
    private int width, height;
    private List<BackgroundListener> listeners = new ArrayList<BackgroundListener>();

    /**
     * Guards bitmap between the renderer and the drawing methods. Holding it marks a render step
     * in progress.
     */
    private ReentrantLock lock = new ReentrantLock();
    private BackgroundThread thread;

    private int counter = 0;

    private ReadBackground() {
        super();
        // The handler is bound to the main looper, so onChanged runs on the UI thread even though
        // the bitmap is rendered on BackgroundThread.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(@NonNull Message msg) {

                switch (msg.what) {
                    case MSG_BACKGROUND_CHANGED:
                        notifyListeners();
                        break;
                }
            }
        };

        // Read before the thread starts, so the first render already has a size.
        int[] sizes = ReaderUtils.getScreenSize();
        width = sizes[0];
        height = sizes[1];

        // The singleton owns a single render thread, started once here.
        thread = new BackgroundThread();
        thread.start();
    }

    /**
     * On OutOfMemoryError the allocation is tried once more. If both attempts fail it returns
     * null, and the renderer then stops without notifying listeners.
     */
    private Bitmap createBitmap() {
        int[] sizes = ReaderUtils.getScreenSize();

        try {
            return Bitmap.createBitmap(sizes[0], sizes[1], DEFAULT_CONFIG);
        } catch (OutOfMemoryError e) {
            LogUtils.logError(e);

            try {
                return Bitmap.createBitmap(sizes[0], sizes[1], DEFAULT_CONFIG);
            } catch (OutOfMemoryError e1) {
                LogUtils.logError(e1);
            }

            return null;
        }
    }

    /**
     * 获得单例对象
     *
     * @return
     */
    public static synchronized ReadBackground getInstance() {
        // Synchronized so concurrent first calls create only one instance, and therefore only one
        // render thread.
        if (instance == null) {
            instance = new ReadBackground();
        }
        return instance;
    }

    public void touchActivity(Activity activity) {
        activity.hashCode();
    }

    /**
     * 通知所有监听器背景发生了变化
     */
    private void notifyListeners() {
        BackgroundListener listener;
        Iterator<BackgroundListener> i = listeners.iterator();
        while (i.hasNext()) {
            listener = i.next();
            if (listener == null)
                continue;
            listener.onChanged();
        }
    }

    /**
     * Decodes the bookbox_right image on each call and recycles it in finally. The image is
     * stretched over a strip as wide as the image along the canvas's right edge, spanning the full
     * height. When rotated, the canvas is turned 90° and the rectangle is remapped to the swapped
     * dimensions. The lock is held only around the draw itself.
     */
    private void drawRightShadow(Canvas canvas, boolean rotated) {
        Resources r = AppEnv.getAppContext().getResources();
        Bitmap b = BitmapFactory.decodeResource(r, R.drawable.bookbox_right);
        try {
            RectF rect = new RectF(canvas.getWidth() - b.getWidth(), 0, canvas.getWidth(), canvas.getHeight());
            if (rotated) {
                canvas.rotate(90, canvas.getWidth() / 2, canvas.getWidth() / 2);
                rect.left = canvas.getHeight() - b.getWidth();
                rect.right = canvas.getHeight();
                rect.bottom = canvas.getWidth();
            }
            lock.lock();
            canvas.save();
            canvas.drawBitmap(b, null, rect, null);
            canvas.restore();
            lock.unlock();
        } finally {
            BitmapRounder.recycle(b);
        }

    }

    /**
     * The left counterpart of drawRightShadow. It picks the horizontal asset when rotated and
     * covers a strip of the image's width at x = 0 over the full height. The render path below
     * always passes rotated = false.
     */
    private void drawLeftShadow(Canvas canvas, boolean rotated) {
        Resources r;
        Bitmap b = null;

        try {
            r = BookReadApp.getContext().getResources();
            if (rotated) {
                b = BitmapFactory.decodeResource(r, R.drawable.bookbox_hori_left);
            } else {
                b = BitmapFactory.decodeResource(r, R.drawable.bookbox_left);
            }

            RectF rect = new RectF(0, 0, b.getWidth(), canvas.getHeight());
            if (rotated) {
                canvas.rotate(90, canvas.getWidth() / 2, canvas.getWidth() / 2);
                rect.bottom = canvas.getWidth();
            }
            lock.lock();
            canvas.save();
            canvas.drawBitmap(b, null, rect, null);
            canvas.restore();
            lock.unlock();
        } finally {
            BitmapRounder.recycle(b);
        }

    }


    /**
     * tryLock makes a frame draw no background rather than block while the renderer holds the
     * lock. Drawing errors are logged and the lock is always released.
     */
    public void drawBackground(Canvas canvas) {
        if (!lock.tryLock())
            return;

        try {
            if (bitmap != null && !bitmap.isRecycled())
                canvas.drawBitmap(bitmap, 0, 0, null);
        } catch (Throwable e) {
            LogUtils.logError(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * This method only checks isLocked, without acquiring the lock. It skips the draw while a
     * render step holds the lock and never waits.
     */
    public void drawBackgroundAt(Canvas canvas, int dx, int dy) {
        if (lock.isLocked())
            return;

        try {
            if (bitmap != null && !bitmap.isRecycled())
                canvas.drawBitmap(bitmap, dx, dy, null);
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    /**
     * The same rectangle is used as source and destination, so a region of the background is
     * copied in place without scaling.
     */
    public void drawBackgroundInRect(Canvas canvas, Rect rect) {
        if (rect == null)
            return;

        if (!lock.tryLock())
            return;

        try {
            if (bitmap != null && !bitmap.isRecycled())
                canvas.drawBitmap(bitmap, rect, rect, null);
        } catch (Throwable e) {
            Logger.d(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 绘制背景的指定矩形区域到画布上，类似drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint)，但是从背景的指定矩形区域复制区域块。
     *
     * @param canvas 画布
     * @param src    背景的矩形区域
     * @param dst    画布的矩形区域
     */
    public void drawBackgroundFromRect(Canvas canvas, Rect src, Rect dst) {
        // A null src is passed through, and Canvas.drawBitmap treats it as the whole bitmap scaled
        // into dst. Like drawBackgroundAt, this method does not acquire the lock.
        if (dst == null)
            return;

        if (lock.isLocked())
            return;

        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, src, dst, null);
            }
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    /**
     * 绘制折叠阴影
     *
     * @param canvas
     * @param paint
     * @param heightOffset 从顶部起始的 Y 轴偏移
     */
    public void drawShadow(Canvas canvas, Paint paint, int heightOffset, int shadowMaxHeight) {
        // Paints a vertical fade band from heightOffset to heightOffset + shadowMaxHeight. The
        // paint's shader and xfermode are saved first and restored at the end, so the caller's
        // paint is unchanged.
        int widthOffset = 0;
        int widthOffsetRight = 0;

        // Page edges affect the band only when a page-turn mode is set and the edge setting is on.
        // Otherwise both offsets stay 0.
        boolean isTurnMode = (ReadSettings.getInstance().getPageTurnMode() != 0)
                && (ReadSettings.getInstance().isPageEdgeEnabled());
        if (isTurnMode) {
            widthOffset = PageTurnHelper.getLeftOffset(PageTurnHelper.getPageMargins().left);
            widthOffsetRight = PageTurnHelper.getPageMargins().right;
        }

        Shader backShader = paint.getShader();
        Xfermode backXferMode = paint.getXfermode();

        // In mode 0, DST_OUT erases the destination by the gradient's alpha. The band changes from
        // untouched at the top to faded by the shadow color's alpha at the bottom.
        if (ReadSettings.getInstance().getPageTurnMode() == 0) {
            Shader tempShader = new LinearGradient(0, heightOffset, 0, heightOffset + shadowMaxHeight, Color.TRANSPARENT, ReadSettings.getInstance().getShadowColor(), Shader.TileMode.CLAMP);
            paint.setShader(tempShader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 用阴影直接裁剪掉背景不需要显示的部分
        } else {
            // In other modes the gradient is combined with the background shader through SRC_ATOP.
            // If the renderer holds the lock or no shader exists, the paint's current shader is
            // used unchanged.
            if (!lock.isLocked()) {
                Shader tempShader = new LinearGradient(0, heightOffset, 0, heightOffset + shadowMaxHeight, Color.TRANSPARENT, ReadSettings.getInstance().getBackgroundColor(), Shader.TileMode.CLAMP);
                if (shader != null) {
                    final ComposeShader composeShader = new ComposeShader(tempShader, shader, PorterDuff.Mode.SRC_ATOP);
                    paint.setShader(composeShader);
                }
            }
        }

        canvas.save();
        // Translating by -widthOffset cancels the rect's left inset, so the band starts at canvas
        // x = 0. For example, with width 1080, widthOffset 40 and widthOffsetRight 30, it covers x
        // from 0 to 1010.
        canvas.translate(-widthOffset, 0);
        canvas.drawRect(widthOffset, heightOffset, width - widthOffsetRight, heightOffset + shadowMaxHeight, paint);
        canvas.restore();

        paint.setShader(backShader);
        paint.setXfermode(backXferMode);
    }

    /**
     * 当前模式
     *
     * @return
     */
    public boolean isStretchMode() {
        // A blank tile mode counts as stretch, matching drawTiled, where an unknown mode falls
        // back to stretching.
        String imageDrawType = ReadSettings.getInstance().getBackgroundTileMode();
        if (StringUtils.isBlank(imageDrawType)
                || imageDrawType.equals("stretch")) {
            return true;
        }

        return false;
    }

    public void setSize(int width, int height) {
        // Non-positive sizes are ignored. Only the width is compared and stored, and height is
        // used just for this check.
        if (width <= 0 || height <= 0)
            return;

        if (this.width == width)
            return;

        this.width = width;

        // The worker is interrupted only when the width actually changes.
        interruptThread();
    }

    /**
     * 将图片铺平在dst指定Rect上
     *
     * @param canvas
     * @param b
     * @param width
     * @param height
     * @param paint
     * @param mode
     */
    public void drawTiled(Canvas canvas, Bitmap b, int width, int height,
                          Paint paint, String mode) {
        // mode selects one of three layouts: aligned or fitted scaling to the canvas, a tiled
        // grid, or a full-canvas stretch. A null mode, an unknown mode and "stretch" all reach the
        // default stretch branch. The width and height arguments are used only by the tile branch,
        // and the other branches use the canvas size.
        if (canvas == null || b == null)
            return;

        RectF rect;

        int index = -1;
        switch (mode == null ? "" : mode) {
            case "matrix_match_top":
                index = 0;
                break;
            case "matrix_left_top":
                index = 2;
                break;
            case "matrix_right_top":
                index = 3;
                break;
            case "repeat":
                index = 4;
                break;
            case "mirror":
                index = 5;
                break;
            case "stretch":
                index = 6;
                break;
            case "matrix":
                index = 1;
                break;
        }
        switch (index) {
            case 0: {
                // 顶部对齐
                int newWidth = canvas.getWidth();
                // Scales to the canvas width while keeping the aspect ratio, anchored at the top.
                // For example, a 720×1280 image on a 1080-wide canvas gets height 1080 × 1280 /
                // 720 = 1920. Multiplying before dividing keeps integer precision.
                int newHeight = canvas.getWidth() * b.getHeight() / b.getWidth();
                rect = new RectF(0, 0, newWidth, newHeight);
                if (!b.isRecycled())
                    canvas.drawBitmap(b, null, rect, paint);
            }
            break;

            case 1:// 居中
            case 2:// 平铺居左
            case 3:// 平铺居右
            {
                int newWidth = canvas.getWidth();
                int newHeight = canvas.getHeight();

                // Fits the whole image inside the canvas. For a 1080×1920 canvas and an 800×800
                // image, 1.35 is not greater than 2.4, so the width is used: 1080×1080. Centered,
                // the image then spans y = 420 to 1500.
                if ((float) canvas.getWidth() / b.getWidth() > (float) canvas.getHeight() / b.getHeight()) { // 以高为基准
                    newHeight = canvas.getHeight();
                    newWidth = newHeight * b.getWidth() / b.getHeight();
                } else { // 以宽为基准
                    newWidth = canvas.getWidth();
                    newHeight = newWidth * b.getHeight() / b.getWidth();
                }

                int left = 0, top = 0, right = 0, bottom = 0;

                switch (index) {
                    case 3: {
                        left = canvas.getWidth() - newWidth;
                        top = 0;
                        right = canvas.getWidth();
                        bottom = 0 + newHeight;
                        break;
                    }
                    case 2: {
                        left = 0;
                        top = 0;
                        right = 0 + newWidth;
                        bottom = 0 + newHeight;
                        break;
                    }
                    default: {
                        left = (canvas.getWidth() - newWidth) / 2;
                        top = (canvas.getHeight() - newHeight) / 2;
                        right = canvas.getWidth() - left;
                        bottom = canvas.getHeight() - top;
                        break;
                    }
                }

                rect = new RectF(left, top, right, bottom);
                if (!b.isRecycled())
                    canvas.drawBitmap(b, null, rect, paint);
            }
            break;

            case 4: // 平铺
            case 5: // 镜像
            {
                {
                    // Ceiling division of the target size by the tile size. For a width of 1080
                    // and a 256-wide tile, 1080 % 256 = 56 is not zero, so there are 4 + 1 = 5
                    // columns. Mirror draws the same unflipped grid as repeat.
                    int rectWidth = b.getWidth(), rectHeight = b.getHeight();
                    int columnCount = (width) % rectWidth == 0 ? (width)
                            / rectWidth : (width) / rectWidth + 1, rowCount = (height)
                            % rectHeight == 0 ? (height) / rectHeight
                            : (height) / rectHeight + 1;

                    for (int i1 = 0; i1 < rowCount; i1++) {
                        for (int j1 = 0; j1 < columnCount; j1++) {
                            float top = i1 * rectHeight, left = j1 * rectWidth;

                            if (!b.isRecycled())
                                canvas.drawBitmap(b, left, top, paint);
                        }
                    }
                }

            }
            break;

            default: // 拉伸
            {
                rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                if (!b.isRecycled())
                    canvas.drawBitmap(b, null, rect, paint);
            }
            break;
        }
    }

    public void interruptThread() {
        thread.interrupt();
    }

    public void addListener(BackgroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BackgroundListener listener) {
        listeners.remove(listener);
    }

    /**
     * onChanged is delivered on the main thread after each completed render.
     */
    public static interface BackgroundListener {
        public void onChanged();
    }

    private class BackgroundThread extends WorkerThread {

        @Override
        protected void runWork() {
            try {
                loadAndDrawBackground();
            } catch (Throwable e) {
                Logger.d(e);

                Analytics.reportError(e);
            }
        }

        /**
         * Each isInterrupted check below returns before the changed message is sent, so listeners
         * are only notified after a render that ran to the end.
         */
        protected void loadAndDrawBackground() {
            // The bitmap and its shader are created lazily on first render under the lock, so draw
            // methods never see a bitmap without its shader.
            lock.lock();
            if (bitmap == null) {
                bitmap = createBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            lock.unlock();

            if (bitmap == null)
                return;

            Canvas canvas = new Canvas(bitmap);

            // 先清掉背景
            lock.lock();
            // Erasing under the lock resets the bitmap to the plain background color. This is the
            // full result when no image is configured.
            bitmap.eraseColor(ReadSettings.getInstance().getBackgroundColor());
            lock.unlock();

            if (isInterrupted()) {
                return;
            }

            boolean drawShadow = false;
            String filename = ReadSettings.getInstance().getBackgroundImagePath();
            InputStream inputStream = null;
            Bitmap b = null;
            // A blank path or the literal string "null" means no background image.
            if (!StringUtils.isBlank(filename)
                    && !filename.equals("null")) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    DisplayMetrics dm = BookReadApp.getContext().getResources().getDisplayMetrics();
                    // Paths containing the custom smiley directory are decoded from the file
                    // system, and anything else is read from assets. Both use two passes: the
                    // first reads only the bounds, and the second decodes with a sample size
                    // computed for the display size.
                    if (filename.contains("/smiley_image/Custom/")) {
                        BitmapFactory.decodeFile(filename, options);
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = AppCommonUtils.calculateInSampleSize(dm.widthPixels, dm.heightPixels, options);
                        b = BitmapFactory.decodeFile(filename, options);
                    } else {
                        inputStream = BookReadApp.getContext().getAssets().open(filename);
                        BitmapFactory.decodeStream(inputStream, null, options);
                        FileUtils.closeQuietly(inputStream);

                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = AppCommonUtils.calculateInSampleSize(dm.widthPixels, dm.heightPixels, options);
                        // The asset stream is reopened because the bounds pass consumed the first
                        // one. The finally block closes this second stream.
                        inputStream = BookReadApp.getContext().getAssets().open(filename);
                        b = BitmapFactory.decodeStream(inputStream, null, options);
                    }

                } catch (IOException e) {
                    Logger.d(e);
                } finally {
                    FileUtils.closeQuietly(inputStream);
                }

            }

            if (b != null) {
                try {
                    if (isInterrupted()) {
                        return;
                    }

                    // 取背景底部的颜色作为背景色
                    try {
                        // The image's bottom-left pixel fills the whole bitmap, so any area the
                        // layout leaves uncovered, such as below a top-aligned image, blends with
                        // it. For example, a 1-pixel-high image reads y = 0.
                        int pixel = b.getPixel(0, b.getHeight() - 1);
                        lock.lock();
                        bitmap.eraseColor(pixel);
                        lock.unlock();
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }

                    if (isInterrupted()) {
                        return;
                    }
                    lock.lock();

                    try {
                        // drawTiled uses the fields width and height, which matter only for the
                        // tile grid.
                        drawTiled(canvas, b, width, height, null,
                                ReadSettings.getInstance().getBackgroundTileMode());
                    } finally {
                        lock.unlock();
                    }

                    if (isInterrupted()) {
                        return;
                    }

                } finally {
                    // The decoded image is always recycled, including on the early interrupt
                    // returns, because it has already been copied into bitmap.
                    BitmapRounder.recycle(b);
                }
            }

            // The edge shadows are drawn only in page-turn mode 1 with page edges enabled.
            drawShadow = (ReadSettings.getInstance().getPageTurnMode() == 1)
                    && (ReadSettings.getInstance().isPageEdgeEnabled());

            if (isInterrupted()) {
                return;
            }

            if (drawShadow)
                drawLeftShadow(canvas, false);

            if (isInterrupted()) {
                return;
            }

            if (drawShadow)
                drawRightShadow(canvas, false);

            // Sent to the main-looper handler, which calls notifyListeners on the UI thread.
            handler.sendEmptyMessage(MSG_BACKGROUND_CHANGED);
        }
    }

}
