/*
 * Compile-time constants that name the package and mark this build as release, with DEBUG false.
 */
package com.tormelin.advertise;

public final class AdBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.tormelin.advertise";

}
