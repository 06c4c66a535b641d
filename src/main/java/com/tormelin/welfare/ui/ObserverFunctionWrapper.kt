/*
 * Adapts a plain function to LiveData's Observer so that wrappers around the same function
 * instance compare equal.
 */
package com.tormelin.welfare.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as an Observer; equality and hash code follow the wrapped function.
 */
internal class ObserverFunctionWrapper<T>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {

    override fun onChanged(t: T?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can match, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, so equal wrappers get equal hash codes.
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
