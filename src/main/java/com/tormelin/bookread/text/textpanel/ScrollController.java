package com.tormelin.bookread.text.textpanel;

/**
 * Scrolling of the reading view.
 */
public class ScrollController {

    /** Told about the view's scrolling. */
    public interface Listener {
    }
}
