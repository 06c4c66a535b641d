/*
 * Drives the search screen and publishes each result through lazily created LiveData: saved
 * history for the current language (stored in MMKV), hot-search tags, typeahead suggestions, and
 * paged search results plus top books. The loading flag links suggestions to searches. search sets
 * it, loadSearchTips clears it, and a suggestion response that arrives after a newer search has
 * started is dropped. page is raised by loadNextPage and reset by clearSearchResults, and search
 * reads it, so page 1 replaces the shown results while later pages append to them. Callers set
 * isVipArea and trackPosition before requesting, and each request URL carries them.
 */
package com.tormelin.reader.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.search.SearchBookData;
import com.tormelin.beandata.search.SearchBookList;
import com.tormelin.beandata.search.SearchData;
import com.tormelin.beandata.search.SearchModuleWrapper;
import com.tormelin.beandata.search.SearchTagData;
import com.tormelin.beandata.search.SearchTipData;
import com.tormelin.beandata.search.SearchTipItem;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.StyleChangeListener;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.HighLightTextHelper;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.adapter.SearchTipAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchViewModel extends BaseViewModel {
    /*搜索词*/
    private String keyWord;
    /**
     * One-based page index sent as pageIndex; search copies it into requestPage at call time, so
     * changing it later does not affect how an in-flight response is handled.
     */
    private int page = 1;
    /**
     * Set to true by search and to false only by loadSearchTips; suggestion responses are
     * published only while it is false.
     */
    private AtomicBoolean loading = new AtomicBoolean();
    /*搜索历史*/
    private MutableLiveData<List<String>> historyLiveData;
    /*热门搜索*/
    private MutableLiveData<List<SearchTagData>> tagLiveData;
    /*搜索结果*/
    private MutableLiveData<SearchBookList> bookListLiveData;
    /*热门书籍*/
    private MutableLiveData<SearchBookList> topBookListLiveData;
    /*搜索建议*/
    private MutableLiveData<List<SearchTipAdapter.TipItem>> tipLiveData;
    /**
     * Sent as pageSize on every search request.
     */
    private int pageSize = 20;
    private boolean isVipArea = false;
    /**
     * Added as the pos parameter only when positive, with a per-request offset: for a value of 5,
     * loadSearchModule sends 805, search sends 605 and loadSearchTips sends 5.
     */
    private long trackPosition = 0;
    /**
     * Becomes true the first time a search response reports its total size and is never reset in
     * this class.
     */
    private boolean hasSearched = false;

    /**
     * Each getter creates its LiveData on first use, so observers and the network callbacks below
     * always reach the same instance.
     */
    public MutableLiveData<List<String>> getHistoryLiveData() {
        if (null == historyLiveData) {
            historyLiveData = new MutableLiveData<>();
        }
        return historyLiveData;
    }

    public MutableLiveData<List<SearchTagData>> getTagLiveData() {
        if (null == tagLiveData) {
            tagLiveData = new MutableLiveData<>();
        }
        return tagLiveData;
    }

    public MutableLiveData<SearchBookList> getBookListLiveData() {
        if (null == bookListLiveData) {
            bookListLiveData = new MutableLiveData<>();
        }
        return bookListLiveData;
    }

    public MutableLiveData<List<SearchTipAdapter.TipItem>> getTipLiveData() {
        if (null == tipLiveData) {
            tipLiveData = new MutableLiveData<>();
        }
        return tipLiveData;
    }

    public MutableLiveData<SearchBookList> getTopBookListLiveData() {
        if (topBookListLiveData == null) {
            topBookListLiveData = new MutableLiveData<>();
        }
        return topBookListLiveData;
    }

    /**
     * Runs a one-time move first: when the current language id equals the langid resource, history
     * still held by AppSettings is copied to the per-language MMKV key. It is then cleared from
     * AppSettings. Publishes with setValue, so call it on the main thread.
     */
    public void loadSearchHistory() {
        if (AppConfig.languageId == ResourceUtils.getInteger(R.integer.langid)) {
            String temp = AppSettings.getInstance().getSearchHistory();
            if (!TextUtils.isEmpty(temp)) {
                if (MmkvSpFactory.mmkvAvailable) {
                    MmkvSpFactory.getDefaultMmkv().putString(
                            StringUtil.format(StyleChangeListener.SEARCH_HISTORY_KEY_FORMAT,
                                    AppConfig.languageId), temp);
                }
                // Runs even when MMKV is unavailable, in which case the old history is dropped
                // without being copied.
                AppSettings.getInstance().clearSearchHistory();
            }
        }
        // History is one comma-joined string per language id; without MMKV it is treated as empty.
        String historys;
        if (MmkvSpFactory.mmkvAvailable) {
            historys = MmkvSpFactory.getDefaultMmkv().getString(
                    StringUtil.format(StyleChangeListener.SEARCH_HISTORY_KEY_FORMAT,
                            AppConfig.languageId), "");
        } else {
            historys = "";
        }
        // Empty pieces are filtered below, so "a,,b" gives [a, b] and an empty string gives an
        // empty list rather than one blank entry.
        String[] historyArray = historys.split(",");
        List<String> historyList = new ArrayList<>();
        for (String s : historyArray) {
            if (!TextUtils.isEmpty(s)) {
                historyList.add(s);
            }
        }
        getHistoryLiveData().setValue(historyList);
    }

    /**
     * Fetches the hot-search module and publishes only its tagBookList. A server error shows the
     * server's Description as a toast, and a network error shows the generic no-network toast.
     */
    public void loadSearchModule() {
        ServerRequestParams params = new ServerRequestParams();
        if (isVipArea) {
            params.putParam("IsVipArea", 1);
        }
        if (trackPosition > 0) {
            params.putParam("pos", trackPosition + 800L);
        }
        String url = params.buildActionUrl(NetCodes.SEARCH);
        // A cache file is used only before AppEnv.initDone is set. Its name comes from the URL
        // signature, so different VIP or pos parameters get separate files.
        String cachePath = AppEnv.initDone ? null
                : StorageUtil.resolvePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));
        netManager.newBuilder()
                .setDataClass(SearchModuleWrapper.class)
                .setUrl(url)
                .setTag(NetCodes.SEARCH)
                .setFilePath(cachePath)
                .setConsiderNetwork(true)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long totalSize) {

                    }

                    @Override
                    public void onTotalSize(long totalSize) {
                        // Reports the total response size to analytics, tagged with the SEARCH
                        // request code.
                        Analytics.reportEvent(30000021L,
                                8, totalSize, AnalyticsEventBuilder.create().setRequestCode(NetCodes.SEARCH).build());
                    }
                })
                .setCallback(new HttpCallback<BaseData<SearchModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<SearchModuleWrapper> ndData) {
                        if (null != ndData) {
                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                // Only the first response object is read; when its module or tag
                                // list is null, the tag LiveData keeps its old value.
                                SearchModuleWrapper wrapper = ndData.ResponseObject.get(0);
                                if (null != wrapper && null != wrapper.module && null != wrapper.module.tagBookList) {
                                    getTagLiveData().setValue(wrapper.module.tagBookList);
                                }
                            } else {
                                ToastHelper.enqueueShortText(ndData.Description);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * Raises page before searching again with the stored keyWord, so search must have run first.
     * The callback is null, so a server-side error on a later page is not surfaced; only a network
     * error shows a toast.
     */
    public void loadNextPage() {
        page++;
        search(keyWord, null);
    }

    /**
     * Clears loading so that this request's own response is accepted. A search started before that
     * response arrives sets loading again and the response is then discarded.
     */
    public void loadSearchTips(String keyword) {
        loading.set(false);
        ServerRequestParams params = new ServerRequestParams();
        if (isVipArea) {
            params.putParam("IsVipArea", 1);
        }
        if (trackPosition > 0) {
            params.putParam("pos", trackPosition);
        }
        String url = params.buildActionUrl(NetCodes.SEARCH_TIPS);

        // The keyword goes in the POST params map, while VIP and pos go in the URL.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);

        netManager.newBuilder()
                .setDataClass(SearchTipData.class)
                .setUrl(url)
                .setParams(paramsMap)
                .setTag(NetCodes.SEARCH_TIPS)
                .setCallback(new HttpCallback<BaseData<SearchTipData>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<SearchTipData> ndData) {
                        // Drops stale suggestions once a search has begun, so the result list is
                        // not covered by a suggestion list.
                        if (!loading.get()) {
                            if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                SearchTipData data = ndData.ResponseObject.get(0);
                                List<SearchTipAdapter.TipItem> suggestItemList = new ArrayList<>();
                                for (SearchTipItem item : data.searchData) {
                                    SearchTipAdapter.TipItem suggestItem = new SearchTipAdapter.TipItem();
                                    // Highlights against the keyword this call was made with. The
                                    // plain name is kept separately as the keyword to search when
                                    // the item is chosen.
                                    suggestItem.text = HighLightTextHelper.highlight(item.name, keyword);
                                    suggestItem.keyword = item.name;
                                    suggestItem.icon = item.icon;
                                    suggestItem.trackPosition = item.trackPosition;
                                    suggestItemList.add(suggestItem);
                                }
                                getTipLiveData().setValue(suggestItemList);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).post();
    }

    /**
     * Sends the keyword as a multipart body for the page held in page. On success, work moves to a
     * pool thread: book names in both lists are highlighted and each book gets its list's
     * trackPosition merged in. Page 1 then replaces the published lists, while later pages are
     * appended. Server errors go only to the callback, and network errors show a toast and go to
     * the callback.
     */
    public void search(String keyWord, ViewModelCallback callback) {
        loading.set(true);
        this.keyWord = keyWord;

        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        // Captured so that the page-1 versus append decision matches the page that was requested.
        final int requestPage = page;
        params.putParam("pageIndex", requestPage);
        params.putParam("pageSize", pageSize);
        if (isVipArea) {
            params.putParam("IsVipArea", 1);
        }
        if (trackPosition > 0) {
            params.putParam("pos", trackPosition + 600L);
        }
        String url = params.buildActionUrl(NetCodes.SEARCH);

        byte[] paramsBytes = null;
        // If building the body throws, the error is logged and the request is still sent with a
        // null body.
        try {
            paramsBytes = MultipartBuilder.build(new MultipartBuilder.MultipartPart("keyword", URLEncoder.encode(keyWord)));
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        netManager.newBuilder()
                .setDataClass(SearchModuleWrapper.class)
                .setUrl(url)
                .setBody(paramsBytes)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long l) {

                    }

                    @Override
                    public void onTotalSize(long totalSize) {
                        if (!hasSearched) {
                            hasSearched = true;
                        }
                        Analytics.reportEvent(30000022L,
                                8, totalSize, AnalyticsEventBuilder.create().setRequestCode(NetCodes.SEARCH).build());
                    }
                })
                .setCallback(new HttpCallback<BaseData<SearchModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<SearchModuleWrapper> response) {
                        if (null == response) {
                            return;
                        }
                        if (response.StatusCode == BaseData.SUCCESS_CODE) {
                            // Highlighting and merging run off the main thread, which is why
                            // results are published with postValue or through a main-thread
                            // Handler.
                            ThreadPools.getPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    BaseData<SearchModuleWrapper> baseData = response;
                                    SearchModuleWrapper wrapper = baseData.get();
                                    SearchData searchData = wrapper.module;
                                    if (null != searchData) {
                                        if (null != searchData.searchBookList
                                                && null != searchData.searchBookList.bookList) {
                                            for (SearchBookData book : searchData.searchBookList.bookList) {
                                                // Reads the keyWord field when this runs, so it
                                                // reflects the latest search call rather than
                                                // necessarily the one this response belongs to.
                                                book._name = HighLightTextHelper.highlight(book.name, SearchViewModel.this.keyWord);
                                                book.keyWord = SearchViewModel.this.keyWord;
                                                // Gives each book its list's trackPosition, with the
                                                // book's own keys taking precedence; see
                                                // mergeTrackPosition.
                                                mergeTrackPosition(searchData.searchBookList.trackPosition, book);
                                            }
                                        }
                                        if (null != searchData.topBookList
                                                && null != searchData.topBookList.bookList) {
                                            for (SearchBookData book : searchData.topBookList.bookList) {
                                                book._name = HighLightTextHelper.highlight(book.name, SearchViewModel.this.keyWord);
                                                book.keyWord = SearchViewModel.this.keyWord;
                                                mergeTrackPosition(searchData.topBookList.trackPosition, book);
                                            }
                                        }
                                    }

                                    // With no module in the first wrapper, nothing is published
                                    // for this response.
                                    SearchModuleWrapper firstWrapper = baseData.ResponseObject.get(0);
                                    if (null == firstWrapper.module) {
                                        return;
                                    }

                                    // Top books come only with the first page; later pages leave
                                    // them unchanged.
                                    if (requestPage == 1) {
                                        getTopBookListLiveData().postValue(firstWrapper.module.topBookList);
                                    }

                                    final SearchBookList list = firstWrapper.module.searchBookList;
                                    if (requestPage == 1) {
                                        if (null != list) {
                                            // An empty page marks the end: 20 books gives hasMore
                                            // true and 0 books gives false.
                                            list.hasMore = null != list.bookList && list.bookList.size() > 0;
                                            getBookListLiveData().postValue(list);
                                        }
                                    } else {
                                        // Later pages are appended on the main thread, in place, to
                                        // the list the LiveData already holds, which is created if
                                        // absent, and the same object is set again.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                SearchBookList exList = getBookListLiveData().getValue();
                                                if (null == exList) {
                                                    exList = new SearchBookList();
                                                }
                                                if (exList.bookList == null) {
                                                    exList.bookList = new ArrayList<>();
                                                }
                                                // On a later page that returns no books, hasMore
                                                // turns false and the earlier entries stay in the
                                                // list.
                                                exList.hasMore = null != list && null != list.bookList && list.bookList.size() > 0;
                                                if (null != list && null != list.bookList) {
                                                    exList.bookList.addAll(list.bookList);
                                                }
                                                getBookListLiveData().setValue(exList);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // A non-success status shows no toast here; the server's Description
                            // reaches the caller only through the callback.
                            if (null != callback) {
                                callback.onError(response.Description);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        // Network failures show a toast and also pass the same message to the
                        // callback.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (null != callback) {
                            callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                        }
                    }
                }).postByteArray();
    }

    public void setTrackPosition(long trackPosition) {
        this.trackPosition = trackPosition;
    }

    /**
     * Merges two JSON objects into the book's trackPosition. The list-level mirror is read first
     * and the book's own value second, so the book's keys win. For example, mirror
     * {"a":"1","b":"2"} and book {"b":"3"} give {"a":"1","b":"3"}. An empty mirror returns at once
     * and leaves the book untouched. A value that fails to parse is skipped, and if nothing parsed
     * the book keeps its original string. Key order in the output follows HashMap rather than the
     * input.
     */
    public void mergeTrackPosition(String mirror, SearchBookData book) {
        if (TextUtils.isEmpty(mirror)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            map.putAll(JSON.parseObject(mirror, HashMap.class));
        } catch (Exception ignored) {

        }
        if (!TextUtils.isEmpty(book.trackPosition)) {
            try {
                map.putAll(JSON.parseObject(book.trackPosition, HashMap.class));
            } catch (Exception ignored) {

            }
        }
        if (!map.isEmpty()) {
            try {
                book.trackPosition = JSON.toJSONString(map);
            } catch (Exception ignored) {

            }
        }
    }

    public void setVipFlag(boolean vipFlag) {
        isVipArea = vipFlag;
    }

    /**
     * Moves the term to the end of the stored list, so the newest is last and there are no
     * duplicates: stored "a,b,c" plus "b" becomes "a,c,b". Nothing is saved without MMKV, and any
     * storage error is swallowed. historyLiveData is not updated, so call loadSearchHistory to
     * refresh the view.
     */
    public void saveSearchHistory(String history) {
        /*存储搜索历史*/
        history = history.replace("\n", " ").trim().replace("\r", " ").trim();
        if (MmkvSpFactory.mmkvAvailable) {
            String historyString;
            try {
                historyString = MmkvSpFactory.getDefaultMmkv().getString(StringUtil.format(StyleChangeListener.SEARCH_HISTORY_KEY_FORMAT, AppConfig.languageId), "");
                List<String> historylist = new ArrayList<>(Arrays.asList(historyString.split(",")));
                if (historylist.contains(history)) {
                    historylist.remove(history);
                }
                StringBuffer historyBuffer = new StringBuffer();
                for (String s : historylist) {
                    if (!TextUtils.isEmpty(s)) {
                        historyBuffer.append(s);
                        historyBuffer.append(",");
                    }
                }
                historyBuffer.append(history);
                MmkvSpFactory.getDefaultMmkv().putString(StringUtil.format(StyleChangeListener.SEARCH_HISTORY_KEY_FORMAT, AppConfig.languageId), historyBuffer.toString());
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Resets paging to page 1 and empties the held list in place without setting the LiveData
     * again, so observers are not notified until the next search publishes.
     */
    public void clearSearchResults() {
        page = 1;
        SearchBookList list = getBookListLiveData().getValue();
        if (null!= list && null != list.bookList) {
            list.bookList.clear();
        }
    }

    /**
     * Only the stored string is cleared; historyLiveData keeps its current list until
     * loadSearchHistory is called.
     */
    public void clearSearchHistory() {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putString(StringUtil.format(StyleChangeListener.SEARCH_HISTORY_KEY_FORMAT, AppConfig.languageId), "");
        }
    }

}
