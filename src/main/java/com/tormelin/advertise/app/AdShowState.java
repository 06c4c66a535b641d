/*
 * Static slots for the current ad show's activity hash, extras and reward listeners; the KEY_
 * constants are Bundle key names.
 */
package com.tormelin.advertise.app;

import android.os.Bundle;

import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;

public class AdShowState {
	public static String KEY_ACT_HASH_CODE = "act_hash_code";
	public static String KEY_POS = "pos_key";

	public static int actHashCode = 0;
	public static Bundle extras;
	public static RewardAdvertise adCallback;
	public static RewardVediolAdvertiseListener rewardListener;
}
