/*
 * Hosts the sign-in page as a transparent, fully dimmed dialog that a tap outside does not close.
 * It passes its lifecycle on to the view holder: attachDialog on create, resume and pause
 * alongside the fragment's, and release when the view is destroyed.
 */
package com.tormelin.welfare.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tormelin.welfare.signdata.SignPageData
import com.tormelin.welfare.tracking.DialogTracker

/**
 * Any view that uses this class as its click listener closes the dialog.
 */
class SignDialog() : BaseDialogFragmentWithViewHolder<SignPageData, SignDialogViewHolder>(),
    View.OnClickListener {

    var welfareSign: SignPageData? = null
    /**
     * Stays an empty string when the no-arg constructor is used.
     */
    var scene: String? = ""

    constructor(
        welfareSignDto: SignPageData,
        viewModel: WelfareViewModel,
        scene: String?
    ) : this() {
        this.welfareSign = welfareSignDto
        this.viewModel = viewModel
        this.scene = scene
    }

    var viewModel: WelfareViewModel? = null

    override fun isTransparent(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dimAmount = 1f
        setCancelOutside(false)
        viewHolder?.attachDialog(this)
    }

    override fun onDestroyView() {
        // The holder is released before the base class tears down the view.
        viewHolder?.release()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the base dismissal, DialogTracker is notified with the hosting activity, which is
        // null if the fragment is already detached.
        DialogTracker.onDialogDismiss(activity)
    }

    override fun onResume() {
        super.onResume()
        viewHolder?.run {
            resume()
        }
    }

    override fun onPause() {
        super.onPause()
        viewHolder?.run {
            pause()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dismissAllowingStateLoss()
    }
}
