package com.tormelin.welfare.ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormelin.welfare.databinding.WelfareSignDialogMakeUpRewardListItemBinding

/**
 * Keeps one reward item view per reward inside a dialog's reward group, laid out by its Flow:
 * missing item views are inflated and added, extra ones removed, and the Flow references them all.
 */
class RewardListBinder {

    fun bind(
        count: Int,
        bindings: ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>,
        inflater: LayoutInflater,
        group: ConstraintLayout,
        flow: Flow,
    ) {
        while (bindings.size > count) {
            val removed = bindings.removeAt(bindings.size - 1)
            group.removeView(removed.root)
        }
        while (bindings.size < count) {
            val item = WelfareSignDialogMakeUpRewardListItemBinding.inflate(inflater, group, false)
            item.root.id = View.generateViewId()
            group.addView(item.root)
            bindings.add(item)
        }
        flow.referencedIds = bindings.map { it.root.id }.toIntArray()
        group.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
