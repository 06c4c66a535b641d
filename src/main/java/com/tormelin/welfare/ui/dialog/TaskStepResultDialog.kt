/*
 * Shows a task's reward popup as a dialog with a title, an optional tip, a list of reward items
 * and one action button. onBindView binds the layout, styles and wires the buttons, then passes
 * the taskResult set beforehand to bindTaskResult. bindTaskResult sizes and fills the reward
 * items, sets the texts and enables the button only when the popup has an adHref. An enabled
 * button calls the view model's watchAd, and the pulse animation runs only while the button is
 * enabled.
 */
package com.tormelin.welfare.ui.dialog

import android.graphics.Color
import android.view.View
import android.content.res.ColorStateList
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.commonlib.taghandler.DrawableSpan
import com.tormelin.welfare.R
import com.tormelin.welfare.data.TaskResultWrapper
import com.tormelin.welfare.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.welfare.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.WelfareImages
import com.tormelin.welfare.utils.WelfareTheme
import android.text.Spannable
import android.text.SpannableString

class TaskStepResultDialog : BaseDialogFragment {

    private lateinit var layoutBind: WelfareMakeUpPopLayoutBinding
    private val rewardListBinder = RewardListBinder()
    /**
     * Item bindings shared by RewardListBinder, which receives this list in bind, and
     * fillRewardItems, which reads it by position.
     */
    private val rewardItemBindings = ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
    private val buttonPulseAnimator = ButtonPulseAnimator()

    /**
     * Set by the two-argument constructor or by the caller before the view is bound; onBindView
     * hands it to bindTaskResult, and a null value dismisses the dialog.
     */
    var taskResult: TaskResultWrapper? = null
    var viewModel: WelfareViewModel? = null

    constructor() : super()

    constructor(data: TaskResultWrapper, viewModel: WelfareViewModel) : this() {
        taskResult = data
        this.viewModel = viewModel
    }

    private fun fillRewardItems() {
        // Pairs the n-th item binding with the n-th reward, so the rewards list needs an entry for
        // every binding index; with no popup or no rewards nothing is filled.
        rewardItemBindings.forEachIndexed { index, it ->
            taskResult?.data?.rewardPopup?.rewards?.let { list ->
                val vo = list[index]
                WelfareImages.loadImage(it.icon, vo.img)
                it.nameTv.text = vo.rewardText
            }
        }
    }

