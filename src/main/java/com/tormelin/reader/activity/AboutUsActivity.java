/*
 * Shows a single centered text view with the app name and its version name, one per line. start
 * opens it from any activity.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.utils.AppVersionUtils;

/**
 * The "about us" screen opened from the settings: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER);
        // The newline puts the version string from AppVersionUtils on its own line, under the app
        // name.
        info.setText(getString(R.string.app_name) + "\n" + AppVersionUtils.getVersionName(this));
        setContentView(info);
    }
}
