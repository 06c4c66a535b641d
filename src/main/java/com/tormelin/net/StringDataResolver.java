/*
 * Resolver that turns raw response bytes into a UTF-8 string, passes URLs through unchanged and
 * decides cache lifetimes in milliseconds from a response's status code. Codes 10000, 10011 and
 * 10015 are cached, and everything else gets 0.
 */
package com.tormelin.net;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseNdData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.base.CacheTimeData;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.commonlib.net.ServerRequestParams;

import java.nio.charset.StandardCharsets;

public class StringDataResolver implements DataResolver {
    @Override
    public <D> long getCacheDuration(D data) {
        // For BaseData whose payload is CacheTimeData, the span is taken as seconds. For example,
        // a nextUpdateTimeSpan of 600 gives 600000 ms, and any other payload gives one day,
        // 86400000 ms.
        if (data instanceof BaseData) {
            BaseData baseData = (BaseData) data;
            int statusCode = baseData.StatusCode;
            if (statusCode == 10000 || statusCode == 10011 || statusCode == 10015) {
                return 1000 * (baseData.get() instanceof CacheTimeData
                        ? ((CacheTimeData) baseData.get()).nextUpdateTimeSpan
                        : 24 * 60 * 60L);
            }
        }
        // The other two response types always get exactly one day when their state matches.
        if (data instanceof BaseNdData) {
            int state = ((BaseNdData) data).resultState;
            if (state == 10000 || state == 10011 || state == 10015) {
                return 24 * 60 * 60 * 1000L;
            }
        }
        if (data instanceof BaseResponse) {
            int state = ((BaseResponse) data).resultState;
            if (state == 10000 || state == 10011 || state == 10015) {
                return 24 * 60 * 60 * 1000L;
            }
        }
        // Unknown types, null and non-matching codes all return 0.
        return 0L;
    }

    @Override
    public <D> String parseResponse(Class<D> clazz, byte[] response) {
        // Malformed bytes are replaced rather than rejected. A null array throws and yields "".
        // The clazz argument is not used.
        try {
            return new String(response, StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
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
