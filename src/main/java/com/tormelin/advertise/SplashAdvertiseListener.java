/*
 * Adds countdown tick and dismissal callbacks to the generic RewardAdvertise listener.
 */
package com.tormelin.advertise;

public interface SplashAdvertiseListener extends NormalAdvertiseListener<RewardAdvertise>{
    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
