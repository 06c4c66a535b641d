package com.tormelin.bookread.text.readfile;

import android.content.Context;

/**
 * The pay ways in the VIP dialogs.
 */
public class ThirdPayInfoInVipDialogAdapter extends ThirdPayInfoAdapter {

    public ThirdPayInfoInVipDialogAdapter(Context context) {
        super(context);
    }
}
