package com.tormelin.component.core.service;

import android.content.Context;

public class AnalyticsAfService {
    public void a(Context p0) { }
    public void a(Context p0, String p1, float p2, String p3, String p4) { }
    public void a(String p0) { }
    public void b(Context p0) { }
    public void b(Context p0, String p1, float p2, String p3, String p4) { }
    public void c(Context p0) { }
}