    /**
     * Must run after onBindView, because it reads the lateinit layoutBind, which throws if it is
     * not yet set.
     */
    fun bindTaskResult(taskStepResultWrapper: TaskResultWrapper?) {
        if (taskStepResultWrapper == null){
            dismissAllowingStateLoss()
            return
        }
        taskResult = taskStepResultWrapper
        val rewardPop =  taskStepResultWrapper.data.rewardPopup
        // A missing popup and a missing rewards list both give a count of 0.
        val count = rewardPop?.let { rewardPop.rewards?.size } ?: 0
        rewardListBinder.bind(
            count,
            rewardItemBindings,
            layoutInflater,
            layoutBind.rewardListGroup,
            layoutBind.rewardListFlow,
        )
        fillRewardItems()

        rewardPop?.let {
            layoutBind.titleTv.text = rewardPop.title
            layoutBind.subTitleTv.visibility = View.GONE
            layoutBind.makeUpTipTv.text = rewardPop.tipText
            //没有内容的时候就隐藏下面的补签提示文字
            layoutBind.makeUpTipTv.visibility =
                if (rewardPop.tipText.isNullOrEmpty()) View.GONE else View.VISIBLE

            //按钮文字
            if (taskStepResultWrapper.isShowWatchIcon) {
                val buttonText = rewardPop.btnText
                // With the watch icon shown and an empty btnText, the button keeps its previous
                // text.
                if (!buttonText.isNullOrEmpty()) {
                    val watchIconPrefix = "<left_img>"
                    val prefixLen = watchIconPrefix.length

                    // "<left_img>" is 10 characters, so the span below replaces indexes 0 to 9
                    // with the icon, index 10 is the space and the button text starts at index 11.
                    val spannableString = SpannableString(watchIconPrefix + " " + rewardPop.btnText)
                    val imgSpan = DrawableUtil.tintDrawable(
                        activity, Color.WHITE,
                        activity?.getDrawable(R.drawable.welfare_watch_ad_btn_icon)
                    )
                    DensityUtils.dp2px(1.0f)
                    // Gives the tinted icon a fixed drawn size of 19 by 14 dp.
                    imgSpan?.setBounds(0, 0, DensityUtils.dp2px(19.0f), DensityUtils.dp2px(14.0f))
                    spannableString.setSpan(
                        DrawableSpan(imgSpan),
                        0,
                        prefixLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    layoutBind.okBtn.text = spannableString
                }
            } else {
                layoutBind.okBtn.text = rewardPop.btnText
            }
            // 补签按钮根据adHref是否有值来判断是否可用
            layoutBind.okBtn.isEnabled = rewardPop.adHref.isNullOrEmpty().not()
        }
        // When rewardPopup is null the enabled state is left as it was, and the pulse follows that
        // state.
        if (layoutBind.okBtn.isEnabled){
            buttonPulseAnimator.start(layoutBind.okBtn)
        } else {
            buttonPulseAnimator.stop()
        }
    }

    override fun onDestroyView() {
        // Stops the pulse before the view goes away so the animator does not keep driving the
        // destroyed button.
        buttonPulseAnimator.stop()
        super.onDestroyView()
    }

    /**
     * 设置点击区域背景，以及点击后的背景
     */
    override fun onBindView(view: View?) {
        if (view == null) {
            return
        }
        layoutBind = WelfareMakeUpPopLayoutBinding.bind(view)
        //右上角关闭按钮做一个自定义颜色
        layoutBind.close.setImageDrawable(
            DrawableUtil.getTintDrawable(
                activity,
                Color.parseColor("#CCCCCC"),
                R.drawable.welfare_sign_dialog_close
            )
        )

        setWidthRatio(0.8611111f)
        setOutsideCancelable(false)

        layoutBind.root.setBackgroundResource(R.drawable.bg_ffffff_18)

        //底部ok按钮设置
        layoutBind.okBtn?.let {
            val gradientDrawable = DrawableUtil.createRoundDrawable(
                it.context, WelfareTheme.primaryColor(), DensityUtils.dp2px(22.0f).toFloat()
            )
            val disabledBg = DrawableUtil.createRoundDrawable(
                it.context, Color.parseColor("#f2f2f2"), DensityUtils.dp2px(22.0f).toFloat()
            )
            // Grey while disabled (no adHref), the main colour while enabled.
            it.background = DrawableUtil.createEnabledDrawable(disabledBg, gradientDrawable)
            // The first matching state wins: disabled draws #aaaaaa, and the empty state set,
            // which matches any state, must stay last to give white otherwise.
            it.setTextColor(ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(Color.parseColor("#aaaaaa"), Color.WHITE)))
        }

        layoutBind.close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        layoutBind.okBtn.setOnClickListener {
            // Click guard keyed on the button id; a rejected click does nothing.
            if (!DensityUtils.canClick(it.id, 1000)) {
                return@setOnClickListener
            }
            val taskRewardData = taskResult?.data
            val pageId = taskRewardData?.rewardPopup?.adHref
            // Without an adHref the button only closes the dialog.
            if (pageId.isNullOrEmpty()){
                dismissAllowingStateLoss()
            }else{
                // The task id, task type and data type are asserted non-null and throw if missing;
                // only gameId may be null.
                viewModel?.watchAd(
                    it!!,
                    pageId,
                    taskResult!!.taskId!!,
                    taskResult!!.taskType!!,
                    taskResult!!.data!!.dataType!!, taskResult!!.data?.gameId
                )
            }
        }

        // Fills the views from the result supplied before binding; with none, the dialog dismisses
        // straight away.
        bindTaskResult(taskResult)
    }


    override fun getLayoutId(): Int {
        return R.layout.welfare_make_up_pop_layout
    }
}
