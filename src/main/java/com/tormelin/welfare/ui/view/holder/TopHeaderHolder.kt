/*
 * Inflates the header into binding.userInfoGroup when the holder is built and wires its clicks to
 * a listener that can be set or cleared later. bind stores the header data and fills the title and
 * coin texts. The gift button reports the last bound data, so gift taps do nothing until bind has
 * run once.
 */
package com.tormelin.welfare.ui.view.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfarePageHeaderVo
import com.tormelin.welfare.databinding.FragmentWelfareLayoutBinding

/**
 * The welfare page's header in the user info group: the page title, the user's coins and free
 * coins, the gift-coins button and (when the page can go back) the back button.
 */
class TopHeaderHolder(private val binding: FragmentWelfareLayoutBinding, backEnabled: Boolean) {

    interface Listener {
        fun onGiftClick(welfareId: Long, vo: WelfarePageHeaderVo)

        fun onSignClick()

        fun onScrollTopClick()

        fun onBackClick()
    }

    /**
     * Inflated with the group as parent only for its layout params; init adds it to the group.
     */
    private val header: View = LayoutInflater.from(binding.root.context)
        .inflate(R.layout.welfare_top_header, binding.userInfoGroup, false)
    private val back: View = header.requireViewById(R.id.header_back)
    private val title: TextView = header.requireViewById(R.id.header_title)
    private val coins: TextView = header.requireViewById(R.id.header_coins)
    private val giftCoins: TextView = header.requireViewById(R.id.header_gift_coins)
    private val giftBtn: View = header.requireViewById(R.id.header_gift_btn)
    /**
     * Taps before setListener, or after setListener(null), are dropped.
     */
    private var listener: Listener? = null
    private var headerVo: WelfarePageHeaderVo? = null

    init {
        binding.userInfoGroup.addView(header)
        back.visibility = if (backEnabled) View.VISIBLE else View.GONE
        back.setOnClickListener { listener?.onBackClick() }
        title.setOnClickListener { listener?.onScrollTopClick() }
        giftBtn.setOnClickListener {
            val vo = headerVo ?: return@setOnClickListener
            listener?.onGiftClick(vo.welfareId, vo)
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun bind(vo: WelfarePageHeaderVo) {
        headerVo = vo
        val context = header.context
        title.text = vo.title
        // A null coin count is shown as "0" inside the string resource's format, and likewise for
        // gift coins below.
        coins.text = context.getString(R.string.welfare_header_coins, vo.coins ?: "0")
        giftCoins.text = context.getString(R.string.welfare_header_gift_coins, vo.giftCoins ?: "0")
    }
}
