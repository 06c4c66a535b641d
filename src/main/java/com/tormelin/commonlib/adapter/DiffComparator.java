package com.tormelin.commonlib.adapter;

public interface DiffComparator<T> {
    default Object payload(T p0, T p1) { return null; }
    default boolean sameContent(T p0, T p1) { return false; }
    default boolean sameItem(T p0, T p1) { return false; }
}
