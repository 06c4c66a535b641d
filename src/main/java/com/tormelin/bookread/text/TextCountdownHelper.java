package com.tormelin.bookread.text;

/**
 * Keeps whether the limited-time offer countdown shown on the chapter pay pages has run out, so
 * pages laid out afterwards no longer show it.
 */
public final class TextCountdownHelper {

    private static volatile long countdownEndTime = -1L;

    private TextCountdownHelper() {
    }

    /** A pay page's countdown reached zero. */
    public static void notifyCountdownEnd() {
        countdownEndTime = System.currentTimeMillis();
    }

    public static boolean isCountdownEnded() {
        return countdownEndTime >= 0;
    }
}
