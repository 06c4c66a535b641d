/*
 * Old/new item comparison hooks; by default nothing matches and there is no payload.
 */
package com.tormelin.commonlib.adapter;

public interface DiffComparator<T> {
    default Object payload(T oldItem, T newItem) { return null; }
    default boolean sameContent(T oldItem, T newItem) { return false; }
    default boolean sameItem(T oldItem, T newItem) { return false; }
}
