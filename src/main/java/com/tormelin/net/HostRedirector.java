/*
 * Keeps a static map from primary host to backup host and rewrites URLs to use the backup.
 * setRetryHosts parses a "primary=backup;..." string and replaces the whole map, while mapUrlHost
 * works on a copy of it. Both touch the map only while holding the class lock.
 */
package com.tormelin.net;

import android.net.Uri;

import com.tormelin.bookread.lib.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 主备域名映射
 */
public class HostRedirector {

    /** Scheme与host名的分割符 */
    public static final String SCHEME_SEPARATOR = "://";

    public static final String HTTP_PREFIX = "http://";

    public static final String HTTPS_PREFIX = "https://";

    /** 主备域名映射MAP */
    static Map<String, String> hostMap = new HashMap<String, String>();

    /**
     * 通过本方法映射URL的域名
     *
     * @param sOldUrl 当前URL
     */
    public static String mapUrlHost(String sOldUrl) {

        if (null == sOldUrl)
            return null;

        String sNewUrl = sOldUrl;

        // The size check runs outside the lock, but the map is copied under the lock, so iteration
        // cannot overlap a replacement by setRetryHosts.
        if (hostMap.size() > 0) {
            HashMap<String, String> hostMapCopy;
            synchronized (HostRedirector.class) {
                hostMapCopy = new HashMap<String, String>(hostMap);
            }

            Iterator<Map.Entry<String, String>> iterator = hostMapCopy.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();

                String host = entry.getKey();
                String newhost = entry.getValue();
                // A URL equal to a key is replaced by the backup value outright. Map iteration
                // order is unspecified, so when several keys match, whichever comes first wins.
                if (sOldUrl.equals(host)) {
                    sNewUrl = newhost;
                    break;
                }
                if (sOldUrl.startsWith(HTTPS_PREFIX + host)
                        || sOldUrl.startsWith(HTTP_PREFIX + host)) {
                    int pathIndex = sOldUrl.indexOf("/", HTTPS_PREFIX.length());
                    sNewUrl = Uri.parse(sOldUrl).getScheme() + SCHEME_SEPARATOR + newhost
                            + (pathIndex < 0 ? "" : sOldUrl.substring(pathIndex));
                    break;
                }
            }
        }
        return sNewUrl;
    }

    /**
     * 设置备用域名
     *
     * @param hosts 以“;”分隔的“主域名=备用域名”列表
     */
    public static void setRetryHosts(String hosts) {
        if (StringUtils.isBlank(hosts)) {
            return;
        }

        // Builds the new map separately. An entry is kept only if it splits into exactly two parts
        // at "=" and has a non-blank key, so "a=b;c;d=e=f" keeps only a→b; a later duplicate key
        // overwrites an earlier one.
        Map<String, String> tmpHosts = new HashMap<String, String>();
        String protocolArray[] = hosts.split(";");
        if (protocolArray.length > 0) {
            for (String pro : protocolArray) {
                String info[] = pro.split("=");
                if (info.length == 2 && !StringUtils.isBlank(info[0])) {
                    tmpHosts.put(info[0], info[1]);
                }
            }
        }
        if (tmpHosts.size() > 0) { // 仅当解析到备用域名时才替换原映射
            synchronized (HostRedirector.class) {
                hostMap.clear();
                hostMap.putAll(tmpHosts);
            }
        }
    }
}
