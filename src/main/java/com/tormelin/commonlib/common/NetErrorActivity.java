package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.commonlib.R;
import com.tormelin.commonlib.net.NetworkMonitor;

/**
 * Shown over a screen that needs the network while there is none. Retry answers RESULT_OK once
 * the network is back (the screen reloads); back answers RESULT_CANCELED (the screen closes).
 */
public class NetErrorActivity extends Activity {

    public static final int REQUEST_CODE = 0x4e45;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NetErrorActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(R.string.no_net_toast);
        root.addView(message);
        Button retry = new Button(this);
        retry.setText(android.R.string.ok);
        retry.setOnClickListener(v -> {
            if (NetworkMonitor.isNetworkConnected(this)) {
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(retry);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
