package com.tormelin.reader.viewmodel;

/**
 * Result of a view model request that carries no data: onSuccess, or onError with the message to
 * show.
 */
public interface ViewModelCallback {
    void onSuccess();

    void onError(String errMsg);
}
