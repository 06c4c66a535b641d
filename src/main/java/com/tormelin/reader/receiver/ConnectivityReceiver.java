/*
 * On a connectivity broadcast, when READ_PHONE_STATE is granted and the device is online, probes
 * the primary and secondary hosts from AppConfig one after the other. It then sets the shared
 * ServerRequestParams base URL to the host that answered faster. Both probes send the same action
 * 9062 as synchronous GETs inside an AsyncTask on the ThreadPools pool. The probe is skipped when
 * the two host URLs match, ignoring case.
 */
package com.tormelin.reader.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;
import com.tormelin.net.utils.ThreadPools;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Both requests block, so the timing runs on a background executor and not on the thread that
     * delivers the broadcast.
     */
    private void selectFasterHost() {
        // When the two hosts are equal there is nothing to choose between, so no request is made.
        if (AppConfig.primaryHostUrl.equalsIgnoreCase(AppConfig.secondaryHostUrl))
            return;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                ServerRequestParams first = new ServerRequestParams();
                String primaryBaseUrl = AppConfig.primaryHostUrl;

                int actionId = 9062;
                // Each probe sets its own base URL before buildActionUrl, so the two URLs differ
                // only in host.
                first.setUrl(primaryBaseUrl);
                String url1 = first.buildActionUrl(actionId);

                ServerRequestParams second = new ServerRequestParams();
                String secondaryBaseUrl = AppConfig.secondaryHostUrl;
                second.setUrl(secondaryBaseUrl);
                String url2 = second.buildActionUrl(actionId);

                try {
                    boolean gotFirst = false, gotSecond = false;
                    // An end time stays 0 for a host that returned null, which makes its elapsed
                    // value 0 minus a start time and therefore negative, so it never passes the
                    // positive checks below.
                    long firstStart = 0, firstEnd = 0, secondStart = 0, secondEnd = 0;

                    firstStart = System.currentTimeMillis();
                    String firstResult = HttpHelper.Companion.createHelper().<String>newBuilder()
                            .setUrl(url1)
                            .setDataClass(String.class)
                            .setResolver(JsonResolver.class)
                            .setTag(actionId)
                            .setSync(true)
                            .get();

                    if (firstResult != null) {
                        gotFirst = true;
                        firstEnd = System.currentTimeMillis();
                    }

                    // The second timer starts only after the first request returns, so each
                    // duration covers one request only.
                    secondStart = System.currentTimeMillis();
                    String secondResult = HttpHelper.Companion.createHelper().<String>newBuilder()
                            .setUrl(url2)
                            .setDataClass(String.class)
                            .setResolver(JsonResolver.class)
                            .setTag(actionId)
                            .setSync(true)
                            .get();

                    if (secondResult != null) {
                        gotSecond = true;
                        secondEnd = System.currentTimeMillis();
                    }

                    long t1 = firstEnd - firstStart;
                    long t2 = secondEnd - secondStart;

                    // When both hosts answer, the strictly faster one wins; for example, t1 = 120
                    // ms and t2 = 300 ms selects the primary. Equal times, or a duration of 0,
                    // change nothing and leave the current base URL as it is.
                    if (gotFirst && gotSecond) {
                        if (t2 > t1 && t1 > 0) {
                            ServerRequestParams.setBaseUrl(AppConfig.primaryHostUrl);
                        }

                        if (t1 > t2 && t2 > 0) {
                            ServerRequestParams.setBaseUrl(AppConfig.secondaryHostUrl);
                        }

                    } else if (gotFirst) {
                        ServerRequestParams.setBaseUrl(AppConfig.primaryHostUrl);
                    } else {
                        ServerRequestParams.setBaseUrl(AppConfig.secondaryHostUrl);
                    }

                } catch (Exception e) {
                    // An exception from either probe is logged and the base URL is left as it was,
                    // because the base URL is set only after both requests finish.
                    LogUtils.logError(e);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.getPool());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only CONNECTIVITY_ACTION broadcasts are handled.
        if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // NetworkMonitor decides whether to probe, so a broadcast for a lost connection does
        // nothing.
        if (NetworkMonitor.isOnline(context)) {
            selectFasterHost();
        }
    }
}
