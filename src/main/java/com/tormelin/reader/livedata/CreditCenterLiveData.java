package com.tormelin.reader.livedata;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.reader.net.response.Response_3503;

/**
 * The credit centre as last loaded (action 3503): points, sign-in days and tasks. Screens and
 * dialogs that change the points write the updated value back here.
 */
public class CreditCenterLiveData extends MutableLiveData<Response_3503> {
}
