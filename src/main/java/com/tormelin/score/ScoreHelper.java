/*
 * Exposes a static rate call taking a context and an int; its body is empty.
 */
package com.tormelin.score;


public class ScoreHelper {
    public static void rate(android.content.Context p0, int p1) { }
}
