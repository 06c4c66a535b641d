/*
 * Waits until the target view is attached to a window, then sets up the stub's views and observers
 * and requests data once; any exception from those steps is caught and dropped.
 */
package com.tormelin.welfare.ui

import android.view.View

class AttachInitListener(private val targetView: View, private val stub: WelfareFragmentStub) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        targetView.removeOnAttachStateChangeListener(this)
        kotlin.runCatching {
            stub.setupViews()
            stub.setupObservers()
            stub.requestData(true)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

}
