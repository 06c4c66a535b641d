/*
 * Checks the ad cooling timers against Robolectric's virtual clock. AdColdStartManager first
 * pushes the plain freeze, then the rule's longer cooling once watchNum is reached. After
 * scheduleTopColdInfo, its expiry callback fires only when the top entry's time has passed.
 * AdFreezeTimer's remaining freeze is checked as it counts down from a watch time set by hand.
 * setUp sets the shared config's watchAdFreezeTime to 30 seconds before each test; the remaining
 * times are read in milliseconds.
 */
package com.tormelin.advertise.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.beandata.CoolConfig;
import com.tormelin.beandata.CoolingRule;
import com.tormelin.common.ConfigManager;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.frame.MainThreadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad cooling timers: each ad watched starts a freeze of the configured watchAdFreezeTime, and
 * with a cooling rule every watchNum-th watch starts the rule's longer interval instead; the
 * expiry callback fires when the top entry runs out. AdFreezeTimer counts the freeze after a watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdColdStartManagerTest {

    @Before
    public void setUp() {
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ConfigManager.getInstance().getConfig().watchAdFreezeTime = 30;
    }

    @Test
    public void freezeThenWatchAdCoolingAndExpiry() {
        AdColdStartManager manager = new AdColdStartManager("test_cold");
        // The main looper is drained once after construction, before any callback is added.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expired = new ArrayList<>();
        manager.addCallback(new AdColdStartManager.ColdInfoCallback() {
            @Override
            public void onScheduled(AdColdStartManager.ColdInfo info) {
            }

            @Override
            public void onExpired(AdColdStartManager.ColdInfo info) {
                // Each expiry is recorded as "type/coldTime", so both values can be checked in one
                // comparison.
                expired.add(info.type + "/" + info.coldTime);
            }
        });

        // No rule: a watch starts the 30 s freeze.
        manager.pushColdInfo();
        assertEquals(AdColdStartManager.TYPE_FREEZE_TIME, manager.peekColdInfo().type);
        // 30 s is 30 × 1000 = 30_000 ms. The virtual clock has not moved, so the full freeze
        // remains.
        assertEquals(30_000L, manager.getRemainingTime());

        // Rule: the second watch in a row starts the rule's 120 s cooling.
        CoolConfig config = new CoolConfig();
        // With watchNum 2, the push below is the second watch in a row, so the rule applies. Its
        // 120 s becomes 120_000 ms.
        config.watchNum = 2;
        config.interval = 120;
        CoolingRule rule = new CoolingRule();
        rule.isOpenCooling = true;
        rule.cfgList = Collections.singletonList(config);
        manager.setCoolingRule(rule);
        manager.pushColdInfo();
        assertEquals(AdColdStartManager.TYPE_WATCH_AD, manager.peekColdInfo().type);
        assertEquals(120_000L, manager.getRemainingTime());

        // The expiry callback is armed here, and the countdown below runs from this point.
        manager.scheduleTopColdInfo();
        // After 119 s, 1 s of the 120 s is still left, so nothing has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(expired.isEmpty());
        // Two more seconds make 121 s, past the 120 s, so exactly one expiry is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList(AdColdStartManager.TYPE_WATCH_AD + "/120000"), expired);
        // Once the top entry has expired, no cooling time remains.
        assertEquals(0L, manager.getRemainingTime());
    }

    @Test
    public void freezeTimerCountsFromTheLastWatch() {
        // -1 in both fields means no watch has been recorded, so no freeze time remains.
        AdFreezeTimer.firstCallTime = -1;
        AdFreezeTimer.watchAdTime = -1;
        assertEquals(0L, AdFreezeTimer.getRemainingFreezeTime());
        // The second read also gives 0, so the first read alone does not start a freeze.
        assertEquals(0L, AdFreezeTimer.getRemainingFreezeTime());

        // A watch at the current elapsedRealtime. Idling the looper moves this clock forward.
        AdFreezeTimer.watchAdTime = android.os.SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 10 s after the watch, the 30 s freeze has 30 − 10 = 20 s left, that is 20_000 ms.
        assertEquals(20_000L, AdFreezeTimer.getRemainingFreezeTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // 21 more seconds make 31 s in all, past the 30 s freeze, so the remaining time is 0
        // rather than negative.
        assertEquals(0L, AdFreezeTimer.getRemainingFreezeTime());
    }
}
