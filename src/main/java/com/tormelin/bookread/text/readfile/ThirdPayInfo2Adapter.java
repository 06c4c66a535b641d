package com.tormelin.bookread.text.readfile;

import android.content.Context;

/**
 * The pay ways in the coin charge page (the default tabs).
 */
public class ThirdPayInfo2Adapter extends ThirdPayInfoAdapter {

    public ThirdPayInfo2Adapter(Context context) {
        super(context);
    }
}
