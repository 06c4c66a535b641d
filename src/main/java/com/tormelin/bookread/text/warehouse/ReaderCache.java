/*
 * Keeps chapter readers open for a short time after use, so that reopening the same chapter can
 * skip file setup. cacheReader stores a reader in the shared readers map and queues a delayed
 * release message on a main-thread handler. openReader cancels that message, takes the reader back
 * out and checks that its file still fits the chapter. If it does not, openReader builds a new
 * reader over a "_temp" copy of the chapter file. Page decorations such as pay info, author words
 * and ads go into the reader's item builder before the reader is handed out. The map is guarded by
 * synchronizing on itself, because the handler, worker threads and releaseAllReaders all touch it.
 */
package com.tormelin.bookread.text.warehouse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.WorkerThread;

import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterFile;
import com.tormelin.bookread.text.readfile.PageItemBuilder;
import com.tormelin.commonlib.utils.FileUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderCache {

    public static final boolean DEBUG = false;
    private static final int MSG_RELEASE_READER = 33;
    /**
     * A reader left in the cache for 15000 ms (15 s) without being reopened is closed by the
     * handler.
     */
    private static final long RELEASE_DELAY_MS = 15000;
    public Map<BookChapterInfo, ChapterFile> readers = new HashMap<>();
    public Map<BookChapterInfo, Integer> readerFlags = new HashMap<>();
    /**
     * Runs on the main looper. Each release message carries its BookChapterInfo key, and the
     * reader is removed under the lock but closed outside it. If openReader already took the
     * reader out, remove returns null and releaseReader does nothing.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object result = msg.obj;
            if(what == MSG_RELEASE_READER){
                ChapterFile reader;
                synchronized (readers) {
                    reader = readers.remove( result);
                }
                releaseReader( reader);
            }
        }
    };

    /**
     * With preview info, only pay info is set. Otherwise praise, author words, score data, ads and
     * the remove-ad option are set. In both cases the builder then rebuilds its items. A null or
     * empty ad list passes null instead of an empty AdvertiseData. Any exception is logged and
     * swallowed, so the caller still gets the reader back.
     */
    private void applyChapterAds(BookChapterInfo info, ChapterFile loader) {
        try {
            PageItemBuilder itemBuilder = loader.getLoader();

            if (info.hasPreview()) {
                itemBuilder.setPayInfo(info);
            } else {
                itemBuilder.setShowPraise(false);

                itemBuilder.setAuthorWord(info.authorWord, info.links);

                itemBuilder.setScoreData(info.response9085Data);

                AdvertiseParagraph.AdvertiseData advertiseData = null;
                List<AdvertiseManager.AdvertiseItem> advertises = info.advertises;
                if (advertises != null && advertises.size() > 0) {
                    advertiseData = new AdvertiseParagraph.AdvertiseData();
                    advertiseData.adItems = info.advertises;
                    advertiseData.delAdInfo = info.delAdInfo;
                }
                itemBuilder.setAdvertise(advertiseData);

                itemBuilder.setRemoveAd(info.chapterEndDelAd);
            }
            itemBuilder.buildItems();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    public void releaseAllReaders() {
        // Pending timed releases are dropped because the map is emptied below and every reader it
        // held is closed here.
        handler.removeMessages(MSG_RELEASE_READER);

        Map<BookChapterInfo, ChapterFile> snapshot = new HashMap<>();
        synchronized (readers) {
            snapshot.putAll(readers);
            readers.clear();
        }

        // The snapshot is closed on a pool thread, so the caller is not blocked by the close
        // calls.
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                for (ChapterFile reader : snapshot.values()) {
                    releaseReader( reader);
                }
                snapshot.clear();
            }
        });
    }

    /**
     * Restarts the release timer for this info, so the 15 s count starts from the most recent
     * call.
     */
    @WorkerThread
    public void cacheReader(BookChapterInfo info, ChapterFile loader) {

        synchronized (readers) {
            readers.put( info, loader);
        }

        handler.removeMessages( MSG_RELEASE_READER, info);
        Message message = handler.obtainMessage();
        message.what = MSG_RELEASE_READER;
        message.obj = info;

        handler.sendMessageDelayed( message, RELEASE_DELAY_MS);
    }

    /**
     * Returns a cached reader when one passes the checks, and opens a new one otherwise. In both
     * cases the reader is no longer in the cache, so the caller holds it until it is handed back
     * through cacheReader.
     */
    @WorkerThread
    public ChapterFile openReader(BookChapterInfo info) throws IOException {
        handler.removeMessages( MSG_RELEASE_READER, info);
        ChapterFile reader;
        synchronized (readers) {
            reader = readers.remove( info);
        }
        if (reader != null) {
            // check file exists
            String filePath = reader.getFilePath();
            // A cached reader is reused only if its path is non-blank, exists on disk and contains
            // the chapter name. Otherwise it is closed and a new reader is built.
            if (StringUtils.isBlank( filePath) || !new File( filePath).exists()
                    || !filePath.contains( info.chapterName)) {
                reader.close();
            } else {
                // newResponseUpdate marks chapter data that was refreshed after the reader was
                // built. The decorations are reapplied once and the flag is cleared.
                if (info.newResponseUpdate) {
                    applyChapterAds(info, reader);
                    info.newResponseUpdate = false;
                }

                return reader;
            }
        }

        // The new reader reads a sibling copy with "_temp" inserted before the last dot, so
        // "/books/ch12.txt" becomes "/books/ch12_temp.txt". A path with no dot is opened in place
        // and nothing is copied.
        String newFilePath = info.filePath;
        int index = info.filePath.lastIndexOf( ".");
        if (index > -1) {
            newFilePath = info.filePath.substring( 0, index) + "_temp" + info.filePath.substring( index);

            boolean needCopy = true;
            File file = new File( info.filePath);
            File tempFile = new File( newFilePath);
            // An existing copy is kept only when both its length and its FileHasher hash match the
            // source. A null hash counts as a mismatch and forces a fresh copy.
            if( tempFile.exists()) {
                com.tormelin.bookread.lib.util.FileHasher fileHasher = new com.tormelin.bookread.lib.util.FileHasher();
                if (tempFile.length() == file.length()) {
                    String tempHashStr = fileHasher.hash( tempFile);
                    if (tempHashStr != null && tempHashStr.equals( fileHasher.hash( file))) {
                        //文件内容一样不用更新
                        needCopy = false;
                    }
                }
            }

            if (needCopy) {
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                FileUtils.copyFile( file, tempFile);
            }
        }
        reader = new ChapterFile( info, newFilePath, 0);
        applyChapterAds(info, reader);
        // A new reader always gets its decorations, so the refresh flag is cleared here as well,
        // before open() is called.
        info.newResponseUpdate = false;
        reader.open();

        return reader;
    }

    private void releaseReader(  ChapterFile reader) {
        if (reader != null) {
            reader.close();
        }
    }

}
