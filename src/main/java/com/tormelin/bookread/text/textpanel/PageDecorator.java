package com.tormelin.bookread.text.textpanel;

/**
 * Held by the reading view (page decorator); nothing reads it yet.
 */
public class PageDecorator {
}
