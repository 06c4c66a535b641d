package com.tormelin.commonlib.adapter;

public interface DiffComparator<T> {
}
