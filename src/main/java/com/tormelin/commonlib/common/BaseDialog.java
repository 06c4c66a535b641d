package com.tormelin.commonlib.common;

public class BaseDialog<T> {
}
