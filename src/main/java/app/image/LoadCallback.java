/*
 * Receives the results of an image load: a keyed bitmap, a cache file with its bitmap, or an
 * error.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.File;

public interface LoadCallback {

    void onSuccess(String key, Bitmap bitmap);

    void onFileReady(File cacheFile, Bitmap bitmap);

    void onError();
}
