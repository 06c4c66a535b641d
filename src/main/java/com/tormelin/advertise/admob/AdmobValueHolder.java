/*
 * Mutable single-value box: get returns the wrapped value until clear sets it to null.
 */
package com.tormelin.advertise.admob;

public class AdmobValueHolder<T> {

    private T value;

    public AdmobValueHolder(T t) {
        value = t;
    }

    //释放
    public void clear() {
        value = null;
    }

    //获取
    public T get() {
        return value;
    }
}
