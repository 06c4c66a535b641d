/*
 * Binds a grid row of game cells for a play-game task and passes taps on real games to the
 * GameTaskCallback given to the adapter. Each holder the adapter creates gets that callback. bind
 * decides for each item whether the cell is shown. The holder's click listener is set once when
 * the holder is created and reads the holder's current data at tap time, so a recycled holder
 * reports the game it is showing now.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.callback.GameTaskCallback
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.utils.WelfareImages

/**
 * The first row of games of a play-game task. Placeholder games (no gameId) keep their cell but
 * show nothing and take no taps.
 */
class WelfareTaskGameTopAdapter(context: Context?, val callBack: GameTaskCallback) :
    AbsRecycleViewAdapter<GameTaskInfoVo, WelfareTaskGameTopAdapter.GameHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        return GameHolder(LayoutInflater.from(context).inflate(R.layout.welfare_task_game_item, parent, false), callBack)
    }

    class GameHolder(itemView: View, val callBack: GameTaskCallback) : AbsRecycleViewHolder<GameTaskInfoVo>(itemView) {
        private val icon: ImageView = itemView.requireViewById(R.id.game_icon)
        private val title: TextView = itemView.requireViewById(R.id.game_title)
        private val reward: TextView = itemView.requireViewById(R.id.game_reward)

        init {
            // The listener looks the data up only when tapped, so it follows the item the holder
            // was last bound to. A null item, or one with a null or empty gameId, is ignored,
            // which matches the placeholder test in bind.
            itemView.setOnClickListener { v ->
                val game = data ?: return@setOnClickListener
                if (game.gameId.isNullOrEmpty()) return@setOnClickListener
                callBack.onGameTaskClick(v, game)
            }
        }

        override fun bind(data: GameTaskInfoVo?, position: Int) {
            val placeholder = data == null || data.gameId.isNullOrEmpty()
            // INVISIBLE rather than GONE keeps the cell's size, so the other games stay in their
            // grid positions. On a placeholder, a recycled holder still holds the previous title,
            // reward and icon, but they are not seen.
            itemView.visibility = if (placeholder) View.INVISIBLE else View.VISIBLE
            if (placeholder) return
            // The !! cannot throw here, because placeholder is false only when data is non-null.
            title.text = data!!.title
            reward.text = data.rewardText
            WelfareImages.loadImage(icon, data.img)
        }
    }
}
