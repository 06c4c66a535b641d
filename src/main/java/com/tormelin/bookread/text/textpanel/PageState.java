package com.tormelin.bookread.text.textpanel;

/**
 * Held by the reading view (page state); nothing reads it yet.
 */
public class PageState {
}
