/*
 * Receives an integer alpha value; the default implementation ignores it.
 */
package com.tormelin.commonlib.common;

public interface AlphaAdjustable {
    default void setAlpha(int alpha) { }
}
