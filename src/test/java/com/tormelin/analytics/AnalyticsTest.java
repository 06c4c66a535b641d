package com.tormelin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.tormelin.analytics.adjust.AdjustAnalyticsImpl;
import com.tormelin.analytics.google.GoogleAnalyticsImpl;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks which senders Analytics.init builds for this app and what reaches Firebase, read back
 * through FirebaseAnalytics.loggedEvents as a list of {event name, Bundle} pairs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /**
     * True if any sender in the list is an instance of type, subclasses included.
     */
    private static boolean has(List<AnalyticsApi> senders, Class<?> type) {
        for (AnalyticsApi api : senders) {
            if (type.isInstance(api)) return true;
        }
        return false;
    }

    /** A named event with its properties reaches the senders the configuration turns on. */
    @Test
    public void namedEventReachesEachConfiguredSender() {
        Application app = RuntimeEnvironment.getApplication();
        // init builds the sender list and must run before getSenders and logEvent.
        Analytics.init(app);

        List<AnalyticsApi> senders = Analytics.getSenders();
        assertTrue(has(senders, AnalyticsImpl.class));
        assertTrue(has(senders, GoogleAnalyticsImpl.class));
        // Adjust needs its app id in the manifest's meta-data, which this app has not.
        assertFalse(has(senders, AdjustAnalyticsImpl.class));

        Map<String, Object> properties = new HashMap<>();
        properties.put("url", "https://book/1");
        properties.put("isFromCache", true);
        // A string and a boolean are both logged; the Bundle checks below show how each arrives.
        Analytics.logEvent("CDWebViewCache", properties);

        List<Object[]> logged = FirebaseAnalytics.getInstance(app).loggedEvents();
        Object[] last = logged.get(logged.size() - 1);
        assertEquals("CDWebViewCache", last[0]);
        assertEquals("https://book/1", ((Bundle) last[1]).getString("url"));
        // The boolean true is stored in the Bundle as the string "true".
        assertEquals("true", ((Bundle) last[1]).getString("isFromCache"));
    }

    /** Firebase takes only its four named events without properties; others are dropped. */
    @Test
    public void firebaseTakesOnlyItsListedEventsWithoutProperties() {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.init(app);
        // The count is taken after init, so only the two events logged below are measured against
        // it.
        int before = FirebaseAnalytics.getInstance(app).loggedEvents().size();

        Analytics.logEvent("SomethingElse");
        Analytics.logEvent("AddToBookshelf");

        List<Object[]> logged = FirebaseAnalytics.getInstance(app).loggedEvents();
        // Only one entry is added: SomethingElse is dropped and AddToBookshelf goes through.
        assertEquals(before + 1, logged.size());
        assertEquals("AddToBookshelf", logged.get(logged.size() - 1)[0]);
    }
}
