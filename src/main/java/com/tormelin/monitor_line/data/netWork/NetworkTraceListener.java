/*
 * Times each OkHttp call and reports a summary when the call ends. FACTORY creates one listener
 * per call, so per-call fields are not shared; only the request counter and the host-to-IP cache
 * are static. Each lifecycle callback stores the elapsedRealtime of its phase in the
 * NetworkTraceModel and appends a millisecond offset from call start to a detail log; some also
 * record header and body sizes or the resolved IP. callEnd then builds the model's item map, adds
 * IP, sizes and the log, and passes it to the manager's upload callback if one is set.
 */
package com.tormelin.monitor_line.data.netWork;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.tormelin.monitor_line.start.MonitorLineManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTraceListener extends EventListener implements Serializable {

    private static final String TAG = "NetworkTraceListener";

    /**
     * Set from the shared counter in callStart; empty until then.
     */
    private String mRequestId;
    private Boolean mIsGet;
    private String mRequestUrl = "";
    /**
     * System.nanoTime taken at callStart, the zero point for every detail-log offset.
     */
    private long mCallStartNanos;
    // 服务端Ip (最好使用InetAddress.getHostAddress()获取)
    private String mServerIp = "";

    // 请求头大小
    private long mRequestHeaderLength = 0;
    // 请求体大小
    private long mRequestBodyLength = 0;
    // 相应头的大小
    private long mResponseHeaderLength = 0;
    // 相应体大小
    private long mResponseBodyLength = 0;

    private NetworkTraceModel mNetworkTraceModel;
    /**
     * Grows by one "offset-name;" entry for each recorded event during this call.
     */
    private StringBuilder mDetailLogBuilder;

    /**
     * Static so that a call which gets no dnsEnd, for example one that reuses a connection and
     * skips DNS, can still report the IP another call resolved for the same host.
     */
    private static final ConcurrentHashMap<String, String> cachedServerIpMap = new ConcurrentHashMap<>();
    /**
     * Shared by all listeners; the first call gets id "0", the next "1", and so on.
     */
    private static AtomicInteger mNextRequestId = new AtomicInteger(0);

    /**
     * Called by OkHttp for each new call and builds a listener from that call's URL.
     */
    public static final EventListener.Factory FACTORY = call -> new NetworkTraceListener(call.request().url());

    private NetworkTraceListener(HttpUrl url) {
        mNetworkTraceModel = new NetworkTraceModel();
        mRequestId = "";
        mRequestUrl = url.toString();
        mIsGet = false;
        mDetailLogBuilder = new StringBuilder();
    }


    // 生成trace数据
    private void generateTraceData() {
        // The model decides whether there is anything to report; an empty map ends here without
        // calling the upload callback.
        Map<String, Object> itemMap = mNetworkTraceModel.generateTraceItemMap(mIsGet);
        if (itemMap.isEmpty()) {
            return;
        }
        // mServerIp is empty only when dnsEnd did not run or failed; the host is then looked up in
        // the static cache, which returns null for a host never resolved.
        if (TextUtils.isEmpty(mServerIp) && !TextUtils.isEmpty(mRequestUrl)) {
            // 未拿到DNS结果时，从缓存中按host查找IP
            Uri uri = Uri.parse(mRequestUrl);
            String host = uri.getHost();
            mServerIp = getServerIp(host);
        }

        itemMap.put("IP", mServerIp);
        // Sizes of phases that never happened stay 0, for example the request body of a GET.
        itemMap.put("RequestHeaderLength", mRequestHeaderLength);
        itemMap.put("RequestBodyLength", mRequestBodyLength);
        itemMap.put("ResponseHeaderLength", mResponseHeaderLength);
        itemMap.put("ResponseBodyLength", mResponseBodyLength);
        itemMap.put("DetailLog", mDetailLogBuilder.toString());
        // With no upload callback set, the map is built and then dropped.
        if (MonitorLineManager.getInstance().getUploadCallback() != null) {
            MonitorLineManager.getInstance().getUploadCallback().report(itemMap);
        }


    }


    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        // CALL_END is recorded before the data is generated so the map and the detail log include
        // it.
        saveEvent(NetworkTraceModel.CALL_END);
        generateTraceData();

    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
    }


    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        // getAndIncrement keeps ids unique across calls running at the same time.
        mRequestId = String.valueOf(mNextRequestId.getAndIncrement());

        mCallStartNanos = System.nanoTime();
        // An exact, case-sensitive comparison with "GET"; the flag is passed to
        // generateTraceItemMap.
        mIsGet = call.request().method().equals("GET");

        mNetworkTraceModel.setId(mRequestId);
        mNetworkTraceModel.setTimestamp(System.currentTimeMillis());
        mNetworkTraceModel.setUrl(mRequestUrl);

        saveEvent(NetworkTraceModel.CALL_START);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        saveEvent(NetworkTraceModel.CONNECT_START);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        saveEvent(NetworkTraceModel.CONNECTION_ACQUIRED);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        saveEvent(NetworkTraceModel.CONNECTION_RELEASED);
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);

        saveEvent(NetworkTraceModel.DNS_END);
        try {
            if (inetAddressList.size() > 0) {
                // Only the first returned address is kept, both as this call's IP and in the
                // shared cache for the host.
                mServerIp = inetAddressList.get(0).getHostAddress();
                String host = call.request().url().host();
                this.setServerIp(host, mServerIp);
            }
        } catch (Exception exception) {

        }

    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);
        saveEvent(NetworkTraceModel.DNS_START);

    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long bodyLength) {
        super.requestBodyEnd(call, bodyLength);
        saveEvent(NetworkTraceModel.REQUEST_BODY_END);

        // Stored after the event is recorded; stays 0 when no request body is written.
        mRequestBodyLength = bodyLength;
    }


    @Override
    public void requestBodyStart(@NonNull Call call) {
        super.requestBodyStart(call);
        saveEvent(NetworkTraceModel.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_END);
        mRequestHeaderLength = request.headers().byteCount();
    }


    @Override
    public void requestHeadersStart(@NonNull Call call) {
        super.requestHeadersStart(call);
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_START);

    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long bodyLength) {
        super.responseBodyEnd(call, bodyLength);
        saveEvent(NetworkTraceModel.RESPONSE_BODY_END);

        mResponseBodyLength = bodyLength;
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        super.responseBodyStart(call);
        saveEvent(NetworkTraceModel.RESPONSE_BODY_START);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_END);

        mResponseHeaderLength = response.headers().byteCount();
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        super.responseHeadersStart(call);
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_START);
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);

        saveEvent(NetworkTraceModel.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
        saveEvent(NetworkTraceModel.SECURE_CONNECT_START);
    }

    private synchronized String getServerIp(String host) {
        try {
            // ConcurrentHashMap.get throws on a null key, which lands in the catch and yields "";
            // an unknown host yields null.
            return cachedServerIpMap.get(host);
        } catch (Exception exception) {

        }


        return "";
    }

    /**
     * 保存事件发生的时间
     *
     * @param name 事件名称
     */
    private void saveEvent(String name) {
        // Uses elapsedRealtime milliseconds, a clock separate from the nanoTime offsets in the
        // detail log.
        mNetworkTraceModel.getNetworkEventsMap().put(name, SystemClock.elapsedRealtime());
        recordDetailLog(name);
    }


    private void recordDetailLog(String name) {

        long finish = System.nanoTime();
        // Nanoseconds since callStart.
        long costTime = finish - mCallStartNanos;

        String logTemplate = "%.3f-%s";

        // For example, an event 12,345,678 ns after callStart appends "12.346-" followed by the
        // event name and ";".
        mDetailLogBuilder.append(String.format(logTemplate, costTime * 1.0 / 1000000, name)).append(";");
    }

    private synchronized void setServerIp(String host, String ip) {
        // ConcurrentHashMap rejects null values, so a null IP is skipped here; a null host still
        // throws, which dnsEnd swallows.
        if (ip == null) {
            return;
        }
        // A later resolution for the same host replaces the cached IP.
        cachedServerIpMap.put(host, ip);
    }


}
