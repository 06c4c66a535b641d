package com.tormelin.commonlib.common;

public class BaseViewModelActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseActivity {
}
