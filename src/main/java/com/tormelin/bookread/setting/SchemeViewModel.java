package com.tormelin.bookread.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the read settings of the reading screen that the offered colour schemes changed (a
 * background was bought), so it reads them again.
 */
public class SchemeViewModel extends ViewModel {
    private static final MutableLiveData<Long> schemesChanged = new MutableLiveData<>(0L);

    public LiveData<Long> getSchemeLiveData() {
        return schemesChanged;
    }

    /** Called from any thread when the schemes changed. */
    public static void notifySchemesChanged() {
        schemesChanged.postValue(System.currentTimeMillis());
    }
}
