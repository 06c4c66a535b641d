/*
 * Copies a picture into the shared Pictures folder and asks the media scanner to index it; the
 * picture can be a web address or a local path. Saver's shouldUrlLoading reads the address and
 * runs save on a pooled thread, then sends saveSuccess or saveError to the caller's handler.
 * isPrivateFile stops save from copying files out of the app's own data directory.
 */
package com.tormelin.reader.ndaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * "savedphotosalbum": saves the picture at the action's URL (a web address or a local file) into
 * the device's Pictures folder and tells the media library; the handler then gets
 * {@link #saveSuccess} or {@link #saveError}. {@link Saver} is the helper registered for the name.
 */
public class SavedPhotosAlbumNdAction {
    /**
     * These message codes reach the handler only after the copy ends; the call that queued the
     * copy has already returned 0 by then.
     */
    public static final int saveSuccess = 1;
    public static final int saveError = 2;

    /**
     * The address is stored as the action's value, and Saver reads the value when there is no
     * "url" parameter.
     */
    public static String create(String pictureUrl) {
        return new NdActionHelper.Builder(ActionNames.savedPhotosAlbum).withParams(pictureUrl).build();
    }

    public static class Saver extends NdActionHelper {
        @Override
        public String getActionType() {
            return ActionNames.savedPhotosAlbum;
        }

        @Override
        protected int shouldUrlLoading(WebView view, NdAction action, final NdActionHandler handler) {
            String url = action.getParameter("url");
            if (TextUtils.isEmpty(url)) {
                url = action.getValue();
            }
            final String pictureUrl = url;
            final Context context = getContext();
            // The copy can download, so it runs off the calling thread; with a null handler the
            // result is simply not reported.
            ThreadPools.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    boolean saved = save(context, pictureUrl);
                    if (handler != null) {
                        handler.sendEmptyMessage(saved ? saveSuccess : saveError);
                    }
                }
            });
            return 0;
        }
    }

    private static boolean save(Context context, String pictureUrl) {
        if (TextUtils.isEmpty(pictureUrl)) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        // The name comes from the last path segment with any directory part removed, so
        // "/img/cover.jpg" saves as "cover.jpg"; an empty, "." or ".." name becomes the current
        // time in milliseconds, and a file with the same name is overwritten.
        String name = Uri.parse(pictureUrl).getLastPathSegment();
        if (name != null) {
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File file = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            File local = new File(pictureUrl);
            // A path to an existing local file is tried first; otherwise the string must parse as
            // a URL, and a malformed one ends in the catch with false.
            URL url = local.exists() ? local.toURI().toURL() : new URL(pictureUrl);
            if ("jar".equalsIgnoreCase(url.getProtocol())
                    || ("file".equalsIgnoreCase(url.getProtocol()) && isPrivateFile(context, new File(url.toURI())))) {
                return false;
            }
            in = local.exists() ? new FileInputStream(local) : url.openStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
            // Removes the partly written file so that no truncated picture stays in the folder.
            file.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
        // With no context the copy still counts as saved, but the media scanner is not told.
        if (context != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scanIntent);
        }
        return true;
    }

    /**
     * Canonical paths resolve "..", so a path that climbs back into the data directory still
     * matches; the separator keeps a sibling directory such as "data2" from matching "data". A
     * null context refuses every file.
     */
    private static boolean isPrivateFile(Context context, File file) throws IOException {
        if (context == null) {
            return true;
        }
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }
}
