package com.tormelin.common.data;

import android.content.Context;

public class ObjectFactory<T> {
    public String create() { return null; }
    public String create(Context p0) { return null; }
}
