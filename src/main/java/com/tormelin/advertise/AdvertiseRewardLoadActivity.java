package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible screen that lends the reward-ad warehouse an activity when it has to load without one
 * (some SDKs load only from an activity). It registers itself with the warehouse and closes at
 * once; the warehouse drops it again when it is destroyed.
 */
public class AdvertiseRewardLoadActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertiseRewardLoadActivity.class);
        // NEW_TASK is required because the context may be the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardAdvertiseWareHouse.getInstance().activity = this;
        finish();
    }

    @Override
    protected void onDestroy() {
        RewardAdvertiseWareHouse wareHouse = RewardAdvertiseWareHouse.getInstance();
        if (wareHouse.activity == this) {
            wareHouse.activity = null;
        }
        super.onDestroy();
    }
}
