package com.tormelin.bookread.text.readfile;

import android.content.Context;

/**
 * The pay ways in the half-screen charge popup.
 */
public class ThirdPayInfoInChargePopAdapter extends ThirdPayInfoAdapter {

    public ThirdPayInfoInChargePopAdapter(Context context) {
        super(context);
    }
}
