/*
 * Collects query parameters for server calls and turns them into URLs. The constructor fills a
 * per-instance map with session, device, app, locale and user values; callers then add more with
 * putParam, putAllParams or addExtData, optionally call setUrl, and finish with buildActionUrl,
 * which signs the query through UrlSign, or with buildUrl or buildUrlWithParams, which rebuild the
 * map and append plain pairs to a given url. The static buildCommonParams makes a similar ordered
 * map without an instance, and getDeviceInfoJson packs device fields into a JSON string. A static
 * base url and a cached service app id are shared by all instances.
 */
package com.tormelin.commonlib.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.common.UrlSign;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.DeviceIdUtils;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.AppVersionUtils;
import com.tormelin.net.utils.UtcOffsetUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 服务器通信 参数
 */
public class ServerRequestParams {
    private Context context;
    /**
     * Per-instance query values; a HashMap, so the order of pairs in built URLs is not fixed, and
     * putting an existing key replaces its value.
     */
    private Map<String, Object> params = new HashMap<>();
    private String url;
    /**
     * Read from AppConfig when the instance is created, before initCommonParams runs, and sent as
     * "ver".
     */
    private int version = AppConfig.protocolVersion;
    private static String cachedAppId = null;

    /**
     * Reads the resource once and caches it in cachedAppId; a null result is not cached, so the
     * lookup repeats until it returns non-null.
     */
    private static String serviceAppId() {
        if (cachedAppId != null) {
            return cachedAppId;
        }

        String serviceAppId = ResourceUtils.getString(R.string.service_app_id);
        cachedAppId = serviceAppId;
        return serviceAppId;
    }

    /**
     * Builds a JSON string of device, app and session fields, with a fresh timestamp on each call
     * and userid only when user info exists; any exception is rethrown unchecked, so no partial
     * JSON is returned.
     */
    public static String getDeviceInfoJson(){
        JSONObject object=new JSONObject();
        try {
            object.put("sid",AppSettings.getInstance().getSessionId());
            object.put("appver", AppVersionUtils.getVersionName(AppEnv.appContext));
            object.put("corever",2);

            DisplayMetrics metrics= AppEnv.appContext.getResources().getDisplayMetrics();

            object.put("sw",metrics.widthPixels);
            object.put("sh",metrics.heightPixels);
            object.put("chl",AppEnv.channel);
            object.put("locale", LocaleUtils.getSystemLanguage());
            object.put("mt","4");
            object.put("idfa",AppConfig.extraInfo);
            object.put("osver",android.os.Build.VERSION.RELEASE);
            object.put("androidid", DeviceIdUtils.getAndroidId());
            object.put("x",AppConfig.productId);
            object.put("guid", AppSettings.getGuid());
            object.put("device", Build.MODEL);
            object.put("timestamp",System.currentTimeMillis());
            object.put("utcoffset", UtcOffsetUtils.getUtcOffset());
            // Unlike the raw model in "device", the device name is URL-encoded as UTF-8 before
            // being stored.
            object.put("device2",URLEncoder.encode(android.os.Build.DEVICE,"utf-8"));
            object.put("build",android.os.Build.ID);
            UserInfoData userInfoBean = UserManager.getInstance().getUserInfo();
            if(userInfoBean!=null){
                object.put("userid",userInfoBean.userId);
            }


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return object.toString();
    }

    /**
     * The map is filled here, so session, user and language values are those at construction time;
     * json adds showjson=1.
     */
    public ServerRequestParams(Context context,boolean json) {
        this.context = context;
        initCommonParams(context,json);
    }

    public ServerRequestParams(Context context) {
       this(context,true);
    }

    public ServerRequestParams() {
        this(AppEnv.appContext);
    }

    public ServerRequestParams(boolean json) {
        this(AppEnv.appContext,json);
    }

    /**
     * Shared by all instances, so setBaseUrl changes every later buildActionUrl that has no url of
     * its own. While it is empty, AppConfig's secondary host is read at each call, since that is
     * set only by AppConfig.init.
     */
    private static String baseUrl = "";

    private static String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? AppConfig.secondaryHostUrl : baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        ServerRequestParams.baseUrl = baseUrl;
    }

