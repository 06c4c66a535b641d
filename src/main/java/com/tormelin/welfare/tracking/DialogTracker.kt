package com.tormelin.welfare.tracking

import android.app.Activity
import com.tormelin.commonlib.utils.LogUtils

/**
 * Notes which welfare dialogs were closed, through the project's log.
 */
object DialogTracker {
    @JvmStatic
    fun onDialogDismiss(activity: Activity?) {
        LogUtils.d("DialogTracker", "dialog dismissed on " + (activity?.javaClass?.simpleName ?: "null"))
    }
}
