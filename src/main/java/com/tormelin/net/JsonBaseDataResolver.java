/*
 * Parses UTF-8 JSON bodies into the BaseData wrapper with the requested class as its type
 * argument, and stores any St value the server returns into AppSettings. Cache duration follows
 * the response's status code and, for BaseData, a server-supplied interval. URLs pass through
 * unchanged.
 */
package com.tormelin.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseNdData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.base.CacheTimeData;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.extend.data.DataResolver;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class JsonBaseDataResolver implements DataResolver {

    public JsonBaseDataResolver() {
    }

    @Override
    public <D> long getCacheDuration(D raw) {
        // Only status code 10000, 10011 or 10015 is cacheable. For BaseData, a CacheTimeData
        // payload's nextUpdateTimeSpan seconds become milliseconds (60 becomes 60000); otherwise
        // the one-day default applies. Any other code or type returns 0.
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
    public <D> BaseData<D> parseResponse(Class<D> type, byte[] rawData) {
        // 解析Json格式的返回包
        BaseData<D> rtn = null;
        try {
            // ParameterizedTypeImpl describes BaseData<type> with no owner type, so fastjson binds
            // the payload to the requested class. Any Throwable, including malformed JSON, leaves
            // the result null.
            rtn = JSON.parseObject(new String(rawData, StandardCharsets.UTF_8), new ParameterizedTypeImpl(new Type[]{type},
                                                                                                          null,
                                                                                                          BaseData.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (rtn != null) {
            // Only a non-empty St overwrites the stored value, so a response without one keeps the
            // earlier value.
            if (!TextUtils.isEmpty(rtn.St)) {
                AppSettings.getInstance().setSt(rtn.St);
            }
        }

        return rtn;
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
