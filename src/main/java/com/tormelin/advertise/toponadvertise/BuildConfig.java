package com.tormelin.advertise.toponadvertise;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.tormelin.advertise.toponadvertise";

    public static final String BUILD_TYPE = "release";
}
