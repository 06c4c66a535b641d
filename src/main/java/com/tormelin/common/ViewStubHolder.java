package com.tormelin.common;

public class ViewStubHolder<T> {
}
