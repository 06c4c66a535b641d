package com.tormelin.welfare.callback

import android.view.View
import com.tormelin.welfare.data.GameTaskInfoVo

/**
 * A click on one game of a play-game task panel.
 */
interface GameTaskCallback {
    fun onGameTaskClick(view: View, task: GameTaskInfoVo)
}
