package com.tormelin.reader.viewmodel;

/**
 * Result of a view model request that carries data: onSuccess with the data, or onError with the
 * message to show.
 */
public interface BookListCallback<T> {
    void onSuccess(T data);

    void onError(String errMsg);
}
