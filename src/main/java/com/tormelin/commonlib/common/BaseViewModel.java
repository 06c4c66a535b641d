package com.tormelin.commonlib.common;

import androidx.lifecycle.ViewModel;

import com.tormelin.extend.HttpHelper;

/**
 * A view model with its own request helper; requests still running are cancelled when the model
 * is cleared. The helper is reachable under the names the models use.
 */
public class BaseViewModel extends ViewModel {

    protected HttpHelper httpHelper = HttpHelper.Companion.createHelper();
    protected HttpHelper requestFactory = httpHelper;
    protected HttpHelper netManager = httpHelper;
    protected HttpHelper httpClient = httpHelper;

    @Override
    protected void onCleared() {
        super.onCleared();
        httpHelper.cancelAll();
    }
}
