/*
 * Passes show and hide events for a HalfScreenModel2 to the given Context when that Context
 * implements ReadDataListener. Any other Context, or null, gets no call because the instanceof
 * check fails.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

public final class ReadDataDispatcher {

    public static void dispatchShow(Context context,HalfScreenModel2 metaData)
    {
        if(context instanceof ReadDataListener)
            ((ReadDataListener)context).onShow(metaData);
    }

    public static void dispatchHide(Context context,HalfScreenModel2 metaData)
    {
        if(context instanceof ReadDataListener)
            ((ReadDataListener)context).onHide(metaData);
    }

    public static void dispatchEmpty(ReadDataListener listener, HalfScreenModel2 metaData)
    {

    }
}
