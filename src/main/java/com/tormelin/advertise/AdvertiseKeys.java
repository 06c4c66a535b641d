/*
 * String key constants shared across the ad code. Interface fields are implicitly public, static
 * and final.
 */
package com.tormelin.advertise;

public interface AdvertiseKeys {
    final String PORTRAIT = "ADVERTISE_PORTRAIT";
    final String SOURCE = "KEY_SOURCE";
    final String IS_VERTICAL = "KEY_IS_VERTICAL";
    final String SCENE_ID = "KEY_SCENE_ID";

    final String NATIVE_RESUME = "KEY_NATIVE_RESUME";
    final String CORE_NAME = "Core1";
    final String CORE_VERSION = "Core1";

    final String AD_CONTENT_URL = "AD_CONTENT_URL";

}
