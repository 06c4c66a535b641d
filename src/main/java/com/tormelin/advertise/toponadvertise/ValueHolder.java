/*
 * Wraps one nullable value of any type that getValue reads back and clear drops, leaving null for
 * later reads.
 */
package com.tormelin.advertise.toponadvertise;

public final class ValueHolder<T> {
    @androidx.annotation.Nullable
    private T value;

    public ValueHolder(@androidx.annotation.Nullable T value) {
        this.value = value;
    }

    public final void clear() {
        this.value = null;
    }

    @androidx.annotation.Nullable
    public final T getValue() {
        return this.value;
    }


}
