package com.tormelin.welfare.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * Base of the welfare dialogs: the layout comes from getLayoutId, the views are set up in
 * onBindView (or an overridden initView), and showDialog adds it under a tag.
 */
open class BaseDialogFragment : com.tormelin.commonlib.dialog.BaseDialogFragment() {

    override fun initView(view: View?) {
        onBindView(view)
    }

    open fun onBindView(view: View?) {
    }

    fun setOutsideCancelable(cancelable: Boolean) {
        setCancelOutside(cancelable)
    }

    fun setBackCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) setWidthRatio(1f)
    }

    /**
     * Adds the dialog under tag unless it is already added or the manager has saved its state.
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        if (isAdded || fragmentManager.isDestroyed) return
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
