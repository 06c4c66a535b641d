/*
 * Lets a paragraph report whether the point dx, dy falls on it.
 */
package com.tormelin.bookread.text.readfile;

public interface HitTestable {
    boolean hitTest(float dx, float dy, int size);
}
