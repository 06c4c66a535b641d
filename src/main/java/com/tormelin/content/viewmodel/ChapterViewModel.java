package com.tormelin.content.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.bookread.text.ReadData;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.common.AdvertiseCache;
import com.tormelin.common.data.ChapterBuyTipData;
import com.tormelin.common.data.ChaptersWrapper;
import com.tormelin.common.data.FullBookData;
import com.tormelin.common.download.ChapterDownloader;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.content.response.BuyResponse;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;

import java.util.ArrayList;

/**
 * The chapters of one book for its detail screen and its chapter list: pages of the list (action
 * 1007, PAGE_SIZE chapters a page), opening a chapter (its file is downloaded, then the reader is
 * given it as ReadData), buying a locked chapter (through the page's vip url) and buying the whole
 * book (action 40122).
 */
public class ChapterViewModel extends ViewModel {

    /** Chapters of one page of the list; page n (from 1) holds indexes (n-1)*PAGE_SIZE ... */
    public static int PAGE_SIZE = 100;

    /** The result of buying the whole book from the chapter list. */
    public interface BuyCallback {
        void onSuccess(FullBookData fullBookData);

        void onError(String msg);
    }

    /** The result of buying the whole book from the detail screen. */
    public interface FullBookBuyCallback {
        void onBought(FullBookData data);

        void onError(String error);
    }

    private static final int RESULT_OK = 10000;

    private final MutableLiveData<ChaptersWrapper> chapters = new MutableLiveData<>();
    private final MutableLiveData<ChapterBuyTipData> buyTip = new MutableLiveData<>();
    private final MutableLiveData<ReadData> readData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ContentResponse.MulityWMLInfo>> multiWmlInfos = new MutableLiveData<>();
    private final MutableLiveData<FullBookData> fullBookData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<ContentResponse> content = new MutableLiveData<>();
    private final MutableLiveData<ContentResponse> bookInfo = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ContentResponse.PandaChapterInfoForBinary>> chapterList = new MutableLiveData<>();
    private final MutableLiveData<ReadChapterViewModel.ChapterLoadResult> loadResult = new MutableLiveData<>();

    private String bookId;
    private String bookName;
    private String author;
    private String cover;
    private int targetChapterIndex;
    private FullBookData pendingBookData;
    private boolean pendingReadNow;

    public MutableLiveData<ChaptersWrapper> getChapters() {
        return chapters;
    }

    public MutableLiveData<ChapterBuyTipData> getBuyTip() {
        return buyTip;
    }

    public MutableLiveData<ReadData> getReadData() {
        return readData;
    }

    public MutableLiveData<ArrayList<ContentResponse.MulityWMLInfo>> getMultiWmlInfos() {
        return multiWmlInfos;
    }

