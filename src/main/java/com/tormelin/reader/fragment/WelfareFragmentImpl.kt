/*
 * Hosts the welfare screen built by a WelfareFragmentStub and acts as its WelfareHost for the wait
 * dialog and the status bar. The stub is made lazily in onCreate or onCreateView and builds the
 * view. It is released and dropped in onDestroyView. A user-info listener lives over the same view
 * span and asks the stub to refresh. Each resume stores today's date in SettingStore.
 */
package com.tormelin.reader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.analytics.AnalyticsReporter
import com.tormelin.beandata.user.UserInfoData
import com.tormelin.common.CommonInitializer
import com.tormelin.commonlib.common.BaseActivity
import com.tormelin.commonlib.user.UserManager
import com.tormelin.commonlib.utils.LocaleUtils
import com.tormelin.reader.activity.MainActivity
import com.tormelin.reader.base.BaseFragment
import com.tormelin.welfare.ui.WelfareFragmentStub
import com.gyf.immersionbar.ImmersionBar
import com.tormelin.welfare.host.WelfareHost
import reader.changdu.com.reader.databinding.NoDataLayoutBinding
import com.tormelin.welfare.settings.SettingStore
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar

class WelfareFragmentImpl : BaseFragment<NoDataLayoutBinding>(), WelfareHost {
    private var stub: WelfareFragmentStub? = null

    val selfRef = WeakReference(this)

    /**
     * The observer reaches the stub through selfRef. The loaded callback does nothing, so only
     * changes trigger a refresh.
     */
    private val userInfoObserver = object : UserManager.UserInfoListener() {
        override fun onUserInfoChanged(userInfo: UserInfoData?) {
            selfRef.get()?.stub?.refresh()
        }

        override fun onUserInfoLoaded(userInfo: UserInfoData?) {}
    }

    /**
     * Creates the stub only when none exists. topHolderEnabled comes from the CAN_BACK argument
     * and is false when there are no arguments or the key is absent.
     */
    private fun ensureStub() {
        if (stub == null) {
            stub = WelfareFragmentStub(this).apply {
                topHolderEnabled = arguments?.getBoolean(CAN_BACK, false) ?: false
            }
        }
    }

    fun isStubReady(): Boolean {
        return stub?.isContentReady ?: false
    }

    override fun showWait() {
        (activity as? BaseActivity)?.showWait()
    }

    override fun hideWait() {
        (activity as? BaseActivity)?.hideWait()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonInitializer.ensureInitialized()
        ensureStub()
        (activity as? MainActivity)?.updateTitle("")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Needed again because onDestroyView nulls the stub while the fragment, and its earlier
        // onCreate, can outlive the view.
        ensureStub()
        // Registered on every view creation and removed in onDestroyView.
        UserManager.getInstance().addListener(userInfoObserver)
        // Times the stub's view creation in milliseconds and reports the duration to
        // AnalyticsReporter.
        val startTime = System.currentTimeMillis()
        val layoutView = stub?.createView()
        AnalyticsReporter.reportDuration(30000019L, 7, System.currentTimeMillis() - startTime)
        // Falls back to a blank View when the stub returns none.
        return layoutView ?: View(activity)
    }
    
    override fun onDestroyView() {
        stub?.release()
        // Nulling the stub makes later refresh calls and isStubReady no-ops until onCreateView builds
        // a new one.
        stub = null
        UserManager.getInstance().removeListener(userInfoObserver)
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // 记录日期
        val format = SimpleDateFormat("yyyy-MM-dd", LocaleUtils.getLocale(activity))
        val date = format.format(Calendar.getInstance().time)
        if (date.isNotEmpty()) {
            SettingStore.putString("setting", "welfare_check_in_date", date)
        }
    }

    override fun initView() {}

    override fun getStatusBarHeight(): Int {
        return ImmersionBar.getStatusBarHeight(requireContext())
    }

    override fun getHostType(): Int {
        return 5
    }

    override fun setStatusBarDarkFont(dark: Boolean) {
        ImmersionBar.with(this).statusBarDarkFont(dark).init()
    }

    /**
     * The view comes from the stub in onCreateView, so no layout resource is supplied.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    companion object {
        const val CAN_BACK = "can_back"
    }

}
