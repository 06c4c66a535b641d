/*
 * Holds process-wide configuration in static fields, which init fills from app resources, the
 * stored language choice and system properties. For the product id, the analytics key and the
 * config version, init first looks up resources by name so that an app can supply its own, and
 * falls back to the library's resources where it has them. It then sets both host URLs, passes the
 * primary one to RequestProtocol, and reads the protocol version and page URLs. setSendId stores
 * the send id here and forwards it to analytics in one step.
 */
package com.tormelin.commonlib.common;

import com.tormelin.commonlib.net.RequestProtocol;

import android.content.Context;

import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;

public class AppConfig {
    public static int bizMode = 1;

    public static final String platformCode = "4";

    public static String primaryHostUrl = "";

    public static String secondaryHostUrl = "";

    public static int protocolVersion = 470;

    public static String helpUrl = "";

    public static String userProtocolUrl = "";

    public static int productId;

    public static final int sdkType = 2;

    public static String umengAppKey = "";

    public static String configVersion = "1";


    public static void init(Context context) {
        String keyProduct = "product_x_new";
        String keyUmeng = "umeng_app_key_new";
        String keyConfig = "config_ver";

        // getIdentifier returns 0 when the app package has no resource of that name and type, so a
        // value above 0 means the app supplies an override.
        int productXResId = getResourceId(context, keyProduct, "integer");
        if (productXResId > 0) {
            productId = getIntegerResource(context, productXResId);
        } else {
            productId = getIntegerResource(context, R.integer.product_x);
        }

        int umengKeyResId = getResourceId(context, keyUmeng, "string");
        if (umengKeyResId > 0) {
            umengAppKey = context.getString(umengKeyResId);
        } else {
            umengAppKey = context.getString(R.string.umeng_app_key);
        }

        // configVersion keeps its default "1" when the app defines no config_ver string.
        int configResId = getResourceId(context, keyConfig, "string");
        if (configResId > 0) {
            configVersion = context.getString(configResId);
        }

        // A stored id of 0 or more wins; -1, whether the key is missing or the read failed, falls
        // back to the langid resource.
        int langId = -1;
        try {
            langId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.LANGUAGE_ID_KEY, -1);
        } catch (Exception ex) {
            LogUtils.printException(ex);
        }

        if (langId > -1) {
            languageId = langId;
        } else {
            languageId = getIntegerResource(context, R.integer.langid);
        }

        // When the reader.server system property is set, both hosts take that same value.
        primaryHostUrl = System.getProperty("reader.server", context.getString(R.string.host_url_1));
        secondaryHostUrl = System.getProperty("reader.server", context.getString(R.string.host_url_2));
        RequestProtocol.init(primaryHostUrl);
        protocolVersion = getIntegerResource(context, R.integer.protocol_ver);
        helpUrl = context.getString(R.string.help_url);
        userProtocolUrl = context.getString(R.string.user_protocol_url);
    }

    private  static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }




    private static Integer getIntegerResource(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }


    public static int languageId;

    public static String extraInfo = "";

    public static String sendId = "";

    public static String pendingSendId = "";

    public static void setSendId(String sendId) {
        AppConfig.sendId = sendId;
        Analytics.setSendId(sendId);
    }

    public static boolean initialized;
}
