/*
 * Exercises AdPrepareHelper against a MockWebServer that answers every request with the same two
 * ad positions, show place 1 and show place 2, each holding one unit. setUp puts the app context,
 * the main handler and the key-value store into the static holders, starts the server and
 * registers storage stats. tearDown clears the cached response and the reward-ad cache, so each
 * test starts without the previous one's units. Tests set free memory through the ActivityManager
 * shadow and drive the main looper with idleUntil while network work runs on other threads.
 * Whatever the page callback receives is collected in prepared.
 */
package com.tormelin.advertise.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.RewardAdvertiseWareHouse;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.bookread.text.PoolRegistry;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.frame.MainThreadHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ad positions of action 40037 reach a page that asks for its show place the way the shelf
 * does (a callback with onPrepared only): its units are preloaded into the reward-ad cache. On a
 * device short of memory the positions are dropped and the page hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPrepareHelperTest {
    private MockWebServer server;
    /**
     * Results handed to the page callback, in arrival order; JUnit builds a new test object for
     * each method, so every test starts with an empty list.
     */
    private final List<AdPrepareHelper.PrepareResult> prepared = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same application and main-looper handler go into both AppEnv and MainThreadHelper,
        // so code reading either holder sees one context and posts to the looper that the tests
        // idle.
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MmkvSpFactory.init(app);
        AdvertiseFactory.setAdUnitType(2);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets this body whatever its path, so any number of requests sees
                // the same two positions; only place 2's shelf_unit is expected to come through to
                // the shelf page.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"positionAds\":["
                        + "{\"showPlace\":1,\"releaseSeconds\":5,\"contentUrl\":\"\",\"ads\":[{\"id\":\"opening_unit\",\"adSdkType\":103,\"adType\":4}]},"
                        + "{\"showPlace\":2,\"releaseSeconds\":5,\"contentUrl\":\"\",\"ads\":[{\"id\":\"shelf_unit\",\"adSdkType\":103,\"adType\":3}]}]}]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // The root and external storage directories each get 4 << 20 = 4,194,304 blocks, with 2 <<
        // 20 = 2,097,152 of them free and available, so storage checks in the code under test read
        // fixed numbers.
        for (java.io.File dir : new java.io.File[]{Environment.getRootDirectory(), Environment.getExternalStorageDirectory()}) {
            ShadowStatFs.registerStats(dir, 4 << 20, 2 << 20, 2 << 20);
        }
    }

    @After
    public void tearDown() throws Exception {
        // cachedResponse is static, so without this reset a later test would start with the
        // response left here.
        AdPrepareHelper.cachedResponse = null;
        RewardAdvertiseWareHouse.getInstance().clearCache();
        server.shutdown();
    }

    private void freeMemory(long bytes) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Only availMem is set; the tests pass 2L << 30 (2 GiB) or 50L << 20 (50 MiB).
        mi.availMem = bytes;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    private void prepareShelf() {
        // The preload is started before place 2 is asked for; the callback records the result and
        // hands its ad list and content URL on to the preload for place 2.
        AdPrepareHelper.startPreload();
        AdPrepareHelper.prepareAd(2, new AdPrepareHelper.PrepareCallback() {
            @Override
            public void onPrepared(AdPrepareHelper.PrepareResult result) {
                prepared.add(result);
                AdvertiseManager.preloadAdContent(result.adList, 2, result.contentUrl);
            }
        });
    }

    /**
     * Advances the fake main-looper clock 100 ms at a time and sleeps 20 ms of real time between
     * steps, so background network threads can post their results. It returns quietly when the
     * condition holds or ms of real time pass, leaving a timeout for the assertions to catch.
     */
    private static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void shelfPlaceUnitsArePreloadedIntoTheCache() throws Exception {
        // 2 GiB free is enough memory, so the positions go through and place 2's unit is expected
        // in the cache within 8 s.
        freeMemory(2L << 30);
        prepareShelf();
        idleUntil(() -> RewardAdvertiseWareHouse.getInstance().getCachedIds().contains("shelf_unit"), 8000);

        // Exactly one result arrives even though place 1 is in the response too: only the place
        // asked for reaches the callback.
        assertEquals(1, prepared.size());
        assertEquals("shelf_unit", prepared.get(0).adList.get(0).gdsId);
        assertTrue(RewardAdvertiseWareHouse.getInstance().getCachedIds().contains("shelf_unit"));
    }

    /** A position that lists no ads does not keep the page's own place from coming through. */
    @Test
    public void placeComesThroughBesideAPositionWithoutAds() {
        // Place 1 has no ads key at all; the assertions follow with no idling, so the dispatch is
        // expected to call back before it returns.
        Response_40037 response = JSON.parseObject("{\"positionAds\":[{\"showPlace\":1,\"releaseSeconds\":5,\"contentUrl\":\"\"},"
                + "{\"showPlace\":2,\"releaseSeconds\":5,\"contentUrl\":\"\",\"ads\":[{\"id\":\"shelf_unit\",\"adSdkType\":103,\"adType\":3}]}]}", Response_40037.class);

        AdPlacementDispatcher.dispatchPlacement(prepared::add, 2, response);

        assertEquals(1, prepared.size());
        assertEquals("shelf_unit", prepared.get(0).adList.get(0).gdsId);
    }

    @Test
    public void lowMemoryDropsThePositions() throws Exception {
        // 50 MiB free is expected to count as low memory.
        freeMemory(50L << 20);
        prepareShelf();
        // Waits up to 8 s for a second request, then idles one more second with a condition that
        // never holds, so any late callback would have landed in prepared before the checks.
        idleUntil(() -> server.getRequestCount() >= 2, 8000);
        idleUntil(() -> false, 1000);

        // The request still went out; only the delivery to the page was dropped.
        assertTrue(server.getRequestCount() >= 1);
        assertTrue(prepared.isEmpty());
    }

    /** Each low-memory check reports the same three parts, however often the pooled JSON objects are reused. */
    @Test
    public void lowMemoryReportsKeepTheirShape() {
        Application app = RuntimeEnvironment.getApplication();
        // Analytics and the object pools are set up before isMemoryLow, which logs each check as
        // an event to the Firebase analytics instance.
        Analytics.init(app);
        PoolRegistry.registerPools();
        freeMemory(50L << 20);
        // Called twice, so the second report is built after the pooled objects have been used
        // once.
        AdPrepareHelper.isMemoryLow();
        AdPrepareHelper.isMemoryLow();

        List<Object[]> logged = FirebaseAnalytics.getInstance(app).loggedEvents();
        // Each logged entry is {event name, Bundle}; the last two are the two checks just made.
        Bundle first = (Bundle) logged.get(logged.size() - 2)[1], second = (Bundle) logged.get(logged.size() - 1)[1];
        assertEquals("PreloadVideoCheck", logged.get(logged.size() - 1)[0]);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("appMemory", "storage", "heapMemory")), second.keySet());
        assertEquals(first.getString("appMemory"), second.getString("appMemory"));
        assertEquals(first.getString("storage"), second.getString("storage"));
    }
}
