package com.tormelin.welfare.ui.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import com.tormelin.welfare.R

/**
 * Pulses a button (scale 1 -> 1.08 -> 1, repeating) to draw the eye to it. The running animator is
 * kept in the view's style_click_wrap_animation tag, so a re-attached view restarts it.
 */
class ButtonPulseAnimator {
    private var animator: ObjectAnimator? = null
    private var highlightView: View? = null

    fun start(view: View) {
        start(view, null, false)
    }

    /**
     * With showHighlight, highlight is made visible while the button pulses.
     */
    fun start(view: View, highlight: View?, showHighlight: Boolean) {
        stop()
        highlightView = highlight
        if (showHighlight) highlight?.visibility = View.VISIBLE
        val pulse = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f),
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
        view.setTag(R.id.style_click_wrap_animation, pulse)
        pulse.start()
        animator = pulse
    }

    fun stop() {
        animator?.let {
            it.cancel()
            (it.target as? View)?.run {
                scaleX = 1f
                scaleY = 1f
            }
        }
        animator = null
        highlightView?.visibility = View.INVISIBLE
        highlightView = null
    }
}