    /**
     * Keeps "ver" because needVersion is true; through buildUrlWithParams it rebuilds the map,
     * dropping values added with putParam.
     */
    public String buildUrl(Context ctx, String url) {
        return this.buildUrlWithParams(ctx, url,true);
    }

    public String buildUrl(String url) {
        return buildUrl(context, url);
    }

    /**
     * Joins every map entry as key=encodedValue&, writing key= for a null value, then drops the
     * last '&'; e.g. {sid=abc, ver=3} gives sid=abc&ver=3 in map order. The constructor always
     * fills the map, so there is a final '&' to remove.
     */
    private String buildQueryString(){
        Iterator iter = params.entrySet().iterator();
        StringBuffer stringBuffer = new StringBuffer();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            stringBuffer.append(key).append("=");
            Object val = entry.getValue();
            if (val != null) {
                stringBuffer.append(URLEncoder.encode(val.toString()));
            }
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * Clears the map before filling it, so anything added earlier is wiped; it runs from the
     * constructor and again from every buildUrlWithParams call. The nickname is stored raw and
     * encoded only when a query string is built.
     */
    private void initCommonParams(Context context,boolean json) {
        params.clear();
        params.put("sid", AppSettings.getInstance().getSessionId());
        params.put("chl", AppEnv.channel);
        params.put("guid", AppSettings.getGuid());
        params.put("mt", "4"); // mt: 机器类型（android-4）写死
        params.put("pt", "2"); // pt:平台类型（1：终端软件，2移动设备）写死，start
        params.put("imei", DeviceIdUtils.getImei(context));
        // 请求接口的版本号
        params.put("ver", version);
        // 产品线id
        params.put("x", AppConfig.productId);
        params.put("xguid", AppSettings.getXGuid());

        // Android id 作为设备标识
        String androidId= DeviceIdUtils.getAndroidId();
        // The same Android id is sent under two keys.
        params.put("AndroidIdForDeviceGUID",androidId);
        params.put("UniqueCdReaderId", androidId);

        String fixImei= DeviceIdUtils.getFixImei(AppEnv.appContext);
        if(!TextUtils.isEmpty(fixImei)){
            params.put("fiximei",fixImei);
        }

        // 核心版本号
        params.put("corever", 2);
        // 客户端版本号
        params.put("appver", AppVersionUtils.getVersionName(context));
        // 系统发行版本号
        params.put("sysreleasever", android.os.Build.VERSION.RELEASE);
        // 设备标识（如samsung_GT-i9508）
        params.put("device", android.os.Build.MODEL);

        if(json){
            params.put("showjson",1);
        }

        putParam("configVer", AppConfig.configVersion);
        putParam("syslanguage", LocaleUtils.getSystemLanguage());
        try {
            // If display metrics can't be read, the error is ignored and sh, sw and density are
            // left out.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            putParam("sh", metrics.heightPixels);
            putParam("sw", metrics.widthPixels);
            putParam("density",metrics.density);
        } catch (Throwable e) {

        }
        int lanId;
        try {
            // The language id saved in MMKV wins; AppConfig.languageId is used when the key is
            // missing or the read throws.
            lanId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.KEY_LANGUAGE_ID, AppConfig.languageId);
        } catch (Exception ex) {
            lanId = AppConfig.languageId;
        }

        params.put("LangId", lanId);

        String servAppId = serviceAppId();
        if (!TextUtils.isEmpty(servAppId)) {
            params.put("UniqueAppId", servAppId);
        }

        putParam("UtcOffset", ClickUtils.getUtcOffset());
        UserInfoData userInfoBean = UserManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            putParam("userid", userInfoBean.userId);
            putParam("uid", userInfoBean.userId);
            putParam("nickname", userInfoBean.nickName);
        }

        // 广告相关
        if (!TextUtils.isEmpty(AppConfig.extraInfo)) {
            putParam("idfa", AppConfig.extraInfo);
        } else {
            putParam("idfa", "");
        }

