package com.tormelin.commonlib.common;

public class BaseViewModel extends androidx.lifecycle.ViewModel {
}
