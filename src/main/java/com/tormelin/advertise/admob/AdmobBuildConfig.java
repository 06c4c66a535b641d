/*
 * Compile-time constants describing a release, non-debug build of this ad module package.
 */
package com.tormelin.advertise.admob;

public final class AdmobBuildConfig {
	public static final boolean DEBUG = false;
	public static final String PACKAGE_NAME = "com.tormelin.advertise.admob";
	public static final String BUILD_TYPE = "release";
}
