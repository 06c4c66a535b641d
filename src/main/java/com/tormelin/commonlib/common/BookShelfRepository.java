/*
 * Fetches bookshelf and chapter data through `HttpHelper`. The bookshelf is published as a list of
 * `ShelfDataWrapper` through a static `MutableLiveData` that all observers share. `loadBookShelf`
 * builds the bookshelf action URL and caches the response at a file path derived from the URL's
 * signature; on status 10000 it reorders pinned and regular books before posting.
 * `requestChapterSubscription` sends a chapter request and runs its callback only on success. Both
 * force a fresh pull and show a no-network toast on any error.
 */
package com.tormelin.commonlib.common;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.BookshelfModule;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.UrlSigner;

import java.util.ArrayList;
import java.util.List;

public class BookShelfRepository {

    /**
     * Shared process-wide. `postValue` lets the HTTP callback update it from any thread, and
     * observers see only the latest posted list.
     */
    public static MutableLiveData<List<ShelfDataWrapper>> shelfLiveData = new MutableLiveData<>();

    public static void requestChapterSubscription(String originBookId, String chapterId, Runnable callback) {
        ServerRequestParams srp = new ServerRequestParams();
        srp.putParam("BookId", originBookId);
        srp.putParam("chapterid", chapterId);

        // An empty URL means no request is sent and the callback never runs.
        String url = srp.buildActionUrl(NetCodes.CODE_CHAPTER);
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class)
                    .setUrl(url)
                    .setTag(NetCodes.CODE_CHAPTER)
                    .setForcePull(true)
                    .setCallback(new HttpCallback<BaseData<Void>>() {
                        @Override
                        public void onPulled(BaseData<Void> ndData) {
                            // Success means status 10000. Any other status is ignored with neither
                            // a toast nor the callback.
                            if (ndData != null && ndData.StatusCode == 10000) {
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        }

                        @Override
                        public void onError(int type, @Nullable Throwable error) {
                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }).get();
        }
    }

    public static void loadBookShelf() {
        // The cache file name is the URL's signature, so each distinct URL, for example one with
        // other parameters, gets its own .dat file under /temp.
        String url = new ServerRequestParams().buildActionUrl(NetCodes.CODE_BOOKSHELF);
        // 缓存文件路径
        String signedUrl = StorageUtil.getFilePath(
                String.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(BookshelfModule.class)
                .setUrl(url)
                .setTag(NetCodes.CODE_BOOKSHELF)
                .setFilePath(signedUrl)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<BookshelfModule>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BookshelfModule> ndData) {
                        if (ndData != null && ndData.StatusCode == 10000) {
                            // Only the first module in the response list is used.
                            BookshelfModule bookshelfModule = ndData.ResponseObject.get(0);

                            BookShelfData reserveBook = null;
                            // The first pinned (Tops) entry is removed and set aside to lead the
                            // final list, and the remaining Tops go ahead of `BookSelves`. For
                            // example, Tops [A,B,C] and `BookSelves` [D] yield [A,B,C,D].
                            if (bookshelfModule.Tops != null && !bookshelfModule.Tops.isEmpty()) {
                                reserveBook = bookshelfModule.Tops.remove(0);
                            }

                            if (bookshelfModule.BookSelves != null && bookshelfModule.Tops != null
                                    && !bookshelfModule.Tops.isEmpty()) {
                                bookshelfModule.BookSelves.addAll(0, bookshelfModule.Tops);
                            }

                            // A list is posted only when Tops had at least one entry. With empty
                            // or missing Tops nothing is posted, even if `BookSelves` holds books.
                            if (reserveBook != null) {
                                List<BookShelfData> books = new ArrayList<>();
                                books.add(reserveBook);
                                if (bookshelfModule.BookSelves != null) {
                                    books.addAll(bookshelfModule.BookSelves);
                                } else {
                                    books.addAll(bookshelfModule.Tops);
                                }
                                List<ShelfDataWrapper> list = new ArrayList<>();
                                for (BookShelfData bookShelfData : books) {
                                    ShelfDataWrapper data = new ShelfDataWrapper();
                                    data.bookShelfData = bookShelfData;
                                    list.add(data);
                                }
                                shelfLiveData.postValue(list);
                            }
                        }
                    }

                    @Override
                    public void onError(int type, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();

    }

}
