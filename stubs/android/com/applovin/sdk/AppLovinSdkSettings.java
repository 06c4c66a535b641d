/*
 * Stand-in for AppLovin's AppLovinSdkSettings (TopOn's mediation partner), which no registry serves.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
