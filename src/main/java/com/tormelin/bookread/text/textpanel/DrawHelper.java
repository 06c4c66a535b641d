package com.tormelin.bookread.text.textpanel;

/**
 * Held by the reading view (draw helper); nothing reads it yet.
 */
public class DrawHelper {
}
