package com.tormelin.welfare.ui.holder

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareSignRewardInfoVo

/**
 * The list of a sign-in day's rewards, shown over the page below the status bar when a day is
 * tapped, and closed by its close button.
 */
class SignRewardListHolder(
    private val context: Context,
    private val statusBarHeight: Int,
    private val viewStub: ViewStub,
) {
    private var root: View? = null

    fun isShowing(): Boolean = root?.visibility == View.VISIBLE

    /**
     * An empty or null list shows nothing.
     */
    fun show(anchor: View, rewardList: ArrayList<WelfareSignRewardInfoVo>?) {
        if (rewardList.isNullOrEmpty()) return
        val view = root ?: run {
            viewStub.layoutResource = R.layout.welfare_sign_reward_list
            viewStub.inflate().also {
                it.setPadding(it.paddingLeft, it.paddingTop + statusBarHeight, it.paddingRight, it.paddingBottom)
                it.requireViewById<View>(R.id.sign_reward_list_close).setOnClickListener { hide() }
                root = it
            }
        }
        val list = view.requireViewById<LinearLayout>(R.id.sign_reward_list)
        list.removeAllViews()
        for (reward in rewardList) {
            list.addView(TextView(context).apply { text = reward.title })
        }
        view.visibility = View.VISIBLE
    }

    fun hide() {
        root?.visibility = View.GONE
    }
}
