/*
 * Robolectric checks on the ReadSettings singleton. The first test checks that text size and line
 * spacing raise the line height and are written to the "read_settings" shared preferences. The
 * second checks that leaving day mode changes the background and raises the theme version by
 * exactly one. The third checks how page-turn modes map to the page mode. Each test takes the same
 * instance from getInstance and asserts only on values it changed or captured itself.
 */
package com.tormelin.bookread.setting;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadSettingsTest {

    @Test
    public void changedSettingsAreStoredAndApplied() {
        ReadSettings settings = ReadSettings.getInstance();
        // The baseline is whatever height the singleton holds now, and the test only needs the new
        // height to be larger.
        int smallLine = settings.getLineHeight();

        settings.setTextSize(12);
        settings.setLineSpacing(20);

        assertTrue(settings.getLineHeight() > smallLine);
        Context context = RuntimeEnvironment.getApplication();
        // A default of -1 makes a missing key fail the check instead of matching a stored zero.
        assertEquals(12, context.getSharedPreferences("read_settings", Context.MODE_PRIVATE).getInt("text_size", -1));
        assertEquals(20, context.getSharedPreferences("read_settings", Context.MODE_PRIVATE).getInt("line_spacing", -1));
    }

    @Test
    public void nightModeSwitchesColorsAndBumpsThemeVersion() {
        ReadSettings settings = ReadSettings.getInstance();
        // Day mode is forced first, so the switch below is a real change and the version can be
        // expected to rise by exactly one.
        settings.setDayMode(true);
        int dayBackground = settings.getBackgroundColor();
        int version = settings.getThemeVersion();

        settings.setDayMode(false);

        assertNotEquals(dayBackground, settings.getBackgroundColor());
        assertTrue(settings.isNightMode());
        assertEquals(version + 1, settings.getThemeVersion());
    }

    @Test
    public void upDownTurnModeScrollsInsteadOfPaging() {
        ReadSettings settings = ReadSettings.getInstance();
        // Turn mode 1 gives page mode 1 with slide enabled, and turn mode 2 brings the page mode
        // back to 0.
        settings.setPageTurnMode(1);
        assertEquals(1, settings.getPageMode());
        assertTrue(settings.isSlideEnabled());

        settings.setPageTurnMode(2);
        assertEquals(0, settings.getPageMode());
    }
}
