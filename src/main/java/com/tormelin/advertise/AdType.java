package com.tormelin.advertise;

/**
 * Ad formats. Ordinals cross the IPC boundary as ints (decoded with values()[index]) and take part
 * in AdUnitMapper's unit codes, so new entries must only be appended.
 */
public enum AdType {
    NONE,
    BANNER,
    NATIVE,
    REWARDED_VIDEO,
    SPLASH,
    NATIVE_VIDEO,
    INTERSTITIAL,
    NORMAL_BANNER,
}
