package com.tormelin.bookread.text.readfile;

import android.content.Context;

/**
 * The pay ways at the chapter end's charge panel.
 */
public class ThirdPayInfoInChapterEndAdapter extends ThirdPayInfoAdapter {

    public ThirdPayInfoInChapterEndAdapter(Context context) {
        super(context);
    }
}
