package com.tormelin.reader.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Links of a web page that are no web pages go to the system; web links stay in the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlInterceptorTest {

    @Test
    public void webLinksStayOthersOpenOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // False leaves the link to the page, and no activity is started.
        assertFalse(UrlInterceptor.intercept(activity, "https://www.reader.example.com/bonus?a=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The mailto link is passed on as-is, as the data of an ACTION_VIEW intent.
        assertTrue(UrlInterceptor.intercept(activity, "mailto:help@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());

        assertTrue(UrlInterceptor.intercept(activity,
                "intent://open#Intent;scheme=fb;package=com.facebook.katana;end"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", app.getPackage());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}
