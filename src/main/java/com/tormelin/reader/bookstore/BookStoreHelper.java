package com.tormelin.reader.bookstore;

import androidx.annotation.Nullable;

import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.beandata.bookstore.Response142;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a store channel's book lists (action 141) and one list again (action 142), and turns them
 * into store rows: a title row per list followed by a row per book. The page's rows are kept here,
 * so a next page is appended to them and a reload replaces them.
 */
public class BookStoreHelper {
    public static final int ACTION_CHANNEL = 141;
    public static final int ACTION_BOOK_LIST = 142;

    private Response140.ChannelDto channel;
    private int scheme;
    private BookStoreUiListener listener;
    private final List<StoreBookItemInfo> items = new ArrayList<>();
    private int skip = 0;
    /**
     * Raised by release; answers of requests made before it are dropped.
     */
    private int generation = 0;
    /**
     * A channel page is on its way: a next page asked for meanwhile would start from the old skip
     * and repeat the lists, so it waits for that answer (the page asks again once it is laid out).
     */
    private boolean loading = false;
    /**
     * Counts channel requests; only the answer of the latest one is taken.
     */
    private int channelRequests = 0;

    public Response140.ChannelDto getChannel() {
        return channel;
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public BookStoreUiListener getListener() {
        return listener;
    }

    public void setListener(BookStoreUiListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the channel's lists. loadMore asks for the next page (from the last skip) and appends
     * it; otherwise the page is loaded from the start and replaces the rows, refresh skipping the
     * cache.
     */
    public void loadChannel(Response140.ChannelDto channelDto, int scheme, final boolean loadMore, boolean refresh, final BookStoreDataListener dataListener) {
        if (loadMore && loading) {
            return;
        }
        if (channelDto != null) {
            this.channel = channelDto;
        }
        this.scheme = scheme;
        if (listener != null) {
            listener.onLoadStart();
        }
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("channelId", channel != null ? channel.channelId : 0);
        params.putParam("schemeId", scheme);
        params.putParam("skip", loadMore ? skip : 0);
        String url = params.buildActionUrl(ACTION_CHANNEL);
        final int requestGeneration = generation;
        final int requestNumber = ++channelRequests;
        loading = true;
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response141.class)
                .setUrl(url)
                .setTag(ACTION_CHANNEL)
                .setForcePull(refresh)
                .setCallback(new HttpCallback<BaseData<Response141>>() {
                    @Override
                    public void onPulled(BaseData<Response141> ndData) {
                        if (requestGeneration != generation || requestNumber != channelRequests) {
                            return;
                        }
                        loading = false;
                        if (dataListener != null) {
                            dataListener.onData(ndData);
                        }
                        Response141 response = null;
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            response = ndData.get();
                        }
                        onChannelLoaded(response, loadMore);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        if (requestGeneration != generation || requestNumber != channelRequests) {
                            return;
                        }
                        loading = false;
                        onChannelLoaded(null, loadMore);
                    }
                }).get();
    }

    private void onChannelLoaded(Response141 response, boolean loadMore) {
        if (response != null) {
            List<StoreBookItemInfo> newItems = new ArrayList<>();
            if (response.bookList != null) {
                for (Response141.BookListViewDto list : response.bookList) {
                    newItems.addAll(buildBookItems(list));
                }
            }
            if (!loadMore) {
                if (listener != null) {
                    listener.onDataPrepend(newItems);
                }
                items.clear();
            }
            items.addAll(newItems);
            skip = response.skip;
        }
        if (listener != null) {
            listener.onLoadFinished(new ArrayList<>(items), loadMore, !loadMore, response);
        }
    }

    /**
     * Loads the list again (its next batch), answering with the Response142.
     */
    public void loadBookList(Response141.BookListViewDto data, final BookStoreDataListener<Response142> dataListener) {
        ServerRequestParams params = new ServerRequestParams();
        if (data != null && data.header != null) {
            params.putParam("id", data.header.id);
        }
        params.putParam("skip", data != null ? data.skip : 0);
        if (channel != null) {
            params.putParam("channelId", channel.channelId);
        }
        String url = params.buildActionUrl(ACTION_BOOK_LIST);
        final int requestGeneration = generation;
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response142.class)
                .setUrl(url)
                .setTag(ACTION_BOOK_LIST)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response142>>() {
                    @Override
                    public void onPulled(BaseData<Response142> ndData) {
                        if (requestGeneration == generation && dataListener != null) {
                            dataListener.onData(ndData);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        if (requestGeneration == generation && dataListener != null) {
                            dataListener.onData(null);
                        }
                    }
                }).get();
    }

    /**
     * The rows of one list: its title row, then one row per book in list order (a list that its
     * style shows whole has the one row).
     */
    public List<StoreBookItemInfo> buildBookItems(Response141.BookListViewDto list) {
        List<StoreBookItemInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        StoreBookItemInfo title = new StoreBookItemInfo();
        title.setListData(list);
        result.add(title);
        if (list.books != null && StoreBaseAdapter.getStyleType(list) == StoreBaseAdapter.TYPE_TITLE) {
            for (int i = 0; i < list.books.size(); i++) {
                StoreBookItemInfo item = new StoreBookItemInfo();
                item.setListData(list);
                item.setBookInfo(list.books.get(i));
                item.setIndexInGroup(i);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Keeps the new batch of a list in the list the page was loaded with.
     */
    public void cacheBookList(Response141.BookListViewDto data, Response141.BookListViewDto newList) {
        if (data != null && newList != null && data != newList) {
            data.clone(newList);
        }
    }

    /**
     * Drops the answers of the requests in flight.
     */
    public void release() {
        generation++;
        loading = false;
    }

    public interface BookStoreUiListener {
        void onLoadStart();

        void onDataPrepend(List<StoreBookItemInfo> newDatas);

        void onLoadFinished(List<StoreBookItemInfo> newDatas, boolean append, boolean clearAll, Response141 response);
    }

    public interface BookStoreDataListener<T> {
        void onData(BaseData<T> baseData);

        void onReport(ReportCDData reportCDData);
    }

    public interface BookListCallback {
        void onBooksLoaded(List<StoreBookItemInfo> storeBean);
    }
}
