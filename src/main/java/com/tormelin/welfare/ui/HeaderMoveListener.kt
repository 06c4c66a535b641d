package com.tormelin.welfare.ui

import com.tormelin.welfare.ui.view.behavior.WelfareBehavior
import kotlin.math.abs

class HeaderMoveListener(private val stub: WelfareFragmentStub) :
    WelfareBehavior.OrderStatusListener {
    var scrollRange = 0
    override fun onHeaderMove(stateAlpha: Float, dx: Int) {
        // Computed on the first move and retried while the peek span is still zero.
        if (scrollRange == 0){
            scrollRange = (stub.behavior.getMaxPeek() - stub.behavior.getMinPeek()).toInt()
        }
        if (scrollRange == 0) return

        // dx is the distance left to collapse, so this is how far the header has collapsed. For
        // example, range 200 and dx 50 gives 150.
        stub.updateWelfareListBackground(abs(scrollRange - dx))
        stub.updateHeaderAlpha(
            abs(scrollRange - dx),
            scrollRange
        )
    }
}
