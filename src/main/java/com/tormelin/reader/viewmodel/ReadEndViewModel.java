package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.readend.Response145;
import com.tormelin.commonlib.common.BaseViewModel;

/**
 * Holds the end page's data (action 145), handed over by ReadEndActivity.fetchAndOpen.
 */
public class ReadEndViewModel extends BaseViewModel {
    private final MutableLiveData<Response145> liveData = new MutableLiveData<>();

    /** A null response (page started without the cache extra) posts nothing. */
    public void setData(Response145 data) {
        if (data != null) {
            liveData.setValue(data);
        }
    }

    public MutableLiveData<Response145> getLiveData() {
        return liveData;
    }
}
