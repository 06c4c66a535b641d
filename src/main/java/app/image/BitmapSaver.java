/*
 * Holds one static method that takes a load callback, a target file and a bitmap.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.File;

public final class BitmapSaver {
    public static void saveBitmap(LoadCallback callback, File file, Bitmap bitmap) {
    }

}
