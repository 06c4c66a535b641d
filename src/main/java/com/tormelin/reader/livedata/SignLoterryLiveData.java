package com.tormelin.reader.livedata;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.reader.net.response.Response_40048;

/**
 * The lottery wheel of the sign-in (action 40048) as last loaded.
 */
public class SignLoterryLiveData extends MutableLiveData<Response_40048> {
}
