// Stand-in for the Sensors Analytics Android SDK (com.sensorsdata, not served by the registry):
// the hook called after WebView.loadUrl; it records the URL in SensorsEvents.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsEvents;

public final class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
        SensorsEvents.record("$WebLoadUrl:" + url);
    }
}
