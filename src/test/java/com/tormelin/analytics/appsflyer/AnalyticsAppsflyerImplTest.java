package com.tormelin.analytics.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AppLinkData2;
import com.tormelin.component.core.CDRouter;
import com.tormelin.component.core.service.AnalyticsAfService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks AnalyticsAppsflyerImpl against the AppsFlyer service from CDRouter, whose recorded() list
 * holds one string per call it receives. init records a start, and each purchase kind maps to its
 * own service call. Deep links delivered through the service reach the listener set with
 * setDeepLinkListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsAppsflyerImplTest {

    /** Purchases go to the AppsFlyer service by their kind; a deep link comes back tagged AppsFlyer. */
    @Test
    public void purchasesAndDeepLinksPassThroughTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsAppsflyerImpl sender = new AnalyticsAppsflyerImpl();
        AnalyticsAfService service = CDRouter.getAnalyticsAfService();
        sender.init(app);

        Map<String, String> purchase = new HashMap<>();
        purchase.put("name", "coins_100");
        purchase.put("currency", "USD");
        purchase.put("price", "1.99");
        // The same map is reused for the second event; only the price changes, for the
        // subscription.
        sender.logEvent(app, "TYPE_PURCHASE_INAPP", purchase);
        purchase.put("price", "not a number");
        sender.logEvent(app, "TYPE_PURCHASE_SUBSCRIBE", purchase);

        List<String> recorded = service.recorded();
        assertTrue(recorded.contains("start"));
        // The service receives currency, price, product name and an empty fourth value, in that
        // order.
        assertTrue(recorded.contains("purchase [USD, 1.99, coins_100, ]"));
        // A price that does not parse is sent as 0.0, and the event is still logged.
        assertTrue(recorded.contains("subscribe [USD, 0.0, coins_100, ]"));

        final AppLinkData2[] got = new AppLinkData2[1];
        sender.setDeepLinkListener(data -> got[0] = data);
        AnalyticsAfService.DeepLinkData link = new AnalyticsAfService.DeepLinkData();
        link.link = "reader://book/7";
        link.referrer = "campaign";
        service.deliverDeepLink(link);
        assertEquals("reader://book/7", got[0].link);
        assertEquals("campaign", got[0].referrer);
        // sdkType holds the ordinal of AdSdkType.APPSFLYER rather than the enum itself.
        assertEquals(AdSdkType.APPSFLYER.ordinal(), got[0].sdkType);

        // Clearing the listener stops delivery, so the same link then leaves got[0] null.
        sender.setDeepLinkListener(null);
        got[0] = null;
        service.deliverDeepLink(link);
        assertNull(got[0]);
    }
}
