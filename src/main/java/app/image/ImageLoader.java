/*
 * Declares the contract for loading images. It covers synchronous and callback-based bitmap
 * retrieval from a URL or file, and filling an ImageView or a blurred view background, with
 * optional placeholder and error resources, size and drawable transform. It also covers
 * download-only requests and clearing the memory cache.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {

    /**
     * Maps one drawable to another; it is passed to the pullForImageView overload that takes a
     * transformer.
     */
    interface DrawableTransformer {
        Drawable transform(Drawable drawable);
    }

    Bitmap getBitmapSync(Context context, String url);

    void getBitmap(Context context, String url, LoadCallback LoadCallback);

    void getBitmap(Context context, File file, LoadCallback LoadCallback);

    void pullForImageView(String url, int defId, ImageView imageView);

    void pullForImageView(String url, ImageView imageView, DrawableTransformer transformer);

    void pullForViewBgWithBlur(String url, int resizeWidth, View view);

    void pullForImageView(String url, ImageView imageView);

    void pullForImageView(String url, int defId, int errorId, int width,
                          int height, ImageView imageView);

    void downloadOnly(Context context, String url, File file);

    void downloadOnly(Context context, String url);

    void clearMemoryCache(Context context);

}
