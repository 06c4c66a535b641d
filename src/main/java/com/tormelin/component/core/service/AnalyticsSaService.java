/*
 * Records analytics calls in memory. Every report method turns its name and arguments into one
 * text line appended to a shared list, which recorded() copies and clear() empties. initSa marks
 * the service started and logs the server url and auto-track type, so setServerUrl and
 * setAutoTrackEventType must run before it for those values to appear in its line.
 */
package com.tormelin.component.core.service;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the component SDK's Sensors Analytics service (see CDComponent): it records each
 * report it is given (name and values), so the app's dispatch can be seen; no network.
 */
public class AnalyticsSaService {
    /**
     * Guarded by this object's monitor: record, recorded and clear all synchronize on it, so
     * reports from several threads append whole lines.
     */
    private final List<String> events = new ArrayList<>();
    private String serverUrl;
    private boolean enableLog;
    private int autoTrackEventType;
    private boolean started;

    private synchronized void record(String name, Object... values) {
        // Line format is the name, then a space and Arrays.deepToString of the values when there
        // are any; for example, record("CDClick", "42") gives "CDClick [42]" and record("Launch")
        // gives "Launch".
        events.add(name + (values.length == 0 ? "" : " " + Arrays.deepToString(values)));
    }

    /** A copy of the recorded reports, oldest first. */
    public synchronized List<String> recorded() {
        // Returns a copy, so callers can iterate it while new reports keep arriving.
        return new ArrayList<>(events);
    }

    public synchronized void clear() {
        events.clear();
    }

    public void ensureProperties() {
        record("ensureProperties");
    }

    public void initSa(Application application) {
        // Only the started flag changes; a second call appends another initSa line.
        started = true;
        record("initSa", serverUrl, autoTrackEventType);
    }

    public boolean isStarted() {
        return started;
    }

    public void reportAppClientBiz(String opType, String bizType, String value, String path, String menuBar, HashMap<String, Object> ext) {
        // The ext map is rendered into the line at call time, so later changes to the map do not
        // alter what was recorded.
        record("AppClientBiz", opType, bizType, value, path, menuBar, ext);
    }

    public void reportCDClick(String clickId) {
        record("CDClick", clickId);
    }

    public void reportCDClickPosition(long position) {
        // The long is boxed and shown as its decimal text; for example, 7 gives "CDClickPosition
        // [7]".
        record("CDClickPosition", position);
    }

    public void reportCDExposure(String id, ArrayList<String> extra) {
        record("CDExposure", id, extra);
    }

    public void reportCDExposure(long id, ArrayList<String> extra) {
        record("CDExposure", id, extra);
    }

    public void reportCDTiming(long bookId, int offset, long time, HashMap ext) {
        record("CDTiming", bookId, offset, time, ext);
    }

    public void reportEvent(String eventName, JSONObject properties) {
        // String.valueOf renders a null properties object as the text null instead of throwing.
        record(eventName, String.valueOf(properties));
    }

    public void reportEvent(String eventName, Map<String, Object> properties) {
        // The event name itself is the recorded name, so custom events appear under their own
        // names rather than a fixed label.
        record(eventName, properties);
    }

    public void reportInstallation() {
        record("Installation");
    }

    public void reportLaunch() {
        record("Launch");
    }

    public void reportLogin(String method) {
        record("Login", method);
    }

    public void reportUpgrade(String oldVersionName, String oldVersionCode, String versionName, String versionCode) {
        record("Upgrade", oldVersionName, oldVersionCode, versionName, versionCode);
    }

    public void setAutoTrackEventType(int autoTrackEventType) {
        this.autoTrackEventType = autoTrackEventType;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
