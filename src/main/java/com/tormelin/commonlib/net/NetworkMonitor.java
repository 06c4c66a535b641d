/*
 * Reports network connectivity in two independent ways. startMonitoring registers a
 * ConnectivityManager callback that records availability in a static state field as networks come
 * and go, while isNetworkConnected, and isOnline through it, ask the system for the active network
 * at each call. Exceptions while registering or querying are caught and not rethrown.
 */
package com.tormelin.commonlib.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.tormelin.commonlib.utils.LogUtils;

public class NetworkMonitor {

    private static final String TAG="NetworkHelper";

    /**
     * Reset to -1 by every startMonitoring call and then written from the system's network
     * callbacks.
     */
    private static int networkState=-1;// -1未知 0无网络 1有网络

    public static void startMonitoring(Application application) {
        networkState=-1;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The request needs internet capability on Wi-Fi or cellular; Android matches a
            // network that has any one of the listed transports.
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build(),
                    new ConnectivityManager.NetworkCallback() {

                        @Override
                        public void onAvailable(@NonNull Network network) {
                            networkState=1;
                            LogUtils.debug(TAG,"onAvailable()");
                        }

                        @Override
                        public void onLost(@NonNull Network network) {
                            networkState=0;
                            LogUtils.debug(TAG,"onLost()");
                        }

                        @Override
                        public void onUnavailable() {
                            networkState=0;
                            LogUtils.debug(TAG,"onUnavailable()");
                        }
                    });
        } catch (Throwable e) {
        }
    }


    /**
     * True only when an active network exists and reports connected; an exception, such as from a
     * missing system service, is logged and gives false.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();

        } catch (Exception e) {
        	LogUtils.error(e);
        }

        return false;
    }

    /**
     * 判断设备是否在线
     */
    public static boolean isOnline(Context context) {
        return isNetworkConnected(context);
    }


}
