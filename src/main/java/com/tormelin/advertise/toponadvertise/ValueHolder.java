package com.tormelin.advertise.toponadvertise;

/**
 * Mutable box for one value; clear() sets it to null, so later getValue() calls return null.
 */
public final class ValueHolder<T> {
    @annotations.Nullable2
    private T value;

    public ValueHolder(@annotations.Nullable2 T value) {
        this.value = value;
    }

    public final void clear() {
        this.value = null;
    }

    @annotations.Nullable2
    public final T getValue() {
        return this.value;
    }


}
