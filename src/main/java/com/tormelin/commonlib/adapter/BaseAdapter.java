package com.tormelin.commonlib.adapter;

public class BaseAdapter<T> {
}
