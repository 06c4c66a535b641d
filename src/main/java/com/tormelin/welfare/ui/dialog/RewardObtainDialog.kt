/*
 * Shows a make-up reward popup built from a WelfareSignGetRewardDataVo. initView styles the card
 * and the button, and RewardListBinder creates one item binding per reward. bindRewardItems then
 * fills each item's icon and title, and bindData sets the texts and whether the button is enabled.
 * Pressing the button either calls the view model's makeUp with makeUpNum or opens btnLink,
 * depending on the data's stauts field. The data and the view model arrive only through the
 * secondary constructor.
 */
package com.tormelin.welfare.ui.dialog

import android.graphics.Color
import android.view.View
import android.content.res.ColorStateList
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo
import com.tormelin.welfare.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.welfare.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.WelfareImages
import com.tormelin.welfare.utils.WelfareTheme
import com.tormelin.welfare.utils.WelfarePrice
/**
 * With the no-arg constructor, makeUpData and viewModel stay null, so initView closes the dialog
 * straight away.
 */
class RewardObtainDialog() : BaseDialogFragment() {
    private lateinit var layoutBind: WelfareMakeUpPopLayoutBinding
    /**
     * Defaults to 1 and is passed unchanged to viewModel.makeUp.
     */
    var makeUpNum: Int = 1
    private var viewModel: WelfareViewModel? = null
    private var makeUpData: WelfareSignGetRewardDataVo? = null
    /**
     * Filled by rewardListHelper.bind, and bindRewardItems pairs the binding at position i with
     * rewardList[i].
     */
    private val rewardItemBindings = ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
    private val rewardListHelper = RewardListBinder()
    var source: String? = null

    constructor(
        makeUpData: WelfareSignGetRewardDataVo,
        viewModel: WelfareViewModel,
        makeUpNum: Int,
        source: String? = null
    ) : this() {
        this.makeUpData = makeUpData
        this.viewModel = viewModel
        this.makeUpNum = makeUpNum
        this.source = source
    }

    override fun getLayoutId(): Int = R.layout.welfare_make_up_pop_layout

    override fun initView(view: View?) {
        val data = makeUpData
        // A null view or missing data closes the dialog at once and leaves layoutBind
        // uninitialised, so bindData must not be called afterwards.
        if (view == null || data == null) {
            dismissAllowingStateLoss()
            return
        }

        layoutBind = WelfareMakeUpPopLayoutBinding.bind(view)

        layoutBind.close.setImageDrawable(
            DrawableUtil.getTintedDrawable(
                activity, Color.parseColor("#CCCCCC"), R.drawable.welfare_sign_dialog_close
            )
        )
        // The 310/360 ratio is about 0.861.
        setWidthRatio(310f / 360f)
        setFullScreen(false)
        layoutBind.root.setBackgroundResource(R.drawable.bg_ffffff_18)
        // 设置按钮背景
        layoutBind.okBtn.run {
            // Grey while disabled (btnEnable false), the main colour while enabled.
            background = DrawableUtil.createEnabledDrawable(
                DrawableUtil.createDrawable(
                    context,
                    Color.parseColor("#f2f2f2"),
                    DensityUtils.dp(22f).toFloat()
                ),
                DrawableUtil.createDrawable(
                    context,
                    WelfareTheme.primaryColor(),
                    DensityUtils.dp(22f).toFloat()
                )
            )
            // The state list takes the first matching entry: a disabled button gets #aaaaaa, and
            // the empty state set matches every other case, giving white.
            setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                    intArrayOf(Color.parseColor("#aaaaaa"), Color.WHITE)
                )
            )
        }

        layoutBind.close.setOnClickListener { v ->
            dismissAllowingStateLoss()
        }
        // A null rewardList counts as 0 items, so no rows are created and bindRewardItems does
        // nothing.
        rewardListHelper.bind(
            data.rewardList?.size ?: 0,
            rewardItemBindings,
            layoutInflater,
            layoutBind.rewardListGroup,
            layoutBind.rewardListFlow
        )
        // Must run after bind so that rewardItemBindings is already filled.
        bindRewardItems()

        layoutBind.okBtn.setOnClickListener { v ->
            if (!DensityUtils.checkClickInterval(v.id, 1000)) {
                return@setOnClickListener
            }
            if (makeUpData == null) {
                return@setOnClickListener
            }
            updateButtonState(v, false)
            // A stauts of 0 runs makeUp with makeUpNum, and any other value, for example 1, opens
            // btnLink instead.
            if (makeUpData!!.stauts == 0) {
                viewModel?.makeUp(makeUpNum)
            } else {
                viewModel?.openLink(v, makeUpData!!.btnLink)
            }
        }
        // bindData can also be called later with new data, which replaces makeUpData and refreshes
        // the texts.
        bindData(makeUpData)
    }

    private fun bindRewardItems() {
        rewardItemBindings.forEachIndexed { index, binding ->
            val list = makeUpData?.rewardList
            if (list != null) {
                // Assumes the list has at least as many entries as there are bindings, which holds
                // when the list size given to the helper has not changed since.
                val reward = list[index]
                with(binding) {
                    WelfareImages.loadImage(icon, reward.img)
                    nameTv.text = reward.title
                }
            }
        }
    }

    fun bindData(data: WelfareSignGetRewardDataVo?) {
        // Null data leaves the current content as it is.
        data ?: return
        makeUpData = data

        layoutBind.subTitleTv.visibility = if (data.subTitle.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        layoutBind.titleTv.text = data.title
        layoutBind.subTitleTv.text = data.subTitle
        layoutBind.makeUpTipTv.text = data.remark
        layoutBind.okBtn.run {
            // A price title goes through WelfarePrice.formatPrice with itemId and 0, and any other
            // title is shown as given.
            if (data.btnTitleIsPrice) {
                val totalBtnTitle =
                    WelfarePrice.formatPrice(data.btnTitle, data.itemId, 0)
                text = totalBtnTitle
            } else {
                // 普通按钮文案（不变）
                text = data.btnTitle
            }
        }
        // A false value greys the button through the enabled-state background and text colours set
        // in initView.
        layoutBind.okBtn.isEnabled = data.btnEnable
    }

    private fun updateButtonState(view: View, enable: Boolean) {
        // 暂无实现
    }
}
