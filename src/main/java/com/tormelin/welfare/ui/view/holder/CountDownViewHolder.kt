/*
 * Builds three number views with two divider views between them inside the binding's root and
 * keeps them in lists, so each styling setter applies to all numbers or all dividers at once.
 * start cancels any running timer and writes the starting time through show. It then runs a
 * CountDownTimer that rewrites the numbers every 1000 ms and, at the end, shows zero and calls the
 * listener. cancel stops the timer without calling the listener.
 */
package com.tormelin.welfare.ui.view.holder

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tormelin.welfare.databinding.WelfareTaskCountDownBinding

/**
 * Shows a countdown as "hh : mm : ss" in a task card: three number boxes with dividers between
 * them, ticking every second until the end, then telling the listener.
 */
class CountDownViewHolder(binding: WelfareTaskCountDownBinding) {

    interface OnFinishListener {
        fun onFinish()
    }

    private val root: LinearLayout = binding.root
    private val numbers = ArrayList<TextView>(3)
    private val dividers = ArrayList<TextView>(2)
    private var timer: CountDownTimer? = null

    /**
     * Clears whatever the layout held, then adds number, divider, number, divider, number, so
     * numbers holds hours, minutes and seconds at indexes 0 to 2.
     */
    init {
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        root.removeAllViews()
        for (i in 0 until 3) {
            if (i > 0) {
                val divider = TextView(root.context).apply { text = ":" }
                dividers.add(divider)
                root.addView(divider)
            }
            val number = TextView(root.context).apply {
                gravity = Gravity.CENTER
                text = "00"
            }
            numbers.add(number)
            root.addView(number)
        }
    }

    fun setNumberBackground(drawable: Drawable?) {
        // Each number gets its own copy through the drawable's constant state, so the three
        // backgrounds don't share state; a drawable without one is shared, and null clears them.
        numbers.forEach { it.background = drawable?.constantState?.newDrawable()?.mutate() ?: drawable }
    }

    fun setNumberSize(width: Int, height: Int) {
        // Replaces the numbers' layout params outright, so any earlier params on them are lost.
        numbers.forEach { it.layoutParams = LinearLayout.LayoutParams(width, height) }
    }

    fun setNumberColor(color: Int) {
        numbers.forEach { it.setTextColor(color) }
    }

    fun setNumberTextSize(px: Int) {
        numbers.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat()) }
    }

    fun setDividerTextSize(px: Int) {
        dividers.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat()) }
    }

    fun setDividerColor(color: Int) {
        dividers.forEach { it.setTextColor(color) }
    }

    fun setDividerMargin(left: Int, right: Int) {
        dividers.forEach {
            // Replaces the dividers' params with wrap-content ones, so only the margins set here
            // remain.
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = left
                rightMargin = right
            }
        }
    }

    /**
     * Counts down millis from now; any running countdown is cancelled first.
     */
    fun start(millis: Long, listener: OnFinishListener?) {
        cancel()
        show(millis)
        // Zero or negative time shows 00 : 00 : 00 and calls the listener at once, before start
        // returns, with no timer left running.
        if (millis <= 0) {
            listener?.onFinish()
            return
        }
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                show(millisUntilFinished)
            }

            override fun onFinish() {
                show(0)
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds: 1 ms shows 00:00:01, 59999 ms gives 60 s and shows 00:01:00,
        // and 3661000 ms shows 01:01:01; hours aren't capped, so 360000 s shows 100.
        val seconds = (millis.coerceAtLeast(0) + 999) / 1000
        numbers[0].text = String.format("%02d", seconds / 3600)
        numbers[1].text = String.format("%02d", seconds % 3600 / 60)
        numbers[2].text = String.format("%02d", seconds % 60)
    }
}
