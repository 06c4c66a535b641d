package com.tormelin.common.data;

public class ObjectFactory<T> {
}
