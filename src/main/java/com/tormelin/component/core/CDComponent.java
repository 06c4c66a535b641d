package com.tormelin.component.core;

import android.app.Application;

public class CDComponent {
    public static void getInstance() { }
    public static void init(Application p0, CDComponentConfigs p1) { }
    public static void setDebug(boolean p0) { }
}
