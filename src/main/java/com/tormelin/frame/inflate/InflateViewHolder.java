package com.tormelin.frame.inflate;

public class InflateViewHolder<T> {
    public void destroy() { }
}
