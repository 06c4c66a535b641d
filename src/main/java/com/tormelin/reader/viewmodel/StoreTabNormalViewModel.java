/*
 * Wraps a BookStoreHelper for one store tab. It forwards channel loads and book-list loads to the
 * helper and turns the helper's listener callbacks into LiveData posts or caller callbacks. The
 * helper holds the channel, scheme and UI listener. setChannel, setScheme and setListener write
 * straight into it, and replaceHelper moves those three values into a new helper before swapping
 * it in. Reports from channel loads reach reportLiveData, while book lists go back through the
 * callback given to loadBookList.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.beandata.bookstore.Response142;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.reader.bookstore.BookStoreCallbacks;
import com.tormelin.reader.bookstore.BookStoreHelper;
import com.tormelin.reader.bookstore.StoreBookItemInfo;

import java.util.List;

public class StoreTabNormalViewModel extends BaseViewModel {
    BookStoreHelper helper = new BookStoreHelper();
    public MutableLiveData<List<StoreBookItemInfo>> listLiveData = new MutableLiveData<>();
    public MutableLiveData<ReportCDData> reportLiveData = new MutableLiveData<>();

    /**
     * Copies channel, scheme and listener from the current helper, so the new one continues with
     * the same settings. If the current helper is null, newHelper is used as given.
     */
    public void replaceHelper(BookStoreHelper newHelper) {
        BookStoreHelper oldHelper = helper;
        if (oldHelper != null) {
            newHelper.setChannel(oldHelper.getChannel());
            newHelper.setScheme(oldHelper.getScheme());
            newHelper.setListener(oldHelper.getListener());
        }
        helper = newHelper;
    }

    public void loadChannel(Response140.ChannelDto channelDto, int scheme, boolean isFirstLoad, boolean isCache) {
        helper.loadChannel(
                channelDto,
                scheme,
                isFirstLoad,
                isCache,
                new BookStoreHelper.BookStoreDataListener() {
                    @Override
                    public void onData(BaseData baseData) {
                        // Passes this anonymous listener, not the view model, to the shared
                        // handler.
                        BookStoreCallbacks.handleData(this, baseData);
                    }

                    @Override
                    public void onReport(ReportCDData reportCDData) {
                        // Null reports and reports whose time is zero or negative are dropped.
                        // postValue lets this run off the main thread.
                        if (null != reportCDData && reportCDData.time > 0L) {
                            reportLiveData.postValue(reportCDData);
                        }
                    }
                }
        );
    }

    public void loadBookList(Response141.BookListViewDto data, BookStoreHelper.BookListCallback callback) {
        helper.loadBookList(
                data,
                new BookStoreHelper.BookStoreDataListener<Response142>() {
                    @Override
                    public void onData(BaseData<Response142> baseData) {
                        if (baseData != null && baseData.StatusCode == BaseData.SUCCESS_CODE) {
                            Response142 response142 = baseData.get();

                            // On success the items are built from the response and the book list
                            // is cached. Only after that is skip copied onto that list from
                            // skipBooks.
                            List<StoreBookItemInfo> list = helper.buildBookItems(response142.bookList);
                            helper.cacheBookList(data, response142.bookList);
                            Response141.BookListViewDto bookList = response142.bookList;
                            if (bookList != null) {
                                bookList.skip = response142.skipBooks;
                            }

                            if (callback != null) {
                                callback.onBooksLoaded(list);
                            }
                        } else {
                            // When a callback is given, it receives null for a null or failed
                            // response as the failure signal.
                            if (callback != null) {
                                callback.onBooksLoaded(null);
                            }
                        }
                    }

                    @Override
                    public void onReport(ReportCDData reportCDData) {
                        BookStoreCallbacks.handleReport(this, reportCDData);
                    }
                }
        );
    }

    /**
     * Delegates to the helper; BookStoreHelper decides what release frees.
     */
    public void release() {
        helper.release();
    }

    public void setChannel(Response140.ChannelDto channel) {
        helper.setChannel(channel);
    }

    public void setListener(BookStoreHelper.BookStoreUiListener listener) {
        helper.setListener(listener);
    }

    public void setScheme(int scheme) {
        helper.setScheme(scheme);
    }
}
