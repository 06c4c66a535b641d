/*
 * Invisible screen that runs the action string passed under ACTION_KEY. It calls executeNdAction
 * with a handler and finishes at once if that returns false. Otherwise it stays open on an empty
 * layout until the handler receives a message whose what equals REQUEST_CODE, and that message
 * finishes it. The handler holds the activity only weakly, so queued messages do not keep it
 * alive.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.jr.cdxs.ptreader.R;

import java.lang.ref.WeakReference;

/**
 * 约定actions相关处理
 */
public class NdActionActivity extends BaseViewModelActivity {
    public static final int REQUEST_CODE = 123;
    public static final String ACTION_KEY = "act";
    private WeakActivityHandler actionHandler;

    public static void start(Activity act, String action) {
        Intent intent = new Intent(act, NdActionActivity.class);
        intent.putExtra(ACTION_KEY, action);
        act.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops the activity's reference to the handler; the handler itself still checks for a
        // cleared activity reference.
        actionHandler = null;
        super.onDestroy();
    }

    @Override
    public void initViews() {
        actionHandler = new WeakActivityHandler(this);
        String act = getIntent().getStringExtra(ACTION_KEY);
        if (!executeNdAction(act, actionHandler)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_layout;
    }

    private static class WeakActivityHandler extends NdActionHandler {
        private WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == NdActionActivity.REQUEST_CODE && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
