package com.tormelin.common;

import android.app.prediction.AppPredictor.Callback;

public class AdvertiseCache {
    public void executeOnExecutor(ExecutorService p0) { }
    public void setStatInfo(String p0, String p1, String p2, String p3) { }
    public static class ExecutorService {
    }
    public void setCallback(Callback p0) { }
}
