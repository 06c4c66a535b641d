/*
 * Shows a guide dialog with a close button and an add button; add asks the system to pin a
 * BookShelfAppWidgetProvider widget and then closes the dialog. The back key and outside touches
 * cannot cancel it, and the background is left undimmed, so closing or adding are the only ways
 * out. Each click is reported to the SensorsData tracker after it is handled.
 */
package com.tormelin.desk.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.tormelin.bookread.setting.ReadSettings
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.commonlib.view.ViewHelper
import com.tormelin.commonlib.dialog.BaseDialogFragment
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetHelper
import com.jr.cdxs.ptreader.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import reader.changdu.com.reader.databinding.DialogBookShelfAppWidgetAddGuideBinding

class BookShelfAppWidgetAddGuideDialog : BaseDialogFragment() {
    companion object {
        const val TAG = "AppWidgetAddGuideDialog"
    }

    private lateinit var layoutBinding: DialogBookShelfAppWidgetAddGuideBinding

    override fun initView(view: View?) {
        view ?: return

        layoutBinding = DialogBookShelfAppWidgetAddGuideBinding.bind(view)

        setCancelOnTouchOutside(false)
        isCancelable = false
        setDimAmount(0f)

        layoutBinding.ivClose.setOnClickListener {
            onCloseClicked(it)
        }

        layoutBinding.tvAdd.setOnClickListener {
            onAddClicked(it)
        }

        // The foreground is switched only inside the reader, where it follows the reader's night
        // mode setting.
        if (activity is TextViewerActivity) {
            val isDayMode = !ReadSettings.getInstance().isNightMode()
            ViewHelper.setDayNightForeground(view, isDayMode)
        }
    }

    @SensorsDataInstrumented
    private fun onCloseClicked(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAddClicked(view: View) {
        // With the fragment detached there is no context to pin with, so only the click is
        // tracked.
        if (context == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        val appWidgetProvider = BookShelfAppWidgetProvider::class.java
        AppWidgetHelper.requestPinAppWidget(requireContext().applicationContext, appWidgetProvider)

        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showDialog(manager: FragmentManager) {
        // Always uses TAG, so the fragment can be found under that tag in the manager.
        super.show(manager, TAG)
    }

    override fun getLayoutId() = R.layout.dialog_book_shelf_app_widget_add_guide
}
