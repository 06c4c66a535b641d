/*
 * MutableLiveData subclass that adds no members, so it behaves exactly like MutableLiveData.
 */
package com.tormelin.commonlib.viewmodel;

public class SingleLiveEvent<T> extends androidx.lifecycle.MutableLiveData<T> {
}
