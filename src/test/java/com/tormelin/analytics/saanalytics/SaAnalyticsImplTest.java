package com.tormelin.analytics.saanalytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.analytics.Analytics;
import com.tormelin.common.ConfigKeys;
import com.tormelin.component.core.CDRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks that once SaAnalyticsImpl is initialised with the six config keys and set on Analytics,
 * both events logged through Analytics and the module's own click reports reach the SA service.
 * That service's recorded() list holds one string per call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaAnalyticsImplTest {

    /** Once configured, events logged through Analytics reach the SA service with their properties. */
    @Test
    public void configuredModuleReportsEventsFromAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        SaAnalyticsImpl sa = new SaAnalyticsImpl();
        Map<String, String> config = new HashMap<>();
        config.put(ConfigKeys.KEY_APP_ID, "reader");
        config.put(ConfigKeys.KEY_PRODUCT_X, "1");
        config.put(ConfigKeys.KEY_CORE_VERSION, "2");
        config.put(ConfigKeys.KEY_SERVER_PROTOCOL_VERSION, "470");
        config.put(ConfigKeys.KEY_LANG_ID, "0");
        config.put(ConfigKeys.KEY_CHANNEL, "test");
        // init takes the configuration before setSaApi hands the module to Analytics, so events
        // logged afterwards are routed to it.
        sa.init(app, config);
        Analytics.setSaApi(sa);

        Map<String, Object> properties = new HashMap<>();
        properties.put("bookId", "7");
        Analytics.logEvent("AddToBookshelf", properties);
        sa.reportClick("shelf_add");

        // The event name arrives with its property map intact as {bookId=7}.
        assertTrue(CDRouter.getAnalyticsSaService().recorded().contains("AddToBookshelf [{bookId=7}]"));
        // reportClick is sent as a CDClick event whose single argument is the click name.
        assertTrue(CDRouter.getAnalyticsSaService().recorded().contains("CDClick [shelf_add]"));
    }
}
