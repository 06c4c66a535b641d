/*
 * Reports network failures to Analytics. It lowercases the failing URL, reads an action id from
 * its query, and takes an error code and message from a ConnectException. It then sends both a
 * network-error report and a "NetworkError" event carrying the dumped records. All other
 * configuration queries go to DataDefaults.
 */
package com.tormelin.net;

import android.net.Uri;

import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.common.record.RecordManager;
import com.tormelin.extend.data.CacheConfig;
import com.tormelin.extend.data.DataDefaults;
import com.tormelin.net.utils.ConnectException;

import java.util.HashMap;

public class NetworkErrorHandler implements CacheConfig {
    @Override
    public void logError(String errorUrl, Throwable e) {
        // The whole URL is lowercased before parsing, so the parameter has to be looked up as
        // "actionid". A missing or non-numeric value makes parseInt throw, leaving actionId at 0.
        String lowerCaseUrl = errorUrl.toLowerCase();

        int actionId = 0;
        try {
            Uri uri = Uri.parse(lowerCaseUrl);
            // 地址已转为小写，参数名也按小写查找
            actionId = Integer.parseInt(uri.getQueryParameter("actionid"));
        } catch (Exception e2) {
        }

        int code = 0;
        String message = "";
        // Only a ConnectException carries a code and message; other throwables report code 0 and
        // an empty message.
        if (e instanceof ConnectException) {
            code = ((ConnectException) e).code;
            message = ((ConnectException) e).message;
        }


        Analytics.onNetworkError(lowerCaseUrl, code, message, actionId, e);
        // The event carries the lowercased URL under bizUrl, the code as a string, the localized
        // no_net_toast text and RecordManager's current record dump.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizUrl", lowerCaseUrl);
        Analytics.logEvent("NetworkError", String.valueOf(e instanceof ConnectException ? ((ConnectException) e).code
                : 0), ResourceUtils.getString(R.string.no_net_toast), RecordManager.getInstance()
                .dumpRecords(), "", map);
    }

    @Override
    public boolean isRetryEnabled() {
        return DataDefaults.isRetryEnabled(this);
    }

    @Override
    public long getCacheClearTime() {
        return DataDefaults.getCacheClearTime(this);
    }

    @Override
    public String getStringValue(String key) {
        return DataDefaults.getStringValue(this ,key);
    }

    @Override
    public boolean isCacheEnabled() {
        return DataDefaults.isCacheEnabled(this);
    }

    @Override
    public boolean isEnabled() {
        return DataDefaults.isEnabled(this);
    }

    @Override
    public String resolveHostUrl(String url) {
        return DataDefaults.resolveHostUrl(this, url);
    }
}
