package com.tormelin.reader.welfare;

import android.text.TextUtils;

import com.tormelin.beandata.response.Response_12041;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.common.ResourceUtils;

/**
 * Where the welfare center's web page lives: the server config's welfareCenterUrl, else the
 * built-in bonus_url.
 */
public class WelfareConfig {

    /**
     * The welfare page's address without its query, so a failed load of the page (whatever
     * parameters were added) can be told by {@code failingUrl.contains(getErrorPageUrl())}.
     */
    public static String getErrorPageUrl() {
        String url = null;
        Response_12041 config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            url = config.welfareCenterUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = ResourceUtils.getString(reader.changdu.com.reader.R.string.bonus_url);
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }
}
