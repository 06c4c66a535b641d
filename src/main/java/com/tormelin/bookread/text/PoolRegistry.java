/*
 * Registers the reader's object pools with ObjectPoolCenter and tears some of them down after a
 * delay. registerPools sets up factories for screen-sized bitmaps, TextPage, JSONObject and
 * PanelElements.PooledElement. scheduleClear posts clearTask on the main handler five seconds
 * later. clearTask empties the bitmap, TextPage and PooledElement pools, releasing each pooled
 * item, unless a TextViewerActivity is still tracked. The JSONObject pool is not cleared by this
 * task.
 */
package com.tormelin.bookread.text;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.text.textpanel.PanelElements;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.ActivityTracker;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.AppEnv;

public class PoolRegistry {
    /**
     * Runs on the main handler. Each ClearJob frees native or page resources for every pooled item
     * before the pool drops it.
     */
    private static Runnable clearTask = new Runnable() {
        @Override
        public void run() {

            // While a reader activity is still alive its pooled pages and bitmaps may be in use,
            // so nothing is cleared.
            if (ActivityTracker.getInstance().findActivity(TextViewerActivity.class) != null) {
                return;
            }

            ObjectPoolCenter.getInstance(Bitmap.class).clear(new ObjectPool.ClearJob<Bitmap>() {

                @Override
                public void doClear(Bitmap data) {
                    BitmapRounder.recycle(data);
                }

            });

            ObjectPoolCenter.getInstance(TextPage.class).clear(new ObjectPool.ClearJob<TextPage>() {

                @Override
                public void doClear(TextPage data) {
                    // The null check guards against empty pool slots before releasing a page's
                    // resources.
                    if (data != null)
                        data.releasePage();
                }

            });

            ObjectPoolCenter.getInstance(PanelElements.PooledElement.class).clear();

        }
    };

    public static void scheduleClear() {
        // Removing before posting debounces the clear. Repeated calls within five seconds restart
        // the countdown, so at most one clear is pending.
        AppEnv.mainHandler.removeCallbacks(clearTask);
        AppEnv.mainHandler.postDelayed(clearTask, 5000L);
    }

    public static void registerPools() {
        ObjectPoolCenter.register(Bitmap.class, new ObjectFactory<Bitmap>() {
            @Override
            public Bitmap create() {
                // Each pooled bitmap covers the full screen in ARGB_8888, four bytes per pixel.
                // For example, 1080×1920 is about 8.3 MB per bitmap.
                int[] sizes = ReaderUtils.getScreenSize();
                return Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
            }
        }, 1, true);

        ObjectPoolCenter.register(TextPage.class, new ObjectPool<TextPage>(new ObjectFactory<TextPage>() {
            @Override
            public TextPage create() {
                int[] sizes = ReaderUtils.getScreenSize();
                // The page width is the screen width, and the screen height is passed for both
                // height arguments.
                return new TextPage(sizes[0], sizes[1], sizes[1]);
            }
        }, 10));

        ObjectPoolCenter.register(JSONObject.class, new ObjectFactory<JSONObject>() {
            @Override
            public JSONObject create() {
                return new JSONObject();
            }

            @Override
            public void release(JSONObject e) {
                if (e != null) {
                    e.clear();
                }
            }
        }, 30);

        ObjectPoolCenter.register(PanelElements.PooledElement.class, new ObjectFactory<PanelElements.PooledElement>() {
            @Override
            public PanelElements.PooledElement create() {
                return new PanelElements.PooledElement();
            }
        }, 100);
    }
}
