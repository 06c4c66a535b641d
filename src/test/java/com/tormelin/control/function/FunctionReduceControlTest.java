/*
 * Runs ApmLineManager and FunctionReduceControl against a local MockWebServer, whose address
 * reaches them through the CollectorHost system property. Available memory is set to 50 MB through
 * the ActivityManager shadow, below the 100 MB a rule names. Rules arrive asynchronously, so each
 * test polls the control's rules list for at most 10 seconds before asserting.
 */
package com.tormelin.control.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tormelin.control.start.ApmLineManager;
import com.tormelin.control.start.CommonParams;
import com.tormelin.control.util.PreferenceStore;
import com.tormelin.monitor_line.data.netWork.CollectorHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunctionReduceControlTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before each test so requests go to this server. tearDown clears it so later tests do
        // not inherit an address that has shut down.
        System.setProperty(CollectorHost.PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(CollectorHost.PROPERTY);
        server.shutdown();
    }

    /** The rule the control server sends (ads load only above 100 MB free) lowers ad loading on a low-memory device. */
    @Test
    public void receivedRuleLowersAdLoadingItNames() throws Exception {
        // The data field is itself a JSON string holding the rule array, which is why its quotes
        // are escaped twice.
        String rules = "{\"status\":1,\"msg\":\"ok\",\"data\":\"[{\\\"availMem\\\":100,\\\"adLoadStatus\\\":1}]\"}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(rules);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 50 * 1024 * 1024 bytes is 50 MB, under the 100 MB the rule asks for.
        memory.availMem = 50L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ApmLineManager manager = ApmLineManager.getInstance();
        List<String> hits = new CopyOnWriteArrayList<>();
        // Each rule that fires is reported here as a JSON string. The list is copy-on-write
        // because the report can come from a thread other than the test's.
        manager.setRuleCallback(hits::add);

        manager.init(app, new CommonParams(app));
        // the rules are asked for again (as on a new start), in case an earlier test started the manager
        manager.getFunctionManager().reset();
        // Waits at most 500 × 20 ms = 10 s, and stops as soon as any rule has arrived.
        for (int i = 0; i < 500 && manager.getFunctionManager().rules.isEmpty(); i++) {
            Thread.sleep(20);
        }

        // The hit's adData is the same "3" passed here, alongside the rule's type and its JSON
        // text.
        assertTrue(manager.isFunctionSupported("3"));
        JSONObject hit = new JSONObject(hits.get(0));
        assertEquals("loadAd", hit.getString("type"));
        assertEquals(100, new JSONObject(hit.getString("rule")).getInt("availMem"));
        assertEquals("3", hit.getString("adData"));
    }

    /** Rules the server sends after start() used the saved ones replace them: the server now lifts every rule. */
    @Test
    public void freshRulesReplaceTheSavedOnes() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The answer is held back until the test has called start(), so the fresh rules
                // always arrive after the saved ones were loaded. The 10 s bound keeps a broken
                // test from hanging.
                started.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":\"[]\"}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 50L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ApmLineManager.getInstance().init(app, new CommonParams(app));
        // The saved list is written under the control's own cache key before the control is
        // created, so start() has it available.
        PreferenceStore.getInstance().putString(FunctionReduceControl.CACHE_KEY, "[{\"adStatus\":0},{\"availMem\":100,\"adLoadStatus\":1}]");
        FunctionReduceControl control = new FunctionReduceControl();

        control.reset();
        control.start(null);
        started.countDown();
        // The loop ends once rules becomes empty, which is what the server's empty list does when
        // it replaces the saved rules. It is bounded at 10 s.
        for (int i = 0; i < 500 && !control.rules.isEmpty(); i++) {
            Thread.sleep(20);
        }

        assertFalse(control.loadAdWithData("3"));
    }
}
