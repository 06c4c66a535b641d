/*
 * Pages through the reading history, accumulating every successful page into one list LiveData and
 * signalling through a Boolean LiveData whether another page may exist. loadHistory requests the
 * page held in pageIndex, and loadNextPage advances that counter before calling it. addToShelf and
 * clearHistory are one-off requests that report through a ViewModelCallback; addToShelf also
 * triggers a bookshelf reload on success.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.shelf.ReadingHistoryItem;
import com.tormelin.beandata.shelf.Response_8102;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.BookShelfRepository;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryViewModel extends BaseViewModel {
    private MutableLiveData<List<ReadingHistoryItem>> history;
    /**
     * Starts at 1 and is the page loadHistory sends as pi; only loadNextPage changes it, and it is
     * not stepped back when a request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Created eagerly, so getHasMore never returns null, though its value stays null until a page
     * with items arrives.
     */
    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();

    public void addToShelf(ReadingHistoryItem historyItem, ViewModelCallback callback) {
        ServerRequestParams builder = new ServerRequestParams();
        // historyItem must not be null, since its fields are read before the request is built.
        builder.putParam("BookId", historyItem.bookId);
        builder.putParam("chapterid", historyItem.chapterId);
        String url = builder.buildActionUrl(NetCodes.ADD_TO_SHELF);
        requestFactory
                .newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(NetCodes.ADD_TO_SHELF)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(BaseData<Void> ndData) {
                        // A non-10000 status calls the callback's onError and shows no toast.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            // The shelf reload follows onSuccess and runs even when no callback
                            // was given.
                            BookShelfRepository.loadBookShelf();
                        } else if (callback != null) {
                            callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                        }
                    }
                }).get();
    }

    public void clearHistory(ReadingHistoryItem historyItem, ViewModelCallback callback) {
        ServerRequestParams builder = new ServerRequestParams();
        // A null item sends no BookId at all, only Type 2.
        if (historyItem != null)
            builder.putParam("BookId", historyItem.bookId);
        // Type 1 removes a single book, type 2 clears the whole history
        builder.putParam("Type", historyItem == null ? 2 : 1);
        String url = builder.buildActionUrl(8103);
        requestFactory
                .newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(8103)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(BaseData<Void> ndData) {
                        // A non-success status neither toasts nor calls the callback, so the
                        // caller hears nothing in that case.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                        }
                    }
                }).get();
    }

    public MutableLiveData<List<ReadingHistoryItem>> getHistory() {
        if (history == null) {
            history = new MutableLiveData<>();
        }
        return history;
    }

    public void loadNextPage() {
        // The counter advances before the request and onError does not undo it, so after a failed
        // page 3 the next call asks for page 4.
        pageIndex++;
        loadHistory();
    }

    public void loadHistory() {
        // Calling loadHistory directly requests the current page again and appends its items
        // again, since nothing here clears the list.
        ServerRequestParams builder = new ServerRequestParams();
        builder.putParam("pi", pageIndex);
        builder.putParam("ps", pageSize);
        String url = builder.buildActionUrl(8102);
        requestFactory
                .newBuilder()
                .setDataClass(Response_8102.class)
                .setUrl(url)
                .setTag(8102)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_8102>>() {
                    @Override
                    public void onPulled(BaseData<Response_8102> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // New items are appended to the list already held, which is changed in
                            // place and set again so observers are notified.
                            List<ReadingHistoryItem> value = getHistory().getValue();
                            if (value == null) {
                                value = new ArrayList<>();
                            }
                            // A null readingHistorys leaves both the list and hasMore unchanged;
                            // otherwise, with pageSize 20, a page of 20 sets hasMore true and a
                            // page of 13 sets it false.
                            if (ndData.get().readingHistorys != null) {
                                value.addAll(ndData.get().readingHistorys);
                                getHistory().setValue(value);
                                // A full page means more entries may follow
                                getHasMore().setValue(ndData.get().readingHistorys.size() == pageSize);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // A network error only toasts; the list and hasMore keep their values.
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                    }
                }).get();
    }

    public MutableLiveData<Boolean> getHasMore() {
        return hasMore;
    }
}
