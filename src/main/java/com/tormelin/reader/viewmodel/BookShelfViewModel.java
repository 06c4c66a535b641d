/*
 * Drives the bookshelf screen. It loads the shelf module from a disk cache or the server, moves
 * one book to the front of the list, and publishes the wrapped rows through lazily created
 * LiveData holders. A shelf build runs loadShelfModule, then a last-read database query, then
 * either popTopAndBuild or removeBookAndBuild, and both of those end in postShelfList. Opening a
 * book checks the reading-history database and local zip files first; only when none is found does
 * it call loadChapterPage, whose response goes through ChapterPullCallback to openChapter and, if
 * needed, to loadChapterFile. The syncing flag keeps server syncs from overlapping, and the
 * bookName set by openShelfBook is read later by loadChapterFile.
 */
package com.tormelin.reader.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.BookshelfModule;
import com.tormelin.beandata.shelf.Response_1014;
import com.tormelin.beandata.shelf.Response_9071;
import com.tormelin.beandata.shelf.ShelfAdInfo;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.BookShelfRepository;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.common.ChapterLoader;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.bookread.text.ReadData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookShelfViewModel extends BaseViewModel {
    /**
     * Set when syncShelf starts its server request and cleared in both of that request's
     * callbacks. A second syncShelf call made in between returns without doing anything. The field
     * is public, so code outside this class can read or change it.
     */
    public boolean syncing = false;
    /**
     * Latches after the first content-length report, so the report LiveData receives at most one
     * value for the life of this view model, however many syncs run.
     */
    protected boolean reportSent = false;
    private MutableLiveData<List<ShelfDataWrapper>> shelfData;
    private MutableLiveData<List<ReadEntry>> shelfBooks;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Boolean> langListShow;
    private MutableLiveData<ReadData> openBook;
    private MutableLiveData<ReportCDData> reportData;
    private MutableLiveData<ShelfAdInfo> shelfAdInfo;
    private MutableLiveData<Response_9071> recommendData;

    /**
     * Name of the book most recently passed to openShelfBook, or null before the first call.
     * loadChapterFile hands it to the chapter download, so a download uses whichever book was
     * opened last.
     */
    private String bookName;

    /**
     * Publishes the language-list flag right away, then asks the database for the last-read
     * entries and chooses how to build the shelf inside that callback. isCache is carried through
     * to postShelfList so that only a server result updates the ad info. A null module does
     * nothing.
     */
    private void loadShelfModule(final BookshelfModule module, final boolean isCache) {
        if (module == null) {
            return;
        }
        getLangListShow().postValue(module.langListIsShow);

        DbExecutor.getInstance().queryLastRead(new DbCallback<List<ReadEntry>>() {
            @Override
            public void onComplete(List<ReadEntry> data) {
                // The first entry of the last-read list is treated as the most recently read book.
                // A null or empty list, or a null first entry, falls back to the server's Tops
                // order.
                if (data != null && !data.isEmpty()) {
                    ReadEntry top = data.get(0);

                    if (top == null) {
                        popTopAndBuild(module, isCache);
                    } else {
                        removeBookAndBuild(top.bookId, module, isCache);
                    }
                } else {
                    popTopAndBuild(module, isCache);
                }
            }
        });
    }

    /**
     * Makes the first Tops entry the lead book and moves the remaining Tops entries, in order, to
     * the front of BookSelves. For example, Tops [A,B,C] and BookSelves [D] give lead A and
     * BookSelves [B,C,D]; postShelfList then puts A back in front, giving [A,B,C,D]. If Tops is
     * null or empty, the lead is null and BookSelves stays as it was. This method changes the
     * module's own lists.
     */
    private void popTopAndBuild(BookshelfModule module, boolean isCache) {
        BookShelfData newTop = null;
        if (module.Tops != null && !module.Tops.isEmpty()) {
            newTop = module.Tops.remove(0);
        }

        // After the removal Tops may be empty, and in that case nothing is added.
        if (module.BookSelves != null && module.Tops != null && !module.Tops.isEmpty()) {
            module.BookSelves.addAll(0, module.Tops);
        }
        postShelfList(module, newTop, isCache);
    }

    /**
     * Merges all of Tops in front of BookSelves, then takes out the book whose BookId matches the
     * last-read id (ignoring case) so that postShelfList can put it first. For example, Tops [A],
     * BookSelves [B,C] and id "c" give [C,A,B]. If no book matches, the first book of the merged
     * list leads, so the merged order is kept.
     */
    private void removeBookAndBuild(String id, BookshelfModule module, boolean isCache) {
        if (module.Tops != null) {
            module.BookSelves.addAll(0, module.Tops);
        }

        BookShelfData newTop = null;

        for (BookShelfData data : module.BookSelves) {
            // Only the first match is used; with duplicate ids, any later copies stay where they
            // are.
            if (data.BookId.equalsIgnoreCase(id)) {
                newTop = data;
                break;
            }
        }

        if (newTop != null) {
            module.BookSelves.remove(newTop);
        } else {
            // When nothing matches and the merged list is empty, newTop stays null and the shelf
            // shows only the header row and the add row.
            if (!module.BookSelves.isEmpty()) {
                newTop = module.BookSelves.remove(0);
            }
        }
        postShelfList(module, newTop, isCache);
    }

    /**
     * Resets the typesetter caches before opening at the saved offset. It uses setValue, so it must run on the
     * main thread.
     */
    private void openBookFromFile(String path, String name, int index, String bookId, int offset, boolean hasHistory) {
        BaseTypesetter.reset();
        // The saved offset arrives as an int and is passed into ReadData's long offset parameter.
        // hasHistory is set as a field after construction.
        ReadData readData = new ReadData(path, name, index, null, false, bookId, offset);
        readData.hasHistory = hasHistory;
        getOpenBook().setValue(readData);
    }

    /**
     * Works like openBookFromFile but always starts at offset 0 and does not reset the typesetter.
     * It is reached from openChapter and ChapterLoadCallback, and because it uses setValue, the
     * thread it is called on matters.
     */
    final void openBook(String path, String name, int index, String bookId, boolean hasHistory) {
        ReadData readData = new ReadData(path, name, index, null, false, bookId, 0L);
        readData.hasHistory = hasHistory;
        getOpenBook().setValue(readData);
    }


    /**
     * Builds a relative path of the form "/download/<bookId>/<name>.zip". For example, bookId "b1"
     * and name "ch3" give "/download/b1/ch3.zip", which openShelfBook then resolves with
     * getLocalPath.
     */
    private String buildZipPath(String bookId, String name) {
        String sb = "/download" + "/" + bookId + "/" + name;
        sb += ".zip";
        return sb;
    }

    /**
     * Puts the lead book back at index 0 of BookSelves and wraps each book as a row of clientType
     * 0. It then appends an "add" row and inserts a clientType 3 header row at index 0. For
     * example, books [A,B] give [header, A, B, add], four rows. The list goes both to this view
     * model's LiveData and to the shared repository LiveData. Ad info is posted only when the data
     * did not come from the cache.
     */
    private void postShelfList(BookshelfModule module, BookShelfData newTop, boolean isCache) {
        ArrayList<ShelfDataWrapper> shelfDataWrappers = new ArrayList<>();

        if (newTop != null) {
            module.BookSelves.add(0, newTop);
        }

        for (BookShelfData bookShelfData : module.BookSelves) {
            ShelfDataWrapper wrapper = new ShelfDataWrapper();
            wrapper.bookShelfData = bookShelfData;
            wrapper.clientType = 0;
            shelfDataWrappers.add(wrapper);
        }

        // trailing "add book" entry
        ShelfDataWrapper addWrapper = new ShelfDataWrapper();
        addWrapper.bookShelfData = new BookShelfData();
        addWrapper.bookShelfData.isAddType = true;
        addWrapper.clientType = 0;
        shelfDataWrappers.add(addWrapper);

        ShelfDataWrapper titleWrapper = new ShelfDataWrapper();
        titleWrapper.clientType = 3;
        // The header is inserted last, at index 0, so it ends up in front of the lead book.
        shelfDataWrappers.add(0, titleWrapper);

        // postValue is used because Android allows it from any thread, so this works whichever
        // thread the database callback runs on.
        getShelfData().postValue(shelfDataWrappers);
        BookShelfRepository.shelfLiveData.postValue(shelfDataWrappers);

        if (!isCache) {
            getShelfAdInfo().postValue(module.shelfAdInfo);
        }
    }

    /**
     * Sends request 70006 asking the server to flip the item's push state: an item that is not
     * pushed sends StateType 1, and a pushed one sends 0. The listener runs only when the status
     * is success. This method does not change item.isPush itself.
     */
    public void updatePushState(BookShelfData item, final com.tormelin.reader.viewmodel.ViewModelCallback listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookIDS", item.BookId);
        params.putParam("StateType", !item.isPush ? 1 : 0);
        String url = params.buildActionUrl(70006);

        httpHelper.newBuilder().setDataClass(Void.class)
                .setUrl(url)
                .setTag(70006)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        if (ndData == null) {
                            return;
                        }
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                        // Shows the server's description for any non-null response, whether it
                        // succeeded or failed.
                        ToastHelper.enqueueShortText(ndData.Description);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * Fetches the chapter-list page that contains chapterIndex, with 100 chapters per page and
     * pages starting at 1. It hands the response to ChapterPullCallback along with the chapter's
     * position inside that page. For example, chapterIndex 250 gives page 3 (250 / 100 + 1) and
     * position 50 (250 % 100); chapterIndex 99 gives page 1, position 99.
     */
    public void loadChapterPage(String bookId, int chapterIndex, LoadListener listener, boolean hasHistory) {
        // When offline it returns before onStart, and the listener gets only onFinish.
        if (!NetworkMonitor.isOnline(ContextHolder.getAppContext())) {
            ToastHelper.enqueueShortText(ContextHolder.context.getString(R.string.no_net_toast));
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        final int pageIndex = chapterIndex / 100 + 1;
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("BookId", bookId);
        extras.put("ps", 100);
        extras.put("pi", pageIndex);
        final int listIndex = chapterIndex % 100;
        ServerRequestParams params = new ServerRequestParams(false);
        params.putAllParams(extras);
        String url = params.buildActionUrl(1007);

        // The response is cached in a temp file named after the URL signature, so each distinct
        // page URL gets its own cache file.
        String cacheName = StorageUtil.resolvePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        if (listener != null) {
            // onStart is called only after the offline check passes. The matching onFinish comes
            // later from ChapterPullCallback or ChapterLoadCallback.
            listener.onStart();
        }

        httpHelper.newBuilder().setDataClass(ContentResponse.class)
                .setUrl(url)
                .setFilePath(cacheName)
                .setConsiderNetwork(Boolean.TRUE)
                .setResolver(ByteResolver.class)
                .setTag(1007)
                .setCallback(new ChapterPullCallback(this, listIndex, bookId, chapterIndex, listener, hasHistory)).get();

    }

    /**
     * Looks for the chapter in local storage under "/download/<sanitized bookId>". It tries the
     * chapter name first, with ".zip" added unless the name ends in ".gif", and then "<id>.zip".
     * For example, name "ch1" with id "77" tries "ch1.zip" and then "77.zip". A file that is found
     * opens at offset 0 through openBook and the callback is not used; otherwise loadChapterFile
     * downloads the chapter and reports back through the callback.
     */
    public void openChapter(String bookId, final ContentResponse.PandaChapterInfoForBinary chapterInfoForBinary, int index, final ChapterLoader.ChapterCallback listener, final boolean hasHistory) {
        String chapterName = chapterInfoForBinary.name;
        if (!chapterName.endsWith(".gif")) {
            chapterName += ".zip";
        }

        String chapterDir = "/download/" + MiscUtils.sanitizeFileName(bookId);
        String path = BookPurchaseUtils.getLocalPath(chapterDir + "/" + chapterName);

        // An empty result from getLocalPath counts as no local file.
        if (TextUtils.isEmpty(path)) {
            path = BookPurchaseUtils.getLocalPath(chapterDir + "/" + chapterInfoForBinary.id + ".zip");
        }

        if (!TextUtils.isEmpty(path)) {
            openBook(path, chapterInfoForBinary.name, index, bookId, hasHistory);
        } else {
            loadChapterFile(bookId, chapterInfoForBinary, index, listener);
        }
    }

    /**
     * Each LiveData getter creates its holder on first use, so callers can observe it before any
     * data arrives.
     */
    public MutableLiveData<List<ShelfDataWrapper>> getShelfData() {
        if (shelfData == null) {
            shelfData = new MutableLiveData<>();
        }
        return shelfData;
    }

    public MutableLiveData<List<ReadEntry>> getShelfBooks() {
        if (shelfBooks == null) {
            shelfBooks = new MutableLiveData<>();
        }
        return shelfBooks;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
            // setValue must run on the main thread, so the first call to getLoading must happen
            // there; the value starts as false.
            loading.setValue(false);
        }
        return loading;
    }

    public MutableLiveData<Boolean> getLangListShow() {
        if (langListShow == null) {
            langListShow = new MutableLiveData<>();
        }
        return langListShow;
    }

    public MutableLiveData<ReadData> getOpenBook() {
        if (openBook == null) {
            openBook = new MutableLiveData<>();
        }
        return openBook;
    }

    public MutableLiveData<ReportCDData> getReportData() {
        if (reportData == null) {
            reportData = new MutableLiveData<>();
        }
        return reportData;
    }

    public MutableLiveData<ShelfAdInfo> getShelfAdInfo() {
        if (shelfAdInfo == null) {
            shelfAdInfo = new MutableLiveData<>();
        }
        return shelfAdInfo;
    }

    public MutableLiveData<Response_9071> getRecommendData() {
        if (recommendData == null) {
            recommendData = new MutableLiveData<>();
        }
        return recommendData;
    }

    /**
     * Records the book name for later downloads, then reads this book's reading-history entry.
     * With history, it opens the saved file path if that file exists, otherwise the zip named
     * after the chapter name, otherwise the zip named after the chapter id, each at the saved
     * offset. If none of these exists, or there is no history entry, it loads the chapter page for
     * the shelf item's index and passes hasHistory as true or false to match. The listener gets
     * onStart at once and onFinish whenever a local file opens.
     */
    public void openShelfBook(final BookShelfData b, final LoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        bookName = b.Name;
        DbExecutor.getInstance().queryByBookId(b.BookId, new DbCallback<ReadEntry>() {
            @Override
            public void onComplete(ReadEntry data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.filePath) && new File(data.filePath).exists()) {
                        // The stored offset is cast to int here; openBookFromFile passes it on to
                        // ReadData as a long.
                        openBookFromFile(data.filePath, data.chapterName, data.chapterIndex, data.bookId, (int) data.offset, true);
                        if (null != listener) {
                            listener.onFinish();
                        }
                    } else {
                        String zipPath = BookPurchaseUtils.getLocalPath(buildZipPath(data.bookId, data.chapterName));
                        try {
                            if (!TextUtils.isEmpty(zipPath)) {
                                File file = new File(zipPath);
                                if (file.exists()) {
                                    openBookFromFile(zipPath, data.chapterName, data.chapterIndex, data.bookId, (int) data.offset, true);
                                    if (null != listener) {
                                        listener.onFinish();
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.logError(e);
                        }
                        zipPath = BookPurchaseUtils.getLocalPath(buildZipPath(data.bookId, data.chapterId));

                        try {
                            if (!TextUtils.isEmpty(zipPath)) {
                                File file = new File(zipPath);
                                if (file.exists()) {
                                    openBookFromFile(zipPath, data.chapterName, data.chapterIndex, data.bookId, (int) data.offset, true);
                                    if (null != listener) {
                                        listener.onFinish();
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.logError(e);
                        }
                        // With no local copy, the page is loaded using the shelf item's BookId and
                        // Index, not the history entry's chapterIndex.
                        loadChapterPage(b.BookId, b.Index, listener, true);
                    }
                } else {
                    loadChapterPage(b.BookId, b.Index, listener, false);
                }

            }
        });
    }

    /**
     * Returns early when ClickUtils.check(10, 2000) is false or a sync is already running.
     * Otherwise it publishes the local reading-history list and requests the shelf from the server
     * with a disk cache file. A successful, non-empty response builds the shelf from its first
     * module.
     */
    public void syncShelf() {
        if (!ClickUtils.check(10, 2000)) {
            return;
        }

        if (syncing) {
            return;
        }
        syncing = true;

        DbExecutor.getInstance().queryAll(new DbCallback<List<ReadEntry>>() {
            @Override
            public void onComplete(List<ReadEntry> data) {
                if (data != null) {
                    getShelfBooks().setValue(data);
                }
            }
        });

        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(NetCodes.BOOKSHELF);
        String cacheName = StorageUtil.resolvePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        httpHelper.newBuilder().setDataClass(BookshelfModule.class)
                .setUrl(url)
                .setTag(NetCodes.BOOKSHELF)
                .setFilePath(cacheName)
                .setConsiderNetwork(Boolean.TRUE)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onTotalSize(long contentLength) {
                        if (!reportSent) {
                            reportSent = true;
                            // Reports the response size once, using ReportCDData with the
                            // constants as given.
                            getReportData().postValue(new ReportCDData(20000010L, 8, contentLength));
                        }
                    }

                    @Override
                    public void onProgress(long currentProgress) {

                    }
                })
                .setCallback(new HttpCallback<BaseData<BookshelfModule>>() {

                    @Override
                    public void onPulled(@Nullable BaseData<BookshelfModule> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE && ndData.ResponseObject != null && !ndData.ResponseObject.isEmpty()) {
                            BookshelfModule module = ndData.ResponseObject.get(0);
                            loadShelfModule(module, false);
                        }
                        // syncing is cleared whatever the status, so a failed or empty response
                        // still lets the next sync run.
                        syncing = false;
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        syncing = false;
                    }
                }).get();
    }

    /**
     * Requests 1014 and passes the response body to the listener only when the status is success.
     * A failed status does nothing, and a network error shows the no-network toast.
     */
    public void fetchConfig(final com.tormelin.reader.viewmodel.BookListCallback listener) {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(1014);
        httpHelper.newBuilder()
                .setDataClass(Response_1014.class)
                .setUrl(url)
                .setTag(1014)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Response_1014>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_1014> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (listener != null) {
                                listener.onSuccess(ndData.get());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * Publishes the history list, then synchronously reads the cached shelf response from the same
     * cache path syncShelf gives its request, since both derive it from the same URL signature. It
     * builds the shelf with isCache set to true, so the ad info is left alone. With no cache, or
     * an empty module list, nothing is posted.
     */
    public void loadShelfFromCache() {
        DbExecutor.getInstance().queryAll(new DbCallback<List<ReadEntry>>() {
            @Override
            public void onComplete(List<ReadEntry> data) {
                if (data != null) {
                    getShelfBooks().setValue(data);
                }
            }
        });

        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(NetCodes.BOOKSHELF);
        String cacheName = StorageUtil.resolvePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));
        BaseData<BookshelfModule> result = HttpCacheHelper.INSTANCE.<BaseData<BookshelfModule>>newBuilder()
                .setDataClass(BookshelfModule.class)
                .setSyncRead(true)
                .setFilePath(cacheName)
                .getCacheData();
        if (result != null) {
            if (result.ResponseObject != null && result.ResponseObject.size() > 0) {
                BookshelfModule module = result.ResponseObject.get(0);
                loadShelfModule(module, true);
            }
        }
    }

    /**
     * Posts the 9071 body on success, and posts null for a failed status or a network error.
     * Observers therefore get a value each time either callback runs.
     */
    public void fetchRecommendData() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(9071);
        httpHelper.newBuilder().setDataClass(Response_9071.class)
                .setUrl(url)
                .setTag(9071)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Response_9071>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_9071> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getRecommendData().postValue(ndData.get());
                        } else {
                            getRecommendData().postValue(null);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        getRecommendData().postValue(null);
                    }
                }).get();
    }

    /**
     * ids is sent as a single string parameter. On success the listener gets onSuccess. On a
     * failed status it gets onError with the server's description, or null if there was no
     * response. On a network error the no-network text is shown as a toast and also passed to
     * onError. synchronized covers only building and sending the request, not the callbacks.
     */
    public synchronized void removeBooks(String ids, final com.tormelin.reader.viewmodel.ViewModelCallback listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookIds", ids);
        params.putParam("type", 3);
        String url = params.buildActionUrl(NetCodes.DELETE_BOOKS);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(NetCodes.DELETE_BOOKS)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(ndData == null ? null : ndData.Description);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (listener != null) {
                            listener.onError(ContextHolder.context.getString(R.string.no_net_toast));
                        }
                    }
                }).get();
    }

    /**
     * onStart marks the start of a load and onFinish its end. When offline, loadChapterPage calls
     * only onFinish.
     */
    public interface LoadListener {
        void onStart();

        void onFinish();
    }

    /**
     * Downloads the chapter using the bookName from the most recent openShelfBook call. A
     * non-empty result counts as success and is passed to onLoadSuccess, which ChapterLoadCallback
     * opens as a file path. An empty or null result calls onLoadFailed with an empty string.
     */
    public void loadChapterFile(String bookId, final ContentResponse.PandaChapterInfoForBinary chapterInfoForBinary, final int index, final ChapterLoader.ChapterCallback listener) {
        BookTextUtils.downloadChapter(bookId, chapterInfoForBinary.id, bookName, chapterInfoForBinary.name, new BookTextUtils.DownloadCallback() {
            @Override
            public void onResult(String result) {
                if (listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        listener.onLoadSuccess(result, chapterInfoForBinary.name, index);
                    } else {
                        listener.onLoadFailed("", chapterInfoForBinary.name, index);
                    }
                }
            }
        });
    }
}
