package com.tormelin.common;

public class StubViewHolder<T> {
}
