package com.tormelin.beandata.coupon;

import android.widget.TextView;

public class ExtraDesc {
    public TextView extraText;
}
