/*
 * Builds the sign-in dialog's content view once and rebinds it whenever SignPageData arrives
 * through setWelfareSign, bindData or refresh. The days go to a WelfareSignAdapter in a four-span
 * grid, the title and tip are set directly, and SignStateHelper binds the rest of the state. The
 * view model and the dialog are supplied after construction. Until then the sign and close buttons
 * do nothing, and release drops the dialog reference again.
 */
package com.tormelin.welfare.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.frame.inflate.InflateViewHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.helper.SignStateHelper
import com.tormelin.welfare.signdata.SignPageData
import com.tormelin.welfare.ui.adapter.sign.WelfareSignAdapter
import com.tormelin.welfare.viewmodel.WelfareViewModel

/**
 * The content of the sign-in dialog: the cycle's days, the tip and the sign button. Button type 1
 * signs in today; the dialog then shows the new state (SignDialog.bindData), and any other type
 * closes it.
 */
class SignDialogViewHolder(activity: FragmentActivity) : InflateViewHolder<SignPageData>() {

    /**
     * It is inflated without a parent, so the root's layout_ attributes are not applied here; the
     * caller places the view through getContentView.
     */
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.welfare_sign_dialog, null, false)
    private val title: TextView = contentView.requireViewById(R.id.sign_dialog_title)
    private val tip: TextView = contentView.requireViewById(R.id.sign_dialog_tip)
    private val stateHelper = SignStateHelper(contentView)
    /**
     * Day taps return false and the other two callbacks are empty, so a day tap in this dialog
     * leads nowhere.
     */
    private val dayAdapter = WelfareSignAdapter(activity, 0, object : WelfareSignAdapter.SignActionListener {
        override fun onSignRewardClick(view: View, signRewardList: ArrayList<WelfareSignRewardInfoVo>?): Boolean = false

        override fun onFullSignRewardClick(view: View, fullSignReward: WelfareFullSignRewardInfoVo) {
        }

        override fun onSignGetRewardClick() {
        }
    })
    private var viewModel: WelfareViewModel? = null
    private var scene: String? = null
    private var data: SignPageData? = null
    private var dialog: DialogFragment? = null

    init {
        contentView.requireViewById<RecyclerView>(R.id.sign_dialog_list).apply {
            // Four spans per row: for example, six ordinary days and one special day take 6 × 1 +
            // 2 = 8 spans, which is two full rows.
            layoutManager = GridLayoutManager(activity, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The lookup asks the adapter for each position at layout time, so it follows
                    // whatever day list was bound last.
                    override fun getSpanSize(position: Int): Int =
                        if (dayAdapter.getItemViewType(position) == WelfareSignAdapter.VIEW_TYPE_SPECIAL) 2 else 1
                }
            }
            adapter = dayAdapter
        }
        contentView.requireViewById<View>(R.id.sign_dialog_close).setOnClickListener { dialog?.dismissAllowingStateLoss() }
        contentView.requireViewById<View>(R.id.sign_btn).setOnClickListener {
            // Button type 1 asks the view model to sign in and leaves the dialog open. Any other
            // type, including missing data, signInfo or btnInfo, closes the dialog.
            if (data?.signInfo?.btnInfo?.btnType == 1) {
                viewModel?.signIn()
            } else {
                dialog?.dismissAllowingStateLoss()
            }
        }
    }

    fun setViewModel(viewModel: WelfareViewModel) {
        this.viewModel = viewModel
    }

    fun setScene(scene: String?) {
        this.scene = scene
    }

    fun setWelfareSign(data: SignPageData?) {
        bindData(data)
    }

    fun attachDialog(dialog: DialogFragment) {
        this.dialog = dialog
    }

    override fun getContentView(): View = contentView

    override fun bindData(data: SignPageData?) {
        // Null data is ignored and the last bound data is kept, so refresh before any data does
        // nothing.
        data ?: return
        // Stored for refresh and for the sign button, which reads the button type at tap time.
        this.data = data
        title.text = data.signInfo.title
        tip.text = data.tip
        // A null or empty tip takes the tip view out of the layout instead of leaving a blank
        // line.
        tip.visibility = if (data.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
        stateHelper.bindState(data, true)
        dayAdapter.setDataList(data.signItems)
    }

    override fun refresh() {
        bindData(data)
    }

    fun resume() {
    }

    fun pause() {
    }

    /**
     * Only the dialog reference is dropped. After this, close and non-sign button presses do
     * nothing, while the view model is still held.
     */
    fun release() {
        dialog = null
    }
}
