package com.tormelin.frame.inflate;

import android.view.ViewGroup;

public interface AsyncLayoutInflater {
    public static class AsyncInflateTarget {
    }
    public static class InflaterProvider {
    }
    default void inflate(int p0, ViewGroup p1, AsyncViewStub p2) { }
}
