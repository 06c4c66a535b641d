package com.tormelin.welfare.utils

/**
 * The shared freeze after a reward video: while it runs, the video tasks (style 6 and 7) cannot
 * be started again and their buttons show the freeze running out.
 */
object WatchAdFreeze {
    private var freezeEndTime = 0L

    /** Milliseconds left of the freeze (0 when none runs). */
    @JvmStatic
    val freezeRemain: Long
        get() = (freezeEndTime - System.currentTimeMillis()).coerceAtLeast(0)

    @JvmStatic
    fun countDownDuration(): Long = freezeRemain

    /** Starts a freeze of durationMs from now. */
    @JvmStatic
    fun start(durationMs: Long) {
        freezeEndTime = System.currentTimeMillis() + durationMs
    }
}
