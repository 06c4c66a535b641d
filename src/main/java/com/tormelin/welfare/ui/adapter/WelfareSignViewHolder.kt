/*
 * Renders the sign-in card of the welfare task list. It has a collapsible header whose button
 * group sends a sign, claim or link action chosen by btnType, above a four-column grid of sign
 * days filled by WelfareSignAdapter. bind restores the expanded state stored in signPageData,
 * starts or stops the highlight pulse using SignStateHelper and ButtonPulseAnimator, and reloads
 * the grid only when dataVersion changes. Every click handler reads boundItem() when the click
 * happens, so it acts on the item bound most recently. The pulse stops when the card detaches, and
 * an animator kept in signBtn's tag is restarted when the button reattaches.
 */
package com.tormelin.welfare.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.databinding.WelfareItemSignBinding
import com.tormelin.welfare.ui.adapter.sign.WelfareSignAdapter
import com.tormelin.welfare.ui.dialog.ButtonPulseAnimator
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.SignLayoutStyler
import com.tormelin.welfare.helper.SignStateHelper

/**
 * 签到模板
 */
class WelfareSignViewHolder constructor(
    context: Context,
    val viewCallBack: TaskViewCallback,
    parent: ViewGroup
) : WelfareHolder(context, R.layout.welfare_item_sign, parent) {
    private val binding = WelfareItemSignBinding.bind(itemView)

    private val itemContext: Context
    private val layoutManager: GridLayoutManager

    /**
     * The adapter's callbacks are forwarded to viewCallBack; the get-reward callback looks up
     * signGetReward on the item bound when the click happens, not when the holder was built.
     */
    private val signAdapter = WelfareSignAdapter(
        context,
        0,
        object : WelfareSignAdapter.SignActionListener {
            override fun onSignRewardClick(
                view: View,
                signRewardList: ArrayList<WelfareSignRewardInfoVo>?
            ): Boolean {
                viewCallBack.onSignRewardListClick(view, signRewardList)
                return true
            }

            override fun onFullSignRewardClick(
                view: View,
                fullSignReward: WelfareFullSignRewardInfoVo
            ) {
                viewCallBack.onFullSignRewardClick(fullSignReward)
            }

            override fun onSignGetRewardClick() {
                viewCallBack.onSignRewardObtain(boundItem().signPageData?.signInfo?.signGetReward)
            }
        }
    )

    private val stateHelper = SignStateHelper(binding.root)
    private val signButtonAnimator = ButtonPulseAnimator()

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops the pulse once the card leaves the window, so a recycled or scrolled-off
                // card does not keep animating.
                signButtonAnimator?.stop()
            }
        })

        itemContext = itemView.context
        binding.btnGroup.clipToOutline = true
        // Clips the button group to a rounded rectangle with 22dp corners, drawn by
        // RoundOutlineProvider.
        binding.btnGroup.outlineProvider = RoundOutlineProvider()

        binding.signList.adapter = signAdapter
        layoutManager = GridLayoutManager(context, 4)
        binding.signList.layoutManager = layoutManager
        binding.signList.addItemDecoration(SimpleHGapItemDecorator(0, DensityUtils.dp(10f), 0).apply {
            setVerticalGap(DensityUtils.dp(10f))
        })
        // The grid has 4 spans per row, and a VIEW_TYPE_SPECIAL item takes 2 of them, so two
        // normal days plus one special item fill one row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 类型4占2个格子，其他占1个
                return if (signAdapter.getItemViewType(position) == WelfareSignAdapter.VIEW_TYPE_SPECIAL) 2 else 1
            }
        }
        // The current visibility of expandGroup is the state being toggled. The new state is
        // written back to signData so bind restores it after recycling. Collapsed height is 43dp,
        // expanded is 282dp.
        binding.expandImg.setOnClickListener {
            val isExpand = binding.expandGroup.isVisible
            binding.root.maxHeight = DensityUtils.dp(if (isExpand) 43f else 282f)
            boundItem()?.signPageData?.isExpanded = isExpand.not()
            binding.expandGroup.isVisible = isExpand.not()
            // The subtitle shows only when the card is being expanded and subtitle is non-empty;
            // collapsing always hides it.
            binding.subTitleTv.isVisible = isExpand.not() && boundItem().signPageData?.signInfo?.subTitle.isNullOrEmpty().not()
            binding.expandImg.setImageResource(if (isExpand) R.drawable.welfare_sign_to_expand else R.drawable.welfare_sign_expanded)
        }
        binding.subTitleTv.setOnClickListener {
            // A subtitle tap claims the reward only when hasReSign is true and signGetReward is
            // non-null; otherwise the tap does nothing.
            if (boundItem().signPageData?.signInfo?.hasReSign == true) {
                boundItem().signPageData?.signInfo?.signGetReward?.run {
                    viewCallBack.onSignRewardObtain(boundItem().signPageData?.signInfo?.signGetReward)
                }
            }
        }

        val listener = AttachAnimationListener()
        binding.btnGroup.setOnClickListener {
            // A missing btnType or one below 1 makes the button inert; bind shows the expand arrow
            // only for btnType 0.
            if ((boundItem().signPageData?.signInfo?.btnInfo?.btnType ?: 0) < 1) {
                return@setOnClickListener
            }
            onSignBtnPressed(it, false)
            // 1 signs in, 2 claims signGetReward, and 3 opens btnLink. Any other value passes the
            // guard above but sends nothing to viewCallBack.
            when (boundItem().signPageData?.signInfo?.btnInfo?.btnType) {
                1 -> viewCallBack.onSignClick()
                2 -> viewCallBack.onSignRewardObtain(boundItem().signPageData?.signInfo?.signGetReward)
                3 -> {
                    val link = boundItem().signPageData?.signInfo?.btnInfo?.btnLink
                    val taskId = boundItem().signPageData?.signInfo?.taskId
                    val taskType = boundItem().signPageData?.signInfo?.taskType
                    // The link action is sent only when the link, taskId and taskType are all
                    // present.
                    if (link != null && taskId != null && taskType != null) {
                        viewCallBack.onActionClickAt(it, link, taskId, taskType)
                    }
                }
            }
        }
        // On reattach, this listener restarts any animator stored in signBtn's
        // style_click_wrap_animation tag.
        binding.signBtn.addOnAttachStateChangeListener(listener)
        SignLayoutStyler.applyStyle(binding)
    }

    /**
     * When signBtn reattaches, this restarts the animator stored under its tag. bind clears that
     * tag when no highlight is needed, so nothing restarts then.
     */
    private class AttachAnimationListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            (v.getTag(R.id.style_click_wrap_animation) as? ObjectAnimator)?.let {
                val animator = it
                // 清除后重新启动动画
                animator.cancel()
                animator.start()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }

    /**
     * A null item or null signPageData returns early and leaves the views exactly as the previous
     * bind set them.
     */
    override fun bind(item: TaskItem?, position: Int) {
        item ?: return
        item.signPageData ?: return
        stateHelper.bindState(item.signPageData!!, false)
        // 已展开
        if (item.signPageData?.isExpanded == true) {
            binding.expandGroup.isVisible = true
            binding.subTitleTv.isVisible =
                item.signPageData?.signInfo?.subTitle.isNullOrEmpty().not()
            binding.expandImg.setImageResource(R.drawable.welfare_sign_expanded)
            binding.root.maxHeight = DensityUtils.dp(282f)
        } else {
            binding.subTitleTv.isVisible = false
            binding.expandGroup.isVisible = false
            binding.expandImg.setImageResource(R.drawable.welfare_sign_to_expand)
            binding.root.maxHeight = DensityUtils.dp(43f)
        }
        // The arrow appears only when btnType is exactly 0; a null btnType hides it.
        binding.expandImg.isVisible = item.signPageData?.signInfo?.btnInfo?.btnType == 0
        // With no highlight, the glow view is hidden, the pulse is stopped and the stored animator
        // tag is cleared.
        if (stateHelper.shouldHighlight(item.signPageData!!, false)) {
            signButtonAnimator.start(binding.signBtn, binding.btnHighLight, true)
        } else {
            binding.btnHighLight.visibility = View.INVISIBLE
            signButtonAnimator.stop()
            binding.signBtn.setTag(R.id.style_click_wrap_animation, null)
        }

        // signType must be non-null here, because the !! throws otherwise.
        signAdapter.setSignType(item.signPageData?.signType!!)
        // The grid reloads only when the dataVersion saved in signList's tag differs from the
        // item's. For example, tag 3 with version 3 skips the reload, while version 4 calls
        // setDataList and sets the tag to 4. A null dataVersion leaves the tag null, so the grid
        // reloads on every bind.
        if (binding.signList.getTag(R.id.style_form_data) == null || binding.signList.getTag(R.id.style_form_data) != item.signPageData?.dataVersion) {
            binding.signList.setTag(R.id.style_form_data, item.signPageData?.dataVersion)
            signAdapter.setDataList(item.signPageData?.signItems)
        }
    }

    /**
     * 签到按钮按下(点击或滑动)
     */
    fun onSignBtnPressed(v: View, isSlide: Boolean) {

    }

    /**
     * 自定义圆角大小
     */
    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(
            view: View?,
            outline: Outline?
        ) {
            // The outline covers the whole view with a 22dp corner radius; a null outline leaves
            // the view without a shape.
            if (outline != null) {
                val left = 0
                val top = 0
                val right = view!!.width
                val bottom = view!!.height
                val cornerRadius = DensityUtils.dp(22f).toFloat() // 圆角大小

                outline.setRoundRect(left, top, right, bottom, cornerRadius)
            }
        }
    }

}
