// Stand-in for the Kochava SDK (com.kochava.base, not served by the registry): the install
// referrer receiver; it records the referrer extra it is given.
package com.kochava.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getStringExtra("referrer") != null) {
            Tracker.setAttribution(intent.getStringExtra("referrer"));
        }
    }
}