    public MutableLiveData<FullBookData> getFullBookData() {
        return fullBookData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /** The last chapter page loaded for the detail screen. */
    public MutableLiveData<ContentResponse> getContent() {
        return content;
    }

    /** The last chapter page loaded for the chapter list (it carries the book's details). */
    public MutableLiveData<ContentResponse> getBookInfo() {
        return bookInfo;
    }

    public MutableLiveData<ArrayList<ContentResponse.PandaChapterInfoForBinary>> getChapterList() {
        return chapterList;
    }

    public MutableLiveData<ReadChapterViewModel.ChapterLoadResult> getLoadResult() {
        return loadResult;
    }

    public int getTargetChapterIndex() {
        return targetChapterIndex;
    }

    public void setTargetChapterIndex(int index) {
        targetChapterIndex = Math.max(0, index);
    }

    public void setBookInfo(String bookName, String author, String cover) {
        this.bookName = bookName;
        this.author = author;
        this.cover = cover;
    }

    /** The reader moved to this chapter; the next page asked for is the one holding it. */
    public void updateReadChapter(int chapterIndex) {
        setTargetChapterIndex(chapterIndex);
    }

    // ---- chapter pages ----

    private void requestPage(String bookId, int chapterIndex, PageListener listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ps", PAGE_SIZE);
        params.putParam("pi", chapterIndex / PAGE_SIZE + 1);
        String url = params.buildActionUrl(1007);
        loading.setValue(true);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(ContentResponse.class)
                .setUrl(url)
                .setTag(1007)
                .setResolver(ByteResolver.class)
                .setForcePull(true)
                .setCallback(new HttpCallback<ContentResponse>() {
                    @Override
                    public void onPulled(@Nullable ContentResponse ndData) {
                        loading.setValue(false);
                        if (ndData == null || ndData.resultState != RESULT_OK || ndData.pandanotes == null) {
                            ToastHelper.enqueueShortText(ndData == null || TextUtils.isEmpty(ndData.errMsg) ? "" : ndData.errMsg);
                            return;
                        }
                        listener.onPage(ndData);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        loading.setValue(false);
                    }
                }).get();
    }

    private interface PageListener {
        void onPage(ContentResponse page);
    }

    /**
     * Loads the page that holds the target chapter. With readNow the detail screen opens (or, with
     * bookData, offers to buy the whole book for) that chapter when the page arrives.
     */
    public void loadChapters(String bookId, FullBookData bookData, boolean readNow) {
        this.bookId = bookId;
        this.pendingBookData = bookData;
        this.pendingReadNow = readNow;
        requestPage(bookId, targetChapterIndex, page -> {
            content.setValue(page);
            ChaptersWrapper wrapper = new ChaptersWrapper();
            wrapper.chapters = page.pandanotes;
            wrapper.bookData = pendingBookData;
            wrapper.readNow = pendingReadNow;
            chapters.setValue(wrapper);
        });
    }

    /** Loads the target chapter's page and opens the target chapter when it arrives. */
    public void readBook(String bookId) {
        loadChapters(bookId, null, true);
    }

    /** Loads the chapter list of the current book again. */
    public void loadChapters() {
        if (bookId != null) {
            loadBook(bookId, false);
        }
    }

    /** Loads the target chapter's page again without opening anything. */
    public void refreshChapters() {
        if (bookId != null) {
            loadChapters(bookId, null, false);
        }
    }

    /** Loads the book's chapter list (from the page holding the target chapter). */
    public void loadBook(String bookId, boolean reload) {
        this.bookId = bookId;
        requestPage(bookId, targetChapterIndex, page -> {
            content.setValue(page);
            bookInfo.setValue(page);
            chapterList.setValue(page.pandanotes);
        });
    }

    public void reloadBook(String bookId) {
        loadBook(bookId, true);
    }

    // ---- opening a chapter ----

    private String chapterPath(ContentResponse.PandaChapterInfoForBinary chapter) {
        return "/download/" + bookId + "/" + chapter.id + ".txt";
    }

    /**
     * Opens the chapter: a locked one brings up the buy tip; an open one is downloaded and handed
     * to the reader.
     */
    public void readChapter(ContentResponse.PandaChapterInfoForBinary chapter, int chapterIndex) {
        if (chapter == null) {
            return;
        }
        ContentResponse page = content.getValue();
        if (chapter.isLockType() && !chapter.hasBuy) {
            ChapterBuyTipData tip = new ChapterBuyTipData();
            tip.chapter = chapter;
            tip.chapterIndex = chapterIndex;
            tip.filePath = chapterPath(chapter);
            buyTip.setValue(tip);
            return;
        }
        String base = page == null || page.normalBaseUrl == null ? "" : page.normalBaseUrl;
        download(base + chapter.url, chapter, chapterIndex);
    }

    /** The chapter list's way to open a chapter; it also hears how loading ended. */
    public void loadChapter(ContentResponse.PandaChapterInfoForBinary chapter, int chapterIndex) {
        readChapter(chapter, chapterIndex);
    }

    private void download(String url, ContentResponse.PandaChapterInfoForBinary chapter, int chapterIndex) {
        loading.setValue(true);
        final String id = bookId;
        ChapterDownloader.downloadChapter(url, chapterPath(chapter), chapter.name, chapterIndex, false, false,
                new AdvertiseCache.Callback() {
                    @Override
                    public void onDownloaded(String filePath, String chapterName, int index) {
                        loading.setValue(false);
                        loadResult.setValue(new ReadChapterViewModel.ChapterLoadResult(id, index, true, filePath));
                        readData.setValue(new ReadData(filePath, bookName, index, chapterName, false, id, 0));
                    }

                    @Override
                    public void onComplete(String filePath, String chapterName, int index) {
                        // only a failed download ends here without onDownloaded
                        if (filePath == null) {
                            loading.setValue(false);
                            loadResult.setValue(new ReadChapterViewModel.ChapterLoadResult(id, index, false, null));
                        }
                    }
                }, bookId, chapter.id);
    }

    // ---- buying ----

    /** Buys the chapter through the page's vip url, then opens it. */
    public void buyChapter(ContentResponse.PandaChapterInfoForBinary chapter, ContentResponse page, String filePath, int chapterIndex) {
        if (chapter == null || page == null || TextUtils.isEmpty(page.vipBaseUrl)) {
            return;
        }
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapter.id);
        params.setUrl(page.vipBaseUrl);
        buy(params.buildDefaultUrl(), chapter, chapterIndex);
    }

