/*
 * Stores an int, a float and a string in the legacy SharedPreferences file "setting", then runs
 * MmkvSpFactory.init. Afterwards the default MMKV exists, holds the "_sp_migrated_mask_" key, and
 * MenuPrefs serves the same three values under the name "setting".
 */
package com.tormelin.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.bookread.lib.util.MenuPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MMKV at start, as ApplicationReader calls it: on the host its store is the MMKV shadow that
 * robolectric.properties registers for every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvSpFactoryTest {

    @Test
    public void firstInitMovesLegacyPreferencesIntoMmkv() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before init reads them.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putInt("font_size", 18).putFloat("line_space", 1.5f).putString("theme", "night").commit();

        MmkvSpFactory.init(app);

        assertNotNull(MmkvSpFactory.getDefaultMmkv());
        // With a default of true, this passes only if the key is really stored as false.
        assertFalse(MmkvSpFactory.getDefaultMmkv().getBoolean("_sp_migrated_mask_", true));
        // Preferences obtained through MenuPrefs under the same name carry the migrated values.
        SharedPreferences prefs = MenuPrefs.instance.getSharedPreferences("setting");
        assertEquals(18, prefs.getInt("font_size", 0));
        // A delta of 0 demands an exact match, which 1.5 allows because it is exact in binary.
        assertEquals(1.5f, prefs.getFloat("line_space", 0f), 0f);
        assertEquals("night", prefs.getString("theme", null));
    }
}
