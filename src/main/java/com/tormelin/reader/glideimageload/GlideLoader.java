/*
 * Loads images for views and callbacks on a pool of three threads. fetch supplies the file: a
 * local path as it is, or else a network copy kept under cache/images and named by the URL's MD5.
 * decode scales the image down by powers of two, and the Bitmap is kept in a 16 MiB LruCache keyed
 * by URL and size. Results go back through a main-thread Handler. loadInto tags each view with its
 * last URL and drops any result whose URL no longer matches, so a late answer never overwrites a
 * newer request.
 */
package com.tormelin.reader.glideimageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image.ImageLoader;
import app.image.LoadCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's image loader: fetches an image by URL (or reads a local file), keeps the bytes in the
 * cache folder and the bitmaps in a memory cache, and fills views on the main thread. A view shows
 * only the image last asked for it (the URL is kept as its tag).
 */
public class GlideLoader implements ImageLoader {

    private static volatile GlideLoader instance;

    /**
     * Key for the view tag that holds the URL a view last asked for.
     */
    private static final int TAG_URL = 0x7f3f0001;

    /**
     * Sized in bytes: sizeOf counts each Bitmap's pixel bytes, so 16 * 1024 * 1024 allows 16 MiB
     * of decoded images, and the least recently used entries are evicted first.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Made on first use by getClient, which is synchronized so that two worker threads can't build
     * two clients.
     */
    private OkHttpClient client;

