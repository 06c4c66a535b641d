/*
 * Turns UTF-8 response bytes into either the raw string or a fastjson-bound object of the
 * requested class, logging and returning null on any failure. Cache duration uses the same
 * status-code rules as the other resolvers, and URLs come back untouched.
 */
package com.tormelin.net;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseNdData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.base.CacheTimeData;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.data.DataResolver;

public class JsonResolver implements DataResolver {

    @Override
    public <D> Object parseResponse(Class<D> type, byte[] rawData) throws Exception {
        Object obj = null;
        try {
            String s = new String(rawData, "UTF-8");
            // A String target gets the decoded text as-is, with no JSON parsing.
            if (type == String.class) {
                obj = s;
            } else {
                obj = JSON.parseObject(s, type);
            }
        } catch (Throwable t) {
            // Every Throwable, including a decoding or JSON error, is logged here and the method
            // returns null.
            LogUtils.logThrowable(t);
        }
        return obj;
    }

    @Override
    public <D> long getCacheDuration(D raw) {
        // Only status code 10000, 10011 or 10015 is cacheable. BaseData uses its CacheTimeData
        // interval times 1000 when present, and any other success gets one day; every other
        // response returns 0.
        long ttl = 86400000L;// 过期时间1天
        if (raw instanceof BaseData) {
            int stateCode = ((BaseData) raw).StatusCode;
            if (stateCode == 10000 || stateCode == 10011 || stateCode == 10015) {
                Object o = ((BaseData) raw).get();
                if (o instanceof CacheTimeData) {
                    ttl = ((CacheTimeData) o).nextUpdateTimeSpan * 1000L;
                }
                return ttl;
            }
        }
        if (raw instanceof BaseNdData) {
            int stateCode = ((BaseNdData) raw).resultState;
            if (stateCode == 10000 || stateCode == 10011 || stateCode == 10015) {
                return ttl;
            }
        }
        if (raw instanceof BaseResponse) {
            int stateCode = ((BaseResponse) raw).resultState;
            if (stateCode == 10000 || stateCode == 10011 || stateCode == 10015) {
                return ttl;
            }
        }
        return 0;
    }

    @Override
    public String resolveUrl(String url) {
        return url;
    }

    @Override
    public String getBaseUrl() {
        return ServerRequestParams.getDeviceInfoJson();
    }
}
