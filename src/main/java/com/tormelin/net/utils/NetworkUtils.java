package com.tormelin.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tormelin.net.app.AppSettings;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * True when the device has a connected network. Before AppSettings holds a context, the network
     * is taken as available.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppSettings.Companion.getApplicationContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
