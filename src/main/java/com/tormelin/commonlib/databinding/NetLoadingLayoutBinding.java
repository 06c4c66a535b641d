package com.tormelin.commonlib.databinding;

import android.view.View;

public class NetLoadingLayoutBinding {
    public static NetLoadingLayoutBinding bind(View p0) { return null; }
}
