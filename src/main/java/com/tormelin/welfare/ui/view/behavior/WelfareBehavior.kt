package com.tormelin.welfare.ui.view.behavior

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Behaviour of the welfare page's header. The list below it starts translated down by maxPeek;
 * scrolling the list up first slides it up to minPeek (collapsing the header), scrolling down at
 * the list's top slides it back. The listener gets how far the header has collapsed.
 */
class WelfareBehavior(context: Context?) : CoordinatorLayout.Behavior<View>() {

    /**
     * Told where the header is: dx is how far the list still is from its collapsed position
     * (maxPeek - minPeek when expanded, 0 when collapsed), stateAlpha the same as a share of 1.
     */
    interface OrderStatusListener {
        fun onHeaderMove(stateAlpha: Float, dx: Int)
    }

    private var canDrag = false
    private var minPeek = 0f
    private var maxPeek = 0f
    private var usePeekAnim = false
    private var listener: OrderStatusListener? = null
    private var target: View? = null
    private var animator: ValueAnimator? = null

    fun setCanDrag(canDrag: Boolean) {
        this.canDrag = canDrag
    }

    fun setMinPeek(peek: Float) {
        minPeek = peek
    }

    fun getMinPeek(): Float = minPeek

    fun setMaxPeek(peek: Float) {
        maxPeek = peek
    }

    fun getMaxPeek(): Float = maxPeek

    fun setUsePeekAmin(use: Boolean) {
        usePeekAnim = use
    }

    fun setListener(listener: OrderStatusListener?) {
        this.listener = listener
    }

    /**
     * Expanded puts the list at maxPeek, collapsed at minPeek; animated when asked and the peek
     * animation is on.
     */
    fun setExpanded(expanded: Boolean, animate: Boolean) {
        val view = target ?: return
        val to = if (expanded) maxPeek else minPeek
        animator?.cancel()
        if (animate && usePeekAnim) {
            animator = ValueAnimator.ofFloat(view.translationY, to).apply {
                duration = 200
                addUpdateListener { moveTo(view, it.animatedValue as Float) }
                start()
            }
        } else {
            moveTo(view, to)
        }
    }

    /**
     * Remembers the list (the sibling RecyclerView) so setExpanded works before any scroll.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (target == null && dependency is androidx.recyclerview.widget.RecyclerView) target = dependency
        return false
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        this.target = target
        return canDrag && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0 && maxPeek > minPeek
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Scrolling up: the list slides up before it scrolls its own content.
        if (dy > 0 && target.translationY > minPeek) {
            val newY = (target.translationY - dy).coerceAtLeast(minPeek)
            consumed[1] = (target.translationY - newY).toInt()
            moveTo(target, newY)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int, consumed: IntArray
    ) {
        // Scrolling down past the list's top: the list slides back down.
        if (dyUnconsumed < 0 && target.translationY < maxPeek) {
            val newY = (target.translationY - dyUnconsumed).coerceAtMost(maxPeek)
            consumed[1] += (target.translationY - newY).toInt()
            moveTo(target, newY)
        }
    }

    private fun moveTo(target: View, y: Float) {
        target.translationY = y
        val range = maxPeek - minPeek
        listener?.onHeaderMove(if (range > 0) (y - minPeek) / range else 0f, (y - minPeek).toInt())
    }
}
