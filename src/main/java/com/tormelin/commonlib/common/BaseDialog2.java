package com.tormelin.commonlib.common;

public class BaseDialog2<T> {
}
