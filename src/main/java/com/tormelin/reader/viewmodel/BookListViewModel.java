/*
 * Requests pages of a store rank's "more" list from the server and publishes the first module's
 * books through a LiveData the getter creates lazily. pageIndex is moved forward before each
 * request and moved back on any failure, so a failed page is asked for again by the next load. The
 * optional callback gets the whole response wrapper or an error message. A non-success status, a
 * null body and a transport error all count as failures.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.list.ListBookData;
import com.tormelin.beandata.list.ListModuleWrapper;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

import java.util.List;

/**
 * Pages through one book list (the "more" of a store rank: its id, type and channel). Each load
 * asks for the next page; the page's books go to getBookListData.
 */
public class BookListViewModel extends BaseViewModel {
    /**
     * Created on first use by getBookListData. The response handler also goes through the getter,
     * so the holder exists before setValue.
     */
    private MutableLiveData<List<ListBookData>> bookListData;
    /**
     * Page number of the last request. It is 0 before any load, so the first request sends
     * pageIndex 1.
     */
    private int pageIndex = 0;

    public MutableLiveData<List<ListBookData>> getBookListData() {
        if (bookListData == null) {
            bookListData = new MutableLiveData<>();
        }
        return bookListData;
    }

    /**
     * Requests the next page. The callback, when given, hears the outcome; the books of a good
     * answer are posted to getBookListData (null when the answer has none).
     */
    public void loadData(String id, String type, int channel, long pos, String extraPara, @Nullable BookListCallback<ListModuleWrapper> callback) {
        // Moved forward before the request. For example, from 0 the request asks for page 1, and a
        // failure brings the counter back to 0, so the next load asks for page 1 again.
        pageIndex++;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("id", id);
        params.putParam("type", type);
        params.putParam("pageIndex", pageIndex);
        params.putParam("channel", channel);
        // Both null and "" leave the parameter out.
        if (extraPara != null && !extraPara.isEmpty()) {
            params.putParam("extraPara", extraPara);
        }
        String url = params.buildActionUrl(NetCodes.rankMoreAction);
        httpHelper.newBuilder().setDataClass(ListModuleWrapper.class)
                .setUrl(url)
                .setTag(NetCodes.rankMoreAction)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<ListModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<ListModuleWrapper> ndData) {
                        // Success needs a body whose StatusCode equals SUCCESS_CODE. Anything else
                        // takes the failure branch and undoes the page step.
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            ListModuleWrapper wrapper = ndData.get();
                            List<ListBookData> books = null;
                            // Only the first module's itemList is used. A missing or empty module
                            // list posts null, not an empty list.
                            if (wrapper != null && wrapper.module != null && !wrapper.module.isEmpty()) {
                                books = wrapper.module.get(0).itemList;
                            }
                            getBookListData().setValue(books);
                            if (callback != null) {
                                // The callback gets the whole wrapper, including any modules after
                                // the first.
                                callback.onSuccess(wrapper);
                            }
                        } else {
                            pageIndex--;
                            if (callback != null) {
                                // A missing body reports a null message; otherwise the server's
                                // Description is passed on.
                                callback.onError(ndData == null ? null : ndData.Description);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        // Transport failures report the fixed no-network text, whatever the code.
                        pageIndex--;
                        if (callback != null) {
                            callback.onError(ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }
                }).get();
    }
}
