/*
 * Interface whose onRelease hook does nothing by default; implementers may override it.
 */
package com.tormelin.common.data;

public interface Recyclable {
    default void onRelease() { }
}
