/*
 * Checks WelfareConfig.getErrorPageUrl against the shared ConfigManager config. With no
 * welfareCenterUrl it returns the built-in bonus address, and with one it returns that address cut
 * off at its query. The test writes the singleton's field directly, so tearDown clears it for
 * later tests.
 */
package com.tormelin.reader.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The welfare page's address that tells a failed welfare load: the config's page, else the built-in one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareConfigTest {

    @After
    public void tearDown() {
        // The config is process-wide, so a page left here would change the answer in any later
        // test that reads it.
        ConfigManager.getInstance().getConfig().welfareCenterUrl = null;
    }

    @Test
    public void configPageWithoutItsQueryElseBuiltIn() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().getConfig().welfareCenterUrl = null;
        // A null welfareCenterUrl selects the built-in address.
        assertEquals("https://www.reader.example.com/bonus", WelfareConfig.getErrorPageUrl());

        ConfigManager.getInstance().getConfig().welfareCenterUrl = "https://h5.example.com/welfare?from=tab";
        // "?from=tab" is dropped, leaving only the scheme, host and path.
        assertEquals("https://h5.example.com/welfare", WelfareConfig.getErrorPageUrl());
        // Because the query is gone, the result is a prefix of the same page loaded with any other
        // query, so a loaded address can be matched with contains.
        assertTrue("https://h5.example.com/welfare?from=tab&uid=7".contains(WelfareConfig.getErrorPageUrl()));
    }
}