        // 送取用id
        if (!TextUtils.isEmpty(AppConfig.sendId)) {
            putParam("sendid", AppConfig.sendId);
        }
    }

    /**
     * 生成默认的action地址
     */
    public String buildDefaultUrl() {
        return this.buildActionUrl(0);
    }

    /**
     * 构造公共请求参数
     */
    public static LinkedHashMap<String, Object> buildCommonParams(Context context) {
        // Static counterpart of initCommonParams: a LinkedHashMap keeps insertion order,
        // showjson=1 is always set, "ver" comes straight from AppConfig, density is left out, and
        // notchscreen and naviBarHeight are added at the end.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("sid", AppSettings.getInstance().getSessionId());
        params.put("chl", AppEnv.channel);
        params.put("guid", AppSettings.getGuid());
        params.put("mt", "4"); // mt: 机器类型（android-4）写死
        params.put("pt", "2"); // pt:平台类型（1：终端软件，2移动设备）写死，start
        params.put("imei", DeviceIdUtils.getImei(context));
        // 请求接口的版本号
        params.put("ver", AppConfig.protocolVersion);
        // 产品线id
        params.put("x", AppConfig.productId);
        params.put("xguid", AppSettings.getXGuid());

        // Android id 作为设备标识
        String androidId= DeviceIdUtils.getAndroidId();
        params.put("AndroidIdForDeviceGUID",androidId);
        params.put("UniqueCdReaderId", androidId);

        String fixImei= DeviceIdUtils.getFixImei(AppEnv.appContext);
        if(!TextUtils.isEmpty(fixImei)){
            params.put("fiximei",fixImei);
        }

        // 核心版本号
        params.put("corever", 2);
        // 客户端版本号
        params.put("appver", AppVersionUtils.getVersionName(context));
        // 系统发行版本号
        params.put("sysreleasever", android.os.Build.VERSION.RELEASE);
        // 设备标识（如samsung_GT-i9508）
        params.put("device", android.os.Build.MODEL);

        params.put("showjson",1);

        params.put("configVer", AppConfig.configVersion);
        params.put("syslanguage", LocaleUtils.getSystemLanguage());
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            params.put("sh", metrics.heightPixels);
            params.put("sw", metrics.widthPixels);
        } catch (Throwable e) {

        }
        int lanId;
        try {
            lanId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.KEY_LANGUAGE_ID, AppConfig.languageId);
        } catch (Exception ex) {
            lanId = AppConfig.languageId;
        }

        params.put("LangId", lanId);

        String servAppId = serviceAppId();
        if (!TextUtils.isEmpty(servAppId)) {
            params.put("UniqueAppId", servAppId);
        }

        params.put("UtcOffset", ClickUtils.getUtcOffset());
        UserInfoData userInfoBean = UserManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("userid", userInfoBean.userId);
            params.put("uid", userInfoBean.userId);
            // Stored already URL-encoded here, whereas initCommonParams stores the nickname raw
            // and encodes it when building the query.
            params.put("nickname", URLEncoder.encode(userInfoBean.nickName));
        }

        // 广告相关
        if (!TextUtils.isEmpty(AppConfig.extraInfo)) {
            params.put("idfa", AppConfig.extraInfo);
        } else {
            params.put("idfa", "");
        }

        // 送取用id
        if (!TextUtils.isEmpty(AppConfig.sendId)) {
            params.put("sendid", AppConfig.sendId);
        }

        //是否全面屏
        params.put("notchscreen", AppCommonUtils.isNotchScreen(context));
        //导航条高度
        params.put("naviBarHeight", AppCommonUtils.getNavigationBarHeight(context));

        return params;
    }

    /**
     * 生成action地址，_code 非 0 时附带 actionid；
     * 已设置的 url 中问号后的部分会并入签名参数，url 本身截去问号后的部分
     */
    public String buildActionUrl(int _code) {
        // actionid stays in the map after this call, so a later buildActionUrl with code 0 still
        // sends the earlier id.
        if (_code != 0) {
            params.put("actionid", _code);
        }
        
        String url;
        String extrData;
        // Moves the query of a set url into the signed data: "path?a=1" gives extrData "a=1&" and
        // trims this.url to "path". The field itself is trimmed, so a second call finds no '?' and
        // those pairs are not signed again.
        if (!TextUtils.isEmpty(this.url) && this.url.contains("?")) {
            int pos = this.url.lastIndexOf("?");
            extrData = this.url.substring(pos + 1) + "&";
            this.url = this.url.substring(0, pos);
        } else {
            extrData = "";
        }
        String tmpUrl = this.url;
        // With no url set, falls back to getBaseUrl, which is AppConfig.secondaryHostUrl while no
        // base url has been set.
        if (TextUtils.isEmpty(tmpUrl))
            tmpUrl = getBaseUrl();
        // A url containing this fixed path literal is swapped for the base url, so such requests
        // go to the current base host instead.
        if (!TextUtils.isEmpty(tmpUrl) && tmpUrl.contains("mpay.bookapp.example/api.aspx") ){
            new StringBuilder().append("url:").append(getBaseUrl()).append("---").append(tmpUrl);
            tmpUrl = getBaseUrl();
        }
        url = tmpUrl;
        
        // Only the string returned by UrlSign.sign is appended after '?', so it must carry the
        // parameters; if it is empty or signing throws, the result is just the url followed by
        // '?'.
        StringBuffer returnUrl = new StringBuffer(url);
        returnUrl.append("?");
        // 生成签名
        try {
            String parStr= extrData+buildQueryString();
            String sign= UrlSign.sign(parStr,context);
            if(!TextUtils.isEmpty(sign)){
                returnUrl.append(sign);
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }
        return returnUrl.toString();
    }

    /**
     * 在url后拼接公共参数，url 可带或不带问号，已有的同名参数不再追加
     *
     * @param url
     * @return 拼接后的url，url 为空时返回空串
     */

    public String buildUrlWithParams(Context ctx, String url,boolean needVersion) {
        // An empty or null url gives an empty string and leaves the map untouched.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Rebuilds the map without showjson, dropping anything added with putParam, putAllParams
        // or addExtData, and any actionid.
        initCommonParams(ctx, false);

        if (!needVersion) {
            params.remove("ver");
        }

        StringBuffer buffer = new StringBuffer(url);
        buffer.append(url.contains("?") ? "&" : "?");

        Set<String> existingParamNames = null;
        try {
            // Names already in the url are skipped below: "page?sid=1" keeps its own sid and gets
            // no second one. If parsing fails, the set stays empty and every pair is appended.
            existingParamNames = Uri.parse(url).getQueryParameterNames();
        } catch (Throwable e) {
        }

        if (existingParamNames == null) {
            existingParamNames = new HashSet<>();
        }

        for (Map.Entry<String, Object> entry: params.entrySet()) {
            if (existingParamNames.contains(entry.getKey())) {
                continue;
            }
            buffer.append(entry.getKey());
            buffer.append("=");
            if (entry.getValue() != null) {
                buffer.append(URLEncoder.encode(entry.getValue().toString()));
            }
            buffer.append("&");
        }

        // Drops the trailing '&'; e.g. if every key was already in "page?a=1", the buffer ends
        // with the '&' added after the url, and removing it gives back "page?a=1".
        if ("&".equalsIgnoreCase(buffer.toString().substring(buffer.length() - 1))) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }


    /**
     * Splits "a=1&b=2" into pairs and puts a and b; a piece that doesn't split into exactly two
     * parts is skipped, e.g. "c=" (split drops the empty value) or "d=x=y". Values are stored as
     * given and encoded when the URL is built.
     */
    public void addExtData(String strExtData) {
        if (!TextUtils.isEmpty(strExtData)) {
            String[] strs = strExtData.split("&");
            for (String str : strs) {
                String[] temp = str.split("=");
                if (temp.length == 2) {
                    params.put(temp[0], temp[1]);
                }
            }
        }
    }

    /**
     * Replaces any existing value for the key; the value is lost if buildUrl or buildUrlWithParams
     * runs afterwards.
     */
    public void putParam(String key, Object val) {
        params.put(key, val);
    }

    public void putAllParams(Map m) {
        params.putAll(m);
    }

    /**
     * The url may carry a query; buildActionUrl moves that part into the signed data and trims
     * this field.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
