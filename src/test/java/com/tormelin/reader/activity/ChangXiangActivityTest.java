/*
 * Runs the VIP center screen against a MockWebServer that picks a reply by the actionid query
 * parameter and records each id under a lock. 10301 returns the VIP plans, 50900 returns a pay
 * configuration, and any other id returns the center's contents. The first test checks that the
 * tovip action starts the center, that the center fills its task, category, icon and book views,
 * and that its open button brings up the plans popup. The second taps the popup's open button and
 * expects the Google Play billing screen for the first plan after 50900 has been requested. Popup
 * views are found through WindowManagerGlobal by reflection.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.google.billing.GooglePlayBillingPayActivity;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.ndaction.ToVipNdAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import reader.changdu.com.reader.R;

/**
 * The VIP center: "tovip" opens it, it fills from 33001, and its open button asks the VIP plans (10301) for the pay pop-up,
 * whose open button ("tocheckincard") starts the Google Play pay screen for the chosen plan, after loading the pay configuration (50900).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangXiangActivityTest {
    private MockWebServer server;
    /**
     * Added on the server thread and read on the test thread, so both sides synchronize on the
     * list itself.
     */
    private final List<String> actions = new ArrayList<>();

    /**
     * The same user JSON fills both vipUInfo and uInfo; its btnTitle "Open" is the text the tests
     * wait for on the bottom button.
     */
    private static final String USER = "{\"nick\":\"Reader\",\"isShowVipBtn\":true,\"btnTitle\":\"Open\",\"expireTimeStr\":\"\",\"subTitle\":\"Sub\"}";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MainThreadHelper.appContext = app;
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // queryParameter gives null when there is no actionid; null is recorded and, since
                // both equals checks fail on it, gets the center's body.
                String action = request.getRequestUrl().queryParameter("actionid");
                synchronized (actions) {
                    actions.add(action);
                }
                // Only the first of the four plans has fields: "VIP 1 month" for 5 with itemId v1,
                // which the pay test expects as the extras; the three empty plans lengthen the
                // popup's list.
                String body = "10301".equals(action)
                        ? "{\"vipTitle\":\"VIP\",\"svipTitle\":\"SVIP\",\"vipItems\":[{\"itemId\":\"v1\",\"shopItem\":\"v1\",\"title\":\"VIP 1 month\",\"needMoney\":5},{},{},{}],"
                        + "\"items\":[],\"vipBtnInfo\":{\"vipIsBuy\":true},\"paySource\":\"vip\"}"
                        : "50900".equals(action) ? "{\"PayUserId\":\"u1\",\"Channels\":[{\"PayCodeType\":12,\"PayType\":1,\"PayId\":1201}]}"
                        : "{\"showVipView\":0,\"vipUInfo\":" + USER + ",\"uInfo\":" + USER
                        + ",\"rewardTaskVip\":{\"title\":\"VIP tasks\",\"subTitle\":\"3 left\",\"link\":\"ndaction:toviptask()\"}"
                        + ",\"iconVipTextItems\":[{\"icon\":\"\",\"text\":\"No ads\"},{\"icon\":\"\",\"text\":\"Free books\"}]"
                        + ",\"cateForm\":{\"title\":\"VIP categories\",\"vipCates\":[{\"title\":\"Romance\",\"url\":\"\"}]}"
                        + ",\"bookForm\":{\"title\":\"VIP books\",\"books\":[{\"title\":\"Ember Crown\",\"url\":\"\"},{\"title\":\"June\",\"url\":\"\"}]}}";
                // Every body is wrapped as the single element of ResponseObject with StatusCode
                // 10000.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + body + "]}");
            }
        });
        server.start();
        TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the pay configuration again, so the next test does not start with one loaded
        // here.
        clearPayConfigs();
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void toVipOpensTheCenterWhichFillsAndOffersThePlans() throws Exception {
        // The tovip action must be registered before it is dispatched, because the host is a plain
        // BaseActivity.
        NdActionHelper.register(ActionNames.toVip, ToVipNdAction.class);   // as ApplicationReader registers it
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActionDispatcher.with(host).execute("ndaction:tovip()");
        // The dispatch only queues an intent, since Robolectric does not launch started
        // activities; the center is then built separately.
        assertEquals(ChangXiangActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ChangXiangActivity activity = Robolectric.buildActivity(ChangXiangActivity.class).setup().get();
        idleUntil(() -> "VIP tasks".equals(((TextView) activity.findViewById(R.id.task_title)).getText().toString()));
        assertEquals("3 left", ((TextView) activity.findViewById(R.id.task_subTitle)).getText().toString());
        assertEquals("VIP categories", ((TextView) activity.findViewById(R.id.vipTitle)).getText().toString());
        // The reply's two icon text items and two books give the two adapter counts.
        assertEquals(2, ((GridView) activity.findViewById(R.id.panel_icons)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.book_vip_card)).getAdapter().getCount());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.bottom_open)).getText().toString());

        activity.findViewById(R.id.bottom_open).performClick();
        // The plans popup is a separate window outside the activity's view tree, so the test
        // searches the window roots with popupShows.
        idleUntil(() -> popupShows("VIP 1 month"));
        synchronized (actions) {
            assertTrue(actions.toString(), actions.contains("33001") && actions.contains("10301"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as on a device
    public void openInThePlansPopupLoadsThePayConfigurationAndStartsThePayScreenForThePlan() throws Exception {
        NdActionHelper.register(ActionNames.toCheckinCard, RechargeCoinNdAction.class);   // as ApplicationReader registers it
        // ARouter has to be initialised before any route lookup in this process.
        ARouter.init(RuntimeEnvironment.getApplication());
        // With no pay configuration loaded, the open button has to fetch 50900 before the pay
        // screen starts, which the last assertion checks.
        clearPayConfigs();   // a fresh start: no screen has loaded the pay configuration yet
        ChangXiangActivity activity = Robolectric.buildActivity(ChangXiangActivity.class).setup().get();
        idleUntil(() -> "Open".equals(((TextView) activity.findViewById(R.id.bottom_open)).getText().toString()));
        activity.findViewById(R.id.bottom_open).performClick();
        idleUntil(() -> popupShows("VIP 1 month"));

        TextView open = (TextView) popupView(R.id.do_open);
        assertTrue(open.getText().length() > 0);
        int[] at = new int[2];
        open.getLocationInWindow(at);
        // The button's bottom (y plus height) must lie within the root view; for example, at y 700
        // with a height of 48, the root must be at least 748 tall.
        assertTrue("Open shows whole", at[1] + open.getHeight() <= open.getRootView().getHeight());   // four plans outgrow the screen: they scroll, Open stays on it
        open.performClick();
        // The pay screen is started for a result, so the for-result queue is the one polled.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GooglePlayBillingPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("v1", pay.intent.getStringExtra("itemId"));
        // The plan's needMoney 5 arrives as the string extra "5".
        assertEquals("5", pay.intent.getStringExtra("money"));
        synchronized (actions) {
            assertTrue(actions.toString(), actions.contains("50900"));
        }
    }

    /**
     * payConfigs is a private field of the PayManager singleton; setting it to null leaves
     * PayManager with no loaded configuration.
     */
    private static void clearPayConfigs() throws ReflectiveOperationException {
        Field f = PayManager.class.getDeclaredField("payConfigs");
        f.setAccessible(true);
        f.set(PayManager.getInstance(), null);
    }

    /** The view with the id in a shown popup window. */
    private static View popupView(int id) throws ReflectiveOperationException {
        // mViews holds the root view of each window added to the window manager; the root of a
        // popup window has a class name containing PopupDecorView.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        for (Object o : (List<?>) f.get(global)) {
            View v = ((View) o).findViewById(id);
            // Roots that are not popups are skipped even when they hold the id, so a view with the
            // same id in the activity is never returned.
            if (o.getClass().getName().contains("PopupDecorView") && v != null) return v;
        }
        // Reached only when no popup root holds the id.
        throw new AssertionError("no popup view " + id);
    }

    /** Whether a shown popup window (as VipChargePopup is) holds a view with the text. */
    private static boolean popupShows(String text) {
        // The same root search as popupView, but by text; reflection failures are rethrown as
        // AssertionError, so the method can serve as a plain boolean condition.
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object o : (List<?>) f.get(global)) {
                ArrayList<View> found = new ArrayList<>();
                ((View) o).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (o.getClass().getName().contains("PopupDecorView") && !found.isEmpty()) return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // False when no popup holds the text, so a caller polling it keeps waiting.
        return false;
    }
}
