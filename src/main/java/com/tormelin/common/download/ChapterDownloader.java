/*
 * Fetches a book chapter's file for reading. loadChapterPage requests the page of chapter entries
 * that holds the wanted index, then loadChapter reuses a file already on disk or starts a
 * download: free chapters go straight to AdvertiseCache, and other chapters go through
 * downloadPandaChapter and downloadChapter. downloadChapter shares one transfer per url:
 * pendingCallbacks holds the callbacks waiting on each url, and the first outcome event of that
 * transfer is passed to all of them.
 */
package com.tormelin.common.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.common.AdvertiseCache;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.utils.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterDownloader {
    /**
     * Maps a url to the callbacks waiting on its download; a key being present means a download
     * for that url is under way.
     */
    private static ConcurrentHashMap<String, List<AdvertiseCache.Callback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Requests the 100-entry page that contains chapterIndex and hands the matching entry to
     * loadChapter; being offline or having an empty book id fails at once, with a toast only when
     * offline.
     */
    public static void loadChapterPage(String BookId,int chapterIndex, AdvertiseCache.Callback callback) {
        if (!NetworkMonitor.isOnline(AppEnv.getAppContext())) {
            ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
            if (callback!=null){
                callback.onFailed();
            }
            return;
        }

        if (TextUtils.isEmpty(BookId)) {
            if (callback!=null){
                callback.onFailed();
            }
            return;
        }

        int pageSize = 100;
        // Pages are 1-based and hold 100 entries: chapterIndex 250 gives page 250/100+1 = 3 and
        // pandaIndex 250%100 = 50 within that page.
        int pageIndex = (chapterIndex / pageSize) +1;

        HashMap<String, Object> params = new HashMap<>();
        params.put("BookId", BookId);
        params.put("ps", pageSize);
        params.put("pi", pageIndex);
        final int pandaIndex = chapterIndex % pageSize;

        ServerRequestParams request = new ServerRequestParams(false);
        request.putAllParams(params);
        String url = request.buildActionUrl(1007);

        // The response file name is derived from the url's signature, so identical page requests
        // map to the same temp file.
        String saveName = String.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url));
        String saveFilePath = StorageUtil.resolveStorageFile(saveName);

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(ContentResponse.class)
                .setResolver(ByteResolver.class)
                .setUrl(url)
                .setFilePath(saveFilePath)
                .setConsiderNetwork(true)
                .setTag(1007)
                .setCallback(new HttpCallback<ContentResponse>() {
                    @Override
                    public void onPulled(@Nullable ContentResponse ndData) {
                        // Only result state 10000 goes on to load the chapter. Any other state,
                        // or a missing response, reports failure to the callback.
                        if (ndData != null && ndData.resultState == 10000) {
                            // pandaIndex picks the chapter's position inside the fetched page, as
                            // worked out from chapterIndex above.
                            ContentResponse.PandaChapterInfoForBinary chapter = ndData.pandanotes.get(pandaIndex);
                            loadChapter(ndData, BookId, chapter, chapterIndex, callback);
                        } else if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }).get();
    }

    private static void loadChapter(ContentResponse value, String bookId, final ContentResponse.PandaChapterInfoForBinary chapter, int chapterIndex, AdvertiseCache.Callback chapterLoadCallback) {
        // The local name comes from the sanitized chapter name with .zip appended unless it
        // already ends in .gif, so a name ending in .gif keeps it while any other gets .zip added.
        String fileName = MiscUtils.sanitizeFileName(chapter.name);
        if (!fileName.endsWith(".gif")) {
            fileName += ".zip";
        }
        String dirFile = "/download/" + MiscUtils.sanitizeFileName(bookId);
        String realName = dirFile + "/" + fileName;

        // Looks first for the name-based file, then for one named after the chapter id with .zip,
        // so a file saved under either name is reused.
        String bookPageFile = BookPurchaseUtils.findLocalFile(realName);
        if (TextUtils.isEmpty(bookPageFile)){
            bookPageFile =BookPurchaseUtils.findLocalFile(dirFile + "/" + chapter.id + ".zip");
        }
        // A local file is reported only when a callback exists; with a null callback the code goes
        // on and downloads again.
        if (!TextUtils.isEmpty(bookPageFile) && chapterLoadCallback!=null){
            chapterLoadCallback.onComplete(bookPageFile,chapter.name,chapterIndex);
            return;
        }

        // Free chapters download from normalBaseUrl plus the chapter url and bypass the shared
        // per-url queue in downloadChapter; other chapters need a separate request.
        if (chapter.isFree()) {
            String url = value.normalBaseUrl + chapter.url;
            AdvertiseCache cache = new AdvertiseCache(url, realName, chapter.name, chapterIndex);
            cache.setStatInfo(bookId, chapter.id, chapterIndex + "", chapter.name);
            cache.setCallback(chapterLoadCallback);
            cache.executeOnExecutor(ThreadPools.getPool());
        } else {
            downloadPandaChapter(bookId, chapter, value,realName, chapterIndex, chapterLoadCallback);
        }
    }

    private static void downloadPandaChapter(final String bookId, final ContentResponse.PandaChapterInfoForBinary chapter, ContentResponse value,String filePath, final int chapterIndex, AdvertiseCache.Callback logic) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BookId", bookId);
        params.put("ChapterId", chapter.id);

        ServerRequestParams request = new ServerRequestParams(false);
        request.putAllParams(params);
        // The base url comes from the page response's vipBaseUrl, with the book and chapter ids as
        // the only added parameters.
        request.setUrl(value.vipBaseUrl);
        String url = request.buildDefaultUrl();
        // The downloaded zip is unpacked and the path is not absolute. Only onComplete and onFailed
        // are passed on to the caller, and the chapter id for stats is empty.
        downloadChapter(url, filePath, chapter.name, chapterIndex, true, false, new AdvertiseCache.Callback() {
            @Override
            public void onComplete(String filepath, String fileName, int index) {
                if (logic != null) {
                    logic.onComplete(filepath, fileName, index);
                }
            }

            @Override
            public void onFailed() {
                if (logic != null) {
                    logic.onFailed();
                }
            }
        }, bookId, "");
    }

    /**
     * Creates the url's list on first use. A null callback adds nothing, so downloadChapter called
     * with a null callback leaves no key and does not mark the url as busy.
     */
    private static void addPendingCallback(String url, AdvertiseCache.Callback chapterLoadCallback) {
        if (chapterLoadCallback!=null){
            List<AdvertiseCache.Callback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pendingCallbacks.put(url, callbacks);
            }
            callbacks.add(chapterLoadCallback);
        }
    }

    /**
     * Starts one AdvertiseCache download per url and passes its first event to every callback
     * queued for that url, including those added while it ran.
     */
    public static void downloadChapter(final String url, String filePath, String chapterName, final int chapterIndex, boolean deCompressZip, boolean isAbsolute, AdvertiseCache.Callback chapterLoadCallback, String bookId, String chapterId) {
        // A download for this url is already running; only queue the callback
        if (pendingCallbacks.containsKey(url)) {
            addPendingCallback(url, chapterLoadCallback);
            return;
        }

        // Registering before the task starts means any call for the same url made meanwhile joins
        // this list instead of starting a second download.
        addPendingCallback(url, chapterLoadCallback);

        AdvertiseCache cache = new AdvertiseCache(url, filePath, chapterName, chapterIndex, deCompressZip, isAbsolute);
        cache.setStatInfo(bookId, chapterId, chapterIndex + "", chapterName);
        // The first of onDownloaded, onUnzipped, onComplete or onFailed removes the url's list, so each
        // waiting callback gets only that one event. A later call for the url then starts a fresh
        // download.
        cache.setCallback(new AdvertiseCache.Callback() {
            @Override
            public void onDownloaded(String filepath, String chapterName, int chapterIndex) {
                super.onDownloaded(filepath, chapterName, chapterIndex);
                // Removing the list before notifying means a callback that asks for the same url
                // again gets a new download rather than joining this finished one.
                List<AdvertiseCache.Callback> remove = pendingCallbacks.remove(url);
                if (remove != null) {
                    Iterator<AdvertiseCache.Callback> iterator = remove.iterator();
                    while (iterator.hasNext()) {
                        AdvertiseCache.Callback next = iterator.next();
                        next.onDownloaded(filepath, chapterName, chapterIndex);
                    }
                }
            }

            @Override
            public void onUnzipped(String filePath) {
                super.onUnzipped(filePath);

                List<AdvertiseCache.Callback> remove = pendingCallbacks.remove(url);
                if (remove != null) {
                    Iterator<AdvertiseCache.Callback> iterator = remove.iterator();
                    while (iterator.hasNext()) {
                        AdvertiseCache.Callback next = iterator.next();
                        next.onUnzipped(filePath);
                    }
                }
            }

            @Override
            public void onComplete(String filepath, String chapterName, int chapterIndex) {
                // Unlike onDownloaded and onUnzipped, onComplete and onFailed do not call the
                // superclass handler.
                List<AdvertiseCache.Callback> remove = pendingCallbacks.remove(url);
                if (remove != null) {
                    Iterator<AdvertiseCache.Callback> iterator = remove.iterator();
                    while (iterator.hasNext()) {
                        AdvertiseCache.Callback next = iterator.next();
                        next.onComplete(filepath, chapterName, chapterIndex);
                    }
                }
            }

            @Override
            public void onFailed() {
                List<AdvertiseCache.Callback> remove = pendingCallbacks.remove(url);
                if (remove != null) {
                    Iterator<AdvertiseCache.Callback> iterator = remove.iterator();
                    while (iterator.hasNext()) {
                        AdvertiseCache.Callback next = iterator.next();
                        next.onFailed();
                    }
                }
            }
        });
        cache.executeOnExecutor(ThreadPools.getPool());
    }
}
