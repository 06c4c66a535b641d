/*
 * Sends and receives the app-wide broadcasts that slide the floating icon. The static senders
 * broadcast ACTION with an operation extra. onReceive forwards that operation to the
 * SuspensionIconManager singleton as a peek or a retract. The manager registers this receiver in
 * attach and unregisters it in removeIconView.
 */
package com.tormelin.reader.suspension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.reader.ApplicationReader;

public class SuspensionReceiver extends BroadcastReceiver {
    /**
     * Built from the package name when the class loads, so appContext must already be set by then.
     */
    public static String ACTION = ApplicationReader.appContext.getPackageName() + "suspensionreceiver";
    private static String EXTRA_OP = "do_op";
    private static int OP_RETRACT = 1;
    private static int OP_PEEK = 0;

    public static void sendPeekBroadcast() {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_OP, OP_PEEK);
        ApplicationReader.appContext.sendBroadcast(intent);
    }

    public static void sendRetractBroadcast() {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_OP, OP_RETRACT);
        ApplicationReader.appContext.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1 and is ignored. 0 peeks, and any other non-negative value
        // retracts.
        int op = intent.getIntExtra(EXTRA_OP, -1);
        if (op >= 0) {
            if (op == OP_PEEK) {
                SuspensionIconManager.getInstance().peekIcon();
            } else {
                SuspensionIconManager.getInstance().retractIcon();
            }
        }
    }
}
