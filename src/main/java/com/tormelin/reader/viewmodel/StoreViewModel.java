/*
 * Loads the action 140 response into responseLiveData and gives the request helper a file path
 * derived from the request URL.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

public class StoreViewModel extends BaseViewModel {

    public MutableLiveData<Response140> responseLiveData = new MutableLiveData<>();

    public void loadStore() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(140);
        // The file name is the decimal hashCode of the URL, so a negative hash gives a name such
        // as /temp/-12345.dat. Different URLs get separate files unless their hashes collide.
        String path = StorageUtil.getStoragePath(StringUtil.format("/temp/%1$s.dat", url.hashCode()));
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response140.class)
                .setFilePath(path)
                .setUrl(url)
                .setTag(140)
                .setCallback(new HttpCallback<BaseData<Response140>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response140> ndData) {
                        // postValue lets this run from any thread. A null or failed answer is
                        // ignored without a toast; only onError shows one.
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            responseLiveData.postValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

}
