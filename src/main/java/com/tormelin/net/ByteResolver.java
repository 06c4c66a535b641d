/*
 * Builds a response object of the requested class from raw bytes by trying three construction
 * routes in turn. Every exception is swallowed, and null comes back if no route produces an
 * object. It also decides how long a parsed response may be cached, using its status code and, for
 * BaseData, a server-supplied update interval. URLs pass through unchanged.
 */
package com.tormelin.net;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseNdData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.base.CacheTimeData;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.data.DataResolver;

import java.lang.reflect.Constructor;

public class ByteResolver implements DataResolver {

    @Override
    public <D> D parseResponse(Class<D> type, byte[] rawData) throws Exception {
        // First route: a public constructor taking byte[] that parses the data itself.
        D result = null;
        try {
            Constructor<D> ctor = type.getConstructor(byte[].class);
            result = ctor.newInstance(rawData);
        } catch (Exception ex) {

        }

        // Second route: a no-arg instance that is kept only if it is a BaseNdData and parses the
        // bytes; instances of other types are dropped and left to the third route.
        if (result == null) {
            try {
                Constructor<D> ctor = type.getConstructor();
                result = ctor.newInstance();
                if (result instanceof BaseNdData) {
                    ((BaseNdData) result).parseData(rawData);
                } else {
                    result = null;
                }
            } catch (Exception ignore) {
            }
        }

        // Third route: a no-arg instance whose bytes are parsed as a BaseResponse.
        if (result == null) {
            try {
                Constructor<D> ctor = type.getConstructor();
                result = ctor.newInstance();
                ((BaseResponse) result).parseData(rawData);
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    @Override
    public <D> long getCacheDuration(D raw) {
        // A response counts as successful only with status code 10000, 10011 or 10015. A
        // successful BaseData uses its CacheTimeData payload's nextUpdateTimeSpan in seconds,
        // converted to milliseconds (300 becomes 300000); any other successful response gets the
        // one-day default. Everything else returns 0.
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
        // Supplies ServerRequestParams.getDeviceInfoJson() as the base URL value.
        return ServerRequestParams.getDeviceInfoJson();
    }
}
