/*
 * Fetches feature switches from the server and applies them to the data collector.
 * requestFunStatus posts a "start" body through a FunStatusRequest; a successful reply goes
 * through handleResponse into parseStatuses, which rebuilds statusList and calls applyStatuses to
 * enable or disable each collector type, and the raw data is cached afterwards. A failed or
 * throwing request instead replays the last cached data through the same parseStatuses path, so
 * collectors follow the previous server decision.
 */
package com.tormelin.monitor_line.control;

import android.text.TextUtils;

import com.tormelin.monitor_line.data.netWork.HttpSender;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.CacheStore;
import com.tormelin.monitor_line.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.monitor.model.ApiResponse;
import app.monitor.model.FeatureSwitch;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunStatusController {
    private final String tag = "APMFunControl";

    private String defaultJson = "{\n" +
            "    \"msg\":\"success\",\n" +
            "    \"status\":1,\n" +
            "    \"data\":[\n" +
            "        {\n" +
            "            \"type\":\"cpu\",\n" +
            "            \"funStatus\":1,\n" +
            "            \"startTime\":\"\",\n" +
            "            \"endTime\":\"\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"type\":\"thread\",\n" +
            "            \"funStatus\":1,\n" +
            "            \"startTime\":\"\",\n" +
            "            \"endTime\":\"\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"type\":\"memory\",\n" +
            "            \"funStatus\":1,\n" +
            "            \"startTime\":\"\",\n" +
            "            \"endTime\":\"\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Created lazily on the first requestFunStatus call and reused afterwards, so its worker
     * thread is started only once.
     */
    private FunStatusRequest requestor;
    /**
     * Rebuilt by every parseStatuses call that gets a non-empty string that parses as an array;
     * read only by applyStatuses.
     */
    private List<FeatureSwitch> statusList = new ArrayList<>();

    private void handleResponse(String response) {
        Logger.debug(tag, "handleData执行了-----");
        if (!TextUtils.isEmpty(response)) {
            try {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.parseResponse(response);
                // Parsing and applying come before caching; because parseStatuses handles its own
                // exceptions, the data string is cached whether or not it parsed as an array. An
                // empty response, a failed status or empty data leaves both the collectors and the
                // cache untouched.
                if (apiResponse.isSuccess() && !apiResponse.isDataEmpty()) {
                    parseStatuses(apiResponse.getData());
                    cacheStatuses(apiResponse.getData());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ad items are skipped entirely: they neither change a collector nor affect the stop decision.
     * Reporting stops only when no other switch is on.
     */
    private void applyStatuses() {
        // An empty list changes nothing and does not stop reporting, while a list holding only ad
        // items keeps the flag true and does stop it.
        if (statusList != null && statusList.size() > 0) {
            boolean stopReporting = true;
            for (FeatureSwitch item : statusList) {
                if (item.isAd()) {
                    continue;
                }

                // Once one enabled switch clears the flag it stays false: for cpu off, thread on,
                // memory off the flag goes true, then false, then stays false, so reporting
                // continues while cpu and memory are disabled.
                if (stopReporting) {
                    stopReporting = !item.isEnabled();
                }

                updateFunStatus(item.getType(), item.isEnabled());
            }

            if (stopReporting) {
                MonitorLineManager.getInstance().stop();
            }
        }

    }

    private void parseStatuses(String statusJson) {
        // Returning here keeps the previous statusList, so an empty cache leaves the collectors as
        // they are.
        if (TextUtils.isEmpty(statusJson)) {
            return;
        }
        try {
            JSONArray jsondata = new JSONArray(statusJson);
            // Cleared only after the string has parsed as an array, so malformed input never
            // empties the list; any exception below skips applyStatuses.
            statusList.clear();
            if (jsondata.length() > 0) {
                for (int i = 0; i < jsondata.length(); i++) {
                    if (jsondata.getJSONObject(i) != null) {
                        FeatureSwitch item = new FeatureSwitch();
                        item.fromJson(jsondata.getJSONObject(i));
                        statusList.add(item);
                    }
                }
            }
            applyStatuses();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The type string from the server is passed straight through as the collector key.
     */
    private void updateFunStatus(String tag, boolean isOpen) {
        if (isOpen) {
            MonitorLineManager.getInstance().getDataCollector().enable(tag);
        } else {
            MonitorLineManager.getInstance().getDataCollector().disable(tag);
        }
    }

    private void loadCachedStatuses() {
        // When nothing has been cached yet this yields an empty or null string, which
        // parseStatuses ignores.
        String cachedJson = CacheStore.getInstance().getString(cacheKey);
        parseStatuses(cachedJson);
    }

    /**
     * The same key is used by cacheStatuses for writing and by loadCachedStatuses for reading.
     */
    private static String cacheKey = "APM_STATE_LINE_ALL";

    public void requestFunStatus() {
        if (requestor == null) {
            requestor = new FunStatusRequest();
        }
        Logger.debug(tag, "requestFunStatus");
        try {
            // Session data is extended with dataType "start", unlike the "collect" body that
            // NetworkEventUploader builds for event uploads.
            JSONObject post = MonitorLineManager.getInstance().getSessionData();
            post.put("dataType", "start");
            post.put("sessionId", MonitorLineManager.getInstance().getConfig().getSessionId());
            post.put("timeStamp", System.currentTimeMillis());
            requestor.postRequest(post.toString(), new HttpSender.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    handleResponse(response);
                }

                @Override
                public void onFailure(String error) {
                    // On a failed request the last cached switches are applied instead.
                    loadCachedStatuses();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Also covers errors while building the body, before any request has been posted.
            loadCachedStatuses();
        }
    }

    private void cacheStatuses(String statusJson) {
        CacheStore.getInstance().putString(cacheKey, statusJson);
    }

}