    /** Buys through a url of the buy tip (e.g. several chapters at once), then opens the chapter. */
    public void buyByUrl(String url, ChapterBuyTipData data, Object extra) {
        if (TextUtils.isEmpty(url) || data == null) {
            return;
        }
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", data.chapter == null ? "" : data.chapter.id);
        params.setUrl(url);
        buy(params.buildDefaultUrl(), data.chapter, data.chapterIndex);
    }

    private void buy(String url, ContentResponse.PandaChapterInfoForBinary chapter, int chapterIndex) {
        loading.setValue(true);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(BuyResponse.class)
                .setUrl(url)
                .setTag(20002)
                .setResolver(ByteResolver.class)
                .setForcePull(true)
                .setCallback(new HttpCallback<BuyResponse>() {
                    @Override
                    public void onPulled(@Nullable BuyResponse ndData) {
                        loading.setValue(false);
                        if (ndData == null || ndData.resultState != RESULT_OK) {
                            ToastHelper.enqueueShortText(ndData == null || TextUtils.isEmpty(ndData.errMsg) ? "" : ndData.errMsg);
                            return;
                        }
                        if (chapter != null) {
                            chapter.hasBuy = true;
                            chapter.lockType = 0;
                            ContentResponse page = content.getValue();
                            String fileUrl = !TextUtils.isEmpty(ndData.downloadUrl) ? ndData.downloadUrl
                                    : (page == null ? "" : page.normalBaseUrl) + chapter.url;
                            download(fileUrl, chapter, chapterIndex);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        loading.setValue(false);
                    }
                }).get();
    }

    private void buyWholeBook(FullBookData data, Runnable onSuccess, java.util.function.Consumer<String> onError) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", data.BookId);
        params.putParam("buy", 1);
        String url = params.buildActionUrl(40122);
        loading.setValue(true);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response_40122.class)
                .setUrl(url)
                .setTag(40122)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_40122>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_40122> ndData) {
                        loading.setValue(false);
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            onSuccess.run();
                        } else {
                            onError.accept(ndData == null ? "" : ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        loading.setValue(false);
                        onError.accept(throwable == null ? "" : String.valueOf(throwable.getMessage()));
                    }
                }).get();
    }

    public void buyFullBook(FullBookData data, BuyCallback callback) {
        buyWholeBook(data, () -> callback.onSuccess(data), callback::onError);
    }

    public void buyFullBook(FullBookData data, FullBookBuyCallback callback) {
        buyWholeBook(data, () -> callback.onBought(data), callback::onError);
    }
}
