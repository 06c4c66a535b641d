/*
 * Reward ad shown over an Activity, reporting to a RewardVediolAdvertiseListener; showAd here has
 * an empty body.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

public class RewardAdvertise extends BaseAdvertise {

    public void showAd(Activity context, Bundle extras, RewardVediolAdvertiseListener rewardAdvertiseListener) {
    }
}
