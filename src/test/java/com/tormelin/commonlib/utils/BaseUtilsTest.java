/*
 * Checks three groups of utilities: DensityUtils conversions at a fixed screen density, ClickUtils
 * throttling of repeated clicks per numeric id or string key, and AppSettings keeping launch
 * state, session id, clicked flags and generated ids.
 */
package com.tormelin.commonlib.utils;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.tormelin.commonlib.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndSpAreConvertedWithTheDisplayDensity() {
        // xhdpi: density 2 (the application of this test, as the app sets it at start)
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // At density 2, 10 dp gives 20 px and 1.5 dp gives 3 px. px2dp divides instead, so 20 px
        // gives 10 dp.
        assertEquals(20, DensityUtils.dp2px(10f));
        assertEquals(3, DensityUtils.dpToPx(1.5f));
        // 12 sp giving 24 px shows the scaled density here is also 2.
        assertEquals(24, DensityUtils.sp2px(12f));
        assertEquals(10, DensityUtils.px2dp(20f));
    }

    @Test
    public void aClickPassesOncePerInterval() {
        int id = 4711;
        assertTrue(ClickUtils.canClick(id, 1000));
        assertFalse(ClickUtils.isFastClick(id, 1000));
        // Advancing the main looper by 1001 ms moves Robolectric's clock past the 1000 ms
        // interval, so the same id passes again without a real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1001, TimeUnit.MILLISECONDS);
        assertTrue(ClickUtils.canClick(id, 1000));
        // another key is not held back
        assertTrue(ClickUtils.canClickKey("link", 1000));
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        AppSettings settings = AppSettings.getInstance();
        // In a fresh test application isFirstLaunch starts true, and onFirstInstall turns it
        // false.
        assertTrue(settings.isFirstLaunch());
        settings.onFirstInstall();
        settings.setSessionId("s-1");
        settings.markClicked("faq");

        assertFalse(settings.isFirstLaunch());
        assertEquals("s-1", settings.getSessionId());
        assertTrue(settings.isClicked("faq"));
        assertFalse(settings.isClicked("other"));
        // the generated id stays the same
        assertEquals(AppSettings.getGuid(), AppSettings.getGuid());
        // getGuid and getXGuid each give the same value on every call but are different ids from
        // each other.
        assertNotEquals(AppSettings.getGuid(), AppSettings.getXGuid());
    }
}
