package com.tormelin.bookread.text.readfile;

import android.view.ViewStub;

/**
 * The multi-watch ad part of the chapter pay panel: the countdown offer (several ads a day, a
 * cooling time between them); a started ad cancels the page's pending task through the callback.
 */
public class WatchMultiAdPartHolder extends WatchAdCountdownHolder {

    public WatchMultiAdPartHolder(ViewStub viewStub, WatchMultiAdPartAbsHolder.Callback callback) {
        super(viewStub, callback);
    }
}
