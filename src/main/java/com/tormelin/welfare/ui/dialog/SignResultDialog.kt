/*
 * Builds the sign result popup on the shared make-up layout. It sets the title, hides the subtitle
 * and tip, and has RewardListBinder match the number of reward item views to the list before
 * filling each one with its reward's icon and title. Both close and OK dismiss the popup, allowing
 * state loss.
 */
package com.tormelin.welfare.ui.dialog

import android.view.View
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.welfare.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.welfare.utils.WelfareImages

/**
 * Shows the rewards just received by signing in (or making up a day); its button closes it.
 */
class SignResultDialog(private val rewardList: ArrayList<WelfareSignRewardInfoVo> = ArrayList()) :
    BaseDialogFragment() {

    private val rewardListBinder = RewardListBinder()
    private val rewardItemBindings = ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()

    override fun getLayoutId() = R.layout.welfare_make_up_pop_layout

    override fun onBindView(view: View?) {
        view ?: return
        val binding = WelfareMakeUpPopLayoutBinding.bind(view)
        // 310 / 360 gives a width ratio of about 0.861.
        setWidthRatio(310f / 360f)
        binding.root.setBackgroundResource(R.drawable.bg_ffffff_18)
        binding.titleTv.setText(R.string.welfare_sign_result_title)
        binding.subTitleTv.visibility = View.GONE
        binding.makeUpTipTv.visibility = View.GONE
        binding.okBtn.setText(android.R.string.ok)
        // After this call, rewardItemBindings holds exactly rewardList.size items, which keeps
        // rewardList[index] below in range. An empty list hides the whole reward group.
        rewardListBinder.bind(rewardList.size, rewardItemBindings, layoutInflater, binding.rewardListGroup, binding.rewardListFlow)
        rewardItemBindings.forEachIndexed { index, item ->
            val reward = rewardList[index]
            WelfareImages.loadImage(item.icon, R.drawable.welfare_user_gift_icon, reward.img)
            item.nameTv.text = reward.title
        }
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        binding.okBtn.setOnClickListener { dismissAllowingStateLoss() }
    }
}