    public static GlideLoader getInstance() {
        if (instance == null) {
            synchronized (GlideLoader.class) {
                if (instance == null) {
                    // instance is volatile, so a thread that sees it non-null also sees it fully
                    // built.
                    instance = new GlideLoader();
                }
            }
        }
        return instance;
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // %032x keeps leading zeros, giving every URL a 32-character hex file name.
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal text of the hash code becomes the file
            // name.
            return String.valueOf(text.hashCode());
        }
    }

    private static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Equal URLs map to the same file, so a file saved once is reused by every later fetch.
        return new File(dir, md5(url));
    }

    private static boolean isLocal(String url) {
        return url.startsWith("/") || url.startsWith("file://");
    }

    /**
     * Fetches the URL into the cache folder (once) and returns that file, or the local file itself.
     */
    private File fetch(Context context, String url) throws IOException {
        if (isLocal(url)) {
            return new File(url.startsWith("file://") ? url.substring(7) : url);
        }
        File file = cacheFile(context, url);
        // An empty file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        download(url, file);
        return file;
    }

    private void download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Failure statuses and missing bodies throw, so nothing is written for them.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // The body is written to a temporary file named after the thread and then renamed. No
            // reader of the target sees a half-written image, and two threads loading the same URL
            // don't share a temporary file.
            File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                // body.bytes() holds the whole image in memory before writing.
                out.write(body.bytes());
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("Cannot write " + target);
            }
        }
    }

    private static Bitmap decode(File file, int width, int height) {
        // A size of 0 or less on either side decodes the full image.
        if (width <= 0 || height <= 0) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while one more halving still leaves both sides at least the requested
        // size. For example, 1000x800 asked at 200x200 goes to 2 (500x400) and then 4 (250x200),
        // and stops there since 125 < 200, so a 250x200 bitmap is decoded. If the bounds can't be
        // read, outWidth is -1 and the sample stays 1.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private Bitmap load(Context context, String url, int width, int height) throws IOException {
        // Size is part of the key, so one URL cached at 200x200 and at full size takes two
        // entries, url@200x200 and url@0x0.
        String key = url + "@" + width + "x" + height;
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = decode(fetch(context, url), width, height);
        // A failed decode is not cached, so the next request tries again.
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    private interface ViewTarget {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    private void loadInto(final View view, final String url, final int width, final int height, final ViewTarget target) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the tag makes any earlier load for this view drop its result, and onFailed
            // runs at once on the calling thread.
            view.setTag(TAG_URL, null);
            target.onFailed();
            return;
        }
        view.setTag(TAG_URL, url);
        // The application context keeps the worker from holding the view's Activity.
        final Context context = view.getContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(context, url, width, height);
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been asked for another image meanwhile.
                        if (!url.equals(view.getTag(TAG_URL))) {
                            return;
                        }
                        if (result != null) {
                            target.onLoaded(result);
                        } else {
                            target.onFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Blocks the calling thread for the disk and network work and returns the full-size bitmap, or
     * null for an empty URL or any failure.
     */
    @Override
    public Bitmap getBitmapSync(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return load(context, url, 0, 0);
        } catch (Throwable e) {
            LogUtils.logException(e);
            return null;
        }
    }

    @Override
    public void getBitmap(final Context context, final String url, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = null;
                try {
                    if (!TextUtils.isEmpty(url)) {
                        file = fetch(context, url);
                        // fetch comes first so the callback gets the file; load then finds that
                        // file in place and does not download it again.
                        bitmap = load(context, url, 0, 0);
                    }
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
                deliver(callback, url, file, bitmap);
            }
        });
    }

    @Override
    public void getBitmap(final Context context, final File file, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (file != null && file.exists()) {
                        // A File is decoded at full size straight from disk, bypassing both
                        // caches, and its path is the key given to the callback.
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                    }
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
                deliver(callback, file == null ? null : file.getPath(), file, bitmap);
            }
        });
    }

    private void deliver(final LoadCallback callback, final String key, final File file, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Callbacks run on the main thread: onError for any null bitmap, otherwise
                // onSuccess followed by onFileReady.
                if (bitmap == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(key, bitmap);
                    callback.onFileReady(file, bitmap);
                }
            }
        });
    }

    @Override
    public void pullForImageView(String url, int defId, ImageView imageView) {
        // defId serves as both the placeholder and the error image.
        pullForImageView(url, defId, defId, 0, 0, imageView);
    }

    @Override
    public void pullForImageView(String url, final ImageView imageView, final DrawableTransformer transformer) {
        loadInto(imageView, url, 0, 0, new ViewTarget() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                Drawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                imageView.setImageDrawable(transformer != null ? transformer.transform(drawable) : drawable);
            }

            // On failure the view keeps whatever it already showed.
            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Sets the image, shrunk to resizeWidth and stretched back, as the view's background: the
     * down- and up-scaling blurs it.
     */
    @Override
    public void pullForViewBgWithBlur(String url, final int resizeWidth, final View view) {
        loadInto(view, url, 0, 0, new ViewTarget() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                Bitmap blurred = bitmap;
                // Only wider bitmaps shrink, and they keep their aspect ratio: 1080x1920 with
                // resizeWidth 54 becomes 54x96. Math.max keeps a very wide image at least 1 pixel
                // tall.
                if (resizeWidth > 0 && bitmap.getWidth() > resizeWidth) {
                    int height = Math.max(1, bitmap.getHeight() * resizeWidth / bitmap.getWidth());
                    blurred = Bitmap.createScaledBitmap(bitmap, resizeWidth, height, true);
                }
                view.setBackground(new BitmapDrawable(view.getResources(), blurred));
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void pullForImageView(String url, ImageView imageView) {
        // With both ids at 0 the view is not cleared first and keeps its old image on failure.
        pullForImageView(url, 0, 0, 0, 0, imageView);
    }

    @Override
    public void pullForImageView(String url, int defId, final int errorId, int width, int height, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (defId != 0) {
            // The placeholder is set at once, before the load starts.
            imageView.setImageResource(defId);
        }
        loadInto(imageView, url, width, height, new ViewTarget() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed() {
                if (errorId != 0) {
                    imageView.setImageResource(errorId);
                }
            }
        });
    }

    @Override
    public void downloadOnly(final Context context, final String url, final File file) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Writes to the given file even when it already exists, without looking at the
                    // cache folder.
                    download(url, file);
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    @Override
    public void downloadOnly(final Context context, final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only fills the disk cache, and a URL already cached there is skipped.
                    fetch(context, url);
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Only the memory cache is emptied; downloaded files stay in the cache folder.
        memoryCache.evictAll();
    }
}
