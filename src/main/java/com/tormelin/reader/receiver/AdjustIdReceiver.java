/*
 * Reports an idfa and/or an adjust id received by broadcast to the server, together with the
 * device's Android ID, in one GET request built for action 8104. A broadcast with both ids empty
 * sends nothing. A request whose URL repeats within a 1000 ms window is dropped.
 */
package com.tormelin.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormelin.common.ConfigKeys;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DeviceIdUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;

public class AdjustIdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String idfa = intent.getStringExtra(ConfigKeys.IntentKeys.EXTRA_IDFA);
        String adjustId = intent.getStringExtra("KEY_ADJUST_ID");

        // Either id alone is enough to send a request, and only a broadcast with both ids null or
        // empty is ignored.
        if (TextUtils.isEmpty(idfa) && TextUtils.isEmpty(adjustId)) {
            return;
        }

        ServerRequestParams serverRequestParams = new ServerRequestParams();

        if (!TextUtils.isEmpty(idfa)) {
            serverRequestParams.putParam("idfa", idfa);
            // The idfa is also written to the static AppConfig.extraInfo, which replaces any
            // earlier value.
            AppConfig.extraInfo = idfa;
        }

        if (!TextUtils.isEmpty(adjustId)) {
            serverRequestParams.putParam("adjustId", adjustId);
        }

        serverRequestParams.putParam("androidId", DeviceIdUtils.getAndroidId());

        int actionId = 8104;
        // The hash code of the finished URL is the key given to ClickUtils, so only a request with
        // exactly the same parameters falls under the one-second repeat check.
        String actionUrl = serverRequestParams.buildActionUrl(actionId);

        // 防止重复请求
        if (!ClickUtils.isClickAllowed(actionUrl.hashCode(), 1000)) {
            return;
        }

        // The response is typed as Void, so nothing from the reply is used here.
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Void.class)
                .setForcePull(true)
                .setUrl(actionUrl)
                .setTag(actionId)
                .setResolver(JsonResolver.class)
                .get();
    }
}
