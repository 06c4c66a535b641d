/*
 * Fetches book chapters from the server and writes them to local download paths, choosing between
 * a free download, a separate paid download and a purchase request. downloadChapter is the entry
 * point: free chapters go straight to an AdvertiseCache task on the shared thread pool, while
 * other chapters first call fetchPurchasedChapters and then pick downloadPaidChapter or buyChapter
 * from the purchased id list. buyChapter updates the user's balances on success and hands the
 * returned download URL to the same kind of task. Download results reach callers through
 * ChapterDownloadListener, and fetchChapterList separately loads the chapter list a page at a time
 * through ChapterListCallback.
 */
package com.tormelin.chapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.common.AdvertiseCache;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.content.response.BuyResponse;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.content.response.GetBuyChaptersInfoResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.utils.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChapterDownloader {

    /**
     * Mutable static; both the page number sent and the one reported back in fetchChapterList are
     * derived from it.
     */
    public static int PAGE_SIZE = 100;

    /**
     * buyChapter also calls this with a generated balance message in the filePath argument, so
     * implementations cannot assume it is a file path.
     */
    public interface ChapterDownloadListener {
        void onDownloaded(String filePath, String chapterName, int chapterIndex);
    }

    /**
     * page is computed as chapterIndex / PAGE_SIZE + 1, and count is PAGE_SIZE rather than the
     * number of chapters returned.
     */
    public interface ChapterListCallback {
        void onLoaded(ContentResponse response, int page, int count);
        void onError(String message);
    }

    /**
     * Requests the purchase of one chapter from contentResponse.vipBaseUrl with the book and
     * chapter ids, saving the raw response under a file named from the book and chapter names; the
     * downloaded chapter itself goes to filePath. Nothing happens for a null chapter or when no
     * URL could be built.
     */
    public static void buyChapter(String bookId, String bookName, ContentResponse.PandaChapterInfoForBinary chapter, ContentResponse contentResponse, String filePath, int chapterIndex, ChapterDownloadListener listener) {
        if (chapter == null) return;

        //  请求参数
        ServerRequestParams params = new ServerRequestParams(false);
        HashMap<String, String> map = new HashMap<>();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapter.id);

        params.setUrl(contentResponse.vipBaseUrl);
        String vipUrl = params.buildDefaultUrl();

        String bookPath = BookTextUtils.getChapterFileName(bookName, chapter.name);

        if (!TextUtils.isEmpty(vipUrl)) {
            HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(BuyResponse.class)
                    .setResolver(ByteResolver.class)
                    .setUrl(vipUrl)
                    .setFilePath(bookPath)
                    .setForcePull(true)
                    .setSynSave(true)
                    .setCallback(new HttpCallback<BuyResponse>() {
                        @Override
                        public void onPulled(@Nullable BuyResponse ndData) {
                            if (ndData == null) {
                                // A null response goes to the error branch, which only shows the
                                // no-network toast; the listener is not called.
                                onError(-108, null);
                                return;
                            }
                            // On state 10000 the user's cached balances are overwritten from the
                            // response before the chapter is downloaded from downloadUrl.
                            if (ndData.resultState == 10000) {

                                UserInfoData userInfoData = UserManager.getInstance().getUserInfo();
                                if (userInfoData != null) {
                                    userInfoData.money = ndData.money;
                                    userInfoData.giftMoney = ndData.giftMoney;
                                }

                                String url = ndData.downloadUrl;
                                AdvertiseCache task = new AdvertiseCache(url, filePath, chapter.name, chapterIndex);
                                task.setStatInfo(bookId, chapter.id, chapterIndex + "", chapter.name);
                                task.setCallback(new AdvertiseCache.Callback() {
                                    @Override
                                    public void onDownloaded(String filepath, String chapterName, int chapterIndex) {
                                        if (listener != null) listener.onDownloaded(filepath, chapterName, chapterIndex);
                                    }
                                });
                                task.executeOnExecutor(ThreadPools.getPool());
                            } else {
                                // For 10011 or 10015 the listener receives a message text built
                                // from forAmountNotEnough instead of a file path; any other state
                                // only shows the toast below.
                                if (ndData.resultState == 10011 || ndData.resultState == 10015) {
                                    String notEnough = BookTextUtils.getNotEnoughMessage(bookName, chapter.name, ndData.forAmountNotEnough.fewLines);
                                    if (listener != null) listener.onDownloaded(notEnough, chapter.name, chapterIndex);
                                }
                            }
                            // Shown for every non-null response, including the 10000 case.
                            ToastHelper.enqueueShortText(ndData.errMsg);
                        }

                        @Override
                        public void onError(int i, @Nullable Throwable throwable) {
                            ToastHelper.enqueueShortResource(R.string.no_net_toast);
                        }
                    }).get();

        }

    }

    /**
     * 缓存章节路径
     */
    public static String getChapterCachePath(String bookId,ContentResponse.PandaChapterInfoForBinary chapter){
        // Tries the name-based path from buildChapterPath first, then a file named after the
        // chapter id in the same directory: for book id b1 and chapter id 42 it checks
        // /download/b1/<name>.zip, then /download/b1/42.zip (assuming sanitizing leaves b1
        // unchanged). If neither exists, it returns whatever findExistingPath gave for the first
        // path.
        String name = MiscUtils.sanitizeFileName(bookId);
        final String dirPath = "/download/" + name;
        String downloadPath = BookPurchaseUtils.findExistingPath(buildChapterPath(bookId, chapter));
        if (TextUtils.isEmpty(downloadPath)) {
            String responsePath = BookPurchaseUtils.findExistingPath(dirPath + "/" + chapter.id + ".zip");
            if(!TextUtils.isEmpty(responsePath)){
               return responsePath;
            }
        }
        return downloadPath;
    }

    /**
     * filePath is used only by the free branch and by buyChapter; downloadPaidChapter gets its
     * location from BookTextUtils.
     */
    public static void downloadChapter(String bookId, int chapterIndex, ContentResponse contentResponse, ContentResponse.PandaChapterInfoForBinary chapter, ChapterDownloadListener listener) {
        String filePath = buildChapterPath(bookId, chapter);
        if (chapter.isFree()) {
            //  免费章节直接下载
            String url = contentResponse.normalBaseUrl + chapter.url;
            AdvertiseCache task = new AdvertiseCache(url, filePath, chapter.name, chapterIndex);
            task.setStatInfo(bookId, chapter.id, chapterIndex + "", chapter.name);
            task.setCallback(new AdvertiseCache.Callback() {
                @Override
                public void onDownloaded(String filepath, String chapterName, int chapterIndex) {
                    if (listener != null) listener.onDownloaded(filepath, chapterName, chapterIndex);
                }
            });
            task.executeOnExecutor(ThreadPools.getPool());
        }else {
            // The non-free branch waits for the purchased list; if that request fails or returns
            // another state, the callback never fires and nothing is downloaded or reported.
            fetchPurchasedChapters(bookId, new PurchasedChaptersCallback() {
                @Override
                public void onPurchasedLoaded(List<String> purchasedChapters) {
                    // Lock-type chapters not yet bought use the separate paid download. Otherwise,
                    // a chapter whose coin is not "0", that buying is allowed for and that is not
                    // yet bought also uses it. Every other case goes through buyChapter: for
                    // example, chapter id "42" with purchased list ["42"] is bought again through
                    // the purchase request.
                    if(chapter.isLockType()&& !purchasedChapters.contains(chapter.id)){
                        //  锁定且未购买的章节
                        downloadPaidChapter(bookId,contentResponse.bookInfoDetail.bookName,chapter,chapterIndex,listener);
                    }else {
                        //  章节价格不为0、允许购买且未购买过时单独下载，其余走购买接口
                        if(!"0".equals(chapter.coin) && BookPurchaseUtils.isBuyAllowed(bookId)&&!purchasedChapters.contains(chapter.id)){
                            downloadPaidChapter(bookId, contentResponse.bookInfoDetail.bookName, chapter, chapterIndex, listener);
                        }else
                            buyChapter(bookId, contentResponse.bookInfoDetail.bookName, chapter, contentResponse, filePath, chapterIndex, listener);
                    }
                }
            });
        }
    }

    /**
     * An empty path from BookTextUtils counts as a failure: it shows the no-network toast instead
     * of notifying the listener.
     */
    private static void downloadPaidChapter(String bookId,String bookName, final ContentResponse.PandaChapterInfoForBinary chapter, final int chapterIndex, final ChapterDownloadListener listener) {
        BookTextUtils.downloadChapterFile(bookId,
                chapter.id,bookName,
                chapter.name,new BookTextUtils.DownloadCallback() {
                    @Override
                    public void onDownloaded(String filepath) {
                        if (!TextUtils.isEmpty(filepath)) {
                            if (listener != null)
                                listener.onDownloaded(filepath, chapter.name, chapterIndex);
                        } else {
                            ToastHelper.enqueueShortResource(R.string.no_net_toast);
                        }
                    }
                });
    }

    /**
     * Joins /download/, the sanitized book id and the sanitized chapter name, adding .zip unless
     * the name already ends with .gif: Intro becomes Intro.zip, while cover.gif stays as it is.
     */
    public static String buildChapterPath(String bookId, ContentResponse.PandaChapterInfoForBinary chapter) {
        String chapterName = MiscUtils.sanitizeFileName(chapter.name);

        if (!chapterName.endsWith(".gif")) {
            chapterName = chapterName + ".zip";
        }

        String name = MiscUtils.sanitizeFileName(bookId);
        final String dirPath = "/download/" + name;

        return dirPath + "/" + chapterName;
    }


    /**
     * Requests the ids of purchased chapters through action 20005. The callback runs only for a
     * non-null response with state 10000, and errors are dropped. The numeric ids are turned into
     * strings so they can be compared with chapter.id.
     */
    public static void fetchPurchasedChapters(String bookId, final PurchasedChaptersCallback callback) {
        //  请求参数
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("BookId", bookId);
        final String url = params.buildActionUrl(20005);
        // The temp file is named after the URL signature, so the same request URL reuses the same
        // cache file.
        String tempCachePath = StorageUtil.getCachePath(String.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(GetBuyChaptersInfoResponse.class)
                .setResolver(ByteResolver.class)
                .setUrl(url)
                .setFilePath(tempCachePath)
                .setForcePull(true)
                .setTag(20005)
                .setCallback(new HttpCallback<GetBuyChaptersInfoResponse>() {
                    @Override
                    public void onPulled(@Nullable GetBuyChaptersInfoResponse ndData) {
                        if (ndData != null && ndData.resultState == 10000) {
                            List<String> list = new ArrayList<>();
                            for (long id : ndData.items) {
                                list.add(String.valueOf(id));
                            }
                            if(callback!=null)callback.onPurchasedLoaded(list);
                        }
                    }

                    @Override
                    public void onError(int i, @Nullable Throwable throwable) {
                    }
                }).get();
    }

    /**
     * Requests the page that contains chapterIndex: with PAGE_SIZE 100, indices 0 to 99 map to
     * page 1 and 250 maps to page 3.
     */
    public static void fetchChapterList(String bookId, final int chapterIndex, final ChapterListCallback callback) {
        //  请求参数
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("BookId", bookId);
        params.putParam("ps", PAGE_SIZE);
        params.putParam("pi", chapterIndex / PAGE_SIZE + 1);
        final String url = params.buildActionUrl(1007);

        String tempCachePath = StorageUtil.getCachePath(String.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        if (!TextUtils.isEmpty(url)) {
            HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(ContentResponse.class)
                    .setResolver(ByteResolver.class)
                    .setUrl(url)
                    .setFilePath(tempCachePath)
                    .setForcePull(true)
                    .setCallback(new HttpCallback<ContentResponse>() {
                        @Override
                        public void onPulled(@Nullable ContentResponse ndData) {
                            // A null response becomes the no-network message through onError; a
                            // state other than 10000 passes the server's errMsg instead.
                            if (ndData == null) {
                                onError(-108, null);
                                return;
                            }
                            if (ndData.resultState == 10000) {
                                if (callback != null)
                                    callback.onLoaded(ndData, chapterIndex / PAGE_SIZE + 1, PAGE_SIZE);
                            } else {
                                if (callback != null) callback.onError(ndData.errMsg);
                            }
                        }

                        @Override
                        public void onError(int i, @Nullable Throwable throwable) {
                            if (callback != null)
                                callback.onError(ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }).get();
        }
    }

    public interface PurchasedChaptersCallback {
        void onPurchasedLoaded(List<String> purchasedChapters);
    }
}
