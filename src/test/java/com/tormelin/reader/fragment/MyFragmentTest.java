/*
 * Tests MyFragment, the user tab, against a MockWebServer. Its dispatcher answers /user/info with
 * a user built from the credit field, action 1201 with BUTTONS, and anything else with a null
 * ResponseObject entry. setUp points the request protocol, base URLs, AppSettings and HTTP client
 * at the server, clears the current user, and registers the three nd actions the button links use.
 * Each test adds the fragment to a bare BaseActivity, waits with idleUntil until server data
 * shows, then clicks views and reads the started intents from Robolectric's shadow.
 */
package com.tormelin.reader.fragment;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.RequestProtocol;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserLiveData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;
import com.tormelin.reader.activity.ChangXiangActivity;
import com.tormelin.reader.activity.CoinBundleActivity;
import com.tormelin.reader.activity.ExchangeActivity;
import com.tormelin.reader.activity.MessageListActivity;
import com.tormelin.reader.activity.PaymentRecordActivity;
import com.tormelin.reader.activity.SettingActivity;
import com.tormelin.reader.ndaction.ReadMsgNdAction;
import com.tormelin.reader.ndaction.ToCoinDetailNdAction;
import com.tormelin.reader.ndaction.ToCoinPackDetailNdAction;
import com.tormelin.reader.pay.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user tab fed from the backend (/user/info in the stand-in's shape): name, account, coins,
 * credit, the vip rows (opening the VIP center), its entries to settings, recharge, the credit shop and center, and the server's buttons (1201).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFragmentTest {
    private MockWebServer server;
    /** The user's credit (acc) the server answers with. */
    private volatile int credit = 30;
    /** Action 1201 in the stand-in's shape: the messages button with its unread count, then two links. */
    private static final String BUTTONS = "{\"btnItems\":[{\"text\":\"Messages\",\"btnType\":1,\"unRead\":150,\"href\":\"ndaction:readmsg()\"},"
            + "{\"text\":\"Payment records\",\"btnType\":2,\"href\":\"ndaction:tocoindetail()\"},"
            + "{\"text\":\"Coin bundles\",\"btnType\":2,\"href\":\"ndaction:tocoinpackdetail()\"}]}";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        server = new MockWebServer();
        // The answer is picked by path, not queue order, so the tab's requests may come in any
        // order or repeat. credit is read on each request, so a change reaches the next fetch.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // acc is the current credit, 30 at first; the reshow test sets it to 5 before the
                // tab is shown again.
                String payload = request.getPath().startsWith("/user/info")
                        ? "{\"userId\":100001,\"account\":\"reader100001\",\"nickName\":\"Reader\",\"money\":40,\"giftMoney\":15,"
                        + "\"isVip\":true,\"MonthCardExpireTime\":\"Valid until 2027-01-01\",\"acc\":" + credit + ",\"adInitType\":2}"
                        : request.getPath().contains("actionid=1201") ? BUTTONS : "null";
                // Every answer uses the same envelope, status 10000 with the payload as the only
                // ResponseObject entry.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        // RequestProtocol gets the server root while ServerRequestParams gets /api. The
        // dispatcher's /user/info check uses startsWith, so that path is expected right at the
        // root.
        RequestProtocol.init(server.url("/").toString());
        ServerRequestParams.setBaseUrl(server.url("/api").toString());
        CacheConfigHolder.init(new DefaultDataConfig());
        AppSettings.Companion.builder(app, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
        // Clearing the user means the tab can only show what the server sends.
        UserLiveData.getInstance().setValue(null);
        // as ApplicationReader registers them
        NdActionHelper.register(ActionNames.toCoinDetail, ToCoinDetailNdAction.class);
        NdActionHelper.register(ActionNames.toCoinPackDetail, ToCoinPackDetailNdAction.class);
        NdActionHelper.register(ActionNames.readMsg, ReadMsgNdAction.class);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void userTabShowsTheServersUserAndOpensSettingsAndRecharge() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        TextView name = activity.findViewById(R.id.name);

        // Only the name is waited for. The fields below are read right after, so they must be set
        // from the same /user/info answer.
        idleUntil(() -> "Reader".equals(name.getText().toString()));
        assertEquals("reader100001", ((TextView) activity.findViewById(R.id.account)).getText().toString());
        // money 40 and giftMoney 15 are shown as bare numbers.
        assertEquals("40", ((TextView) activity.findViewById(R.id.money)).getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.gift_money)).getText().toString());
        // isVip true makes the vip rows visible, and the sub title shows MonthCardExpireTime
        // exactly as sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_group).getVisibility());
        assertEquals("Valid until 2027-01-01", ((TextView) activity.findViewById(R.id.vip_sub_title)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.credit)).getText().toString());
        activity.findViewById(R.id.model_vip).performClick();
        // getNextStartedActivity removes the intent it returns, so each later click is checked
        // against its own intent.
        assertEquals(ChangXiangActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.setting_view).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        activity.findViewById(R.id.recharge_tv).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        activity.findViewById(R.id.my_exchange_rl).performClick();
        assertEquals(ExchangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no credit action in the user's bonus links: the credit center opens on its own screen
        activity.findViewById(R.id.credit_ll).performClick();
        // The credit center is started as a fragment class in the frag_key extra, not as an
        // activity of its own.
        assertEquals(CreditCenterFragment.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("frag_key"));
    }

    @Test
    public void theTabShownAgainShowsTheServersNewFigures() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MyFragment tab = new MyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView creditView = activity.findViewById(R.id.credit);
        idleUntil(() -> "30".equals(creditView.getText().toString()));

        // spent in the credit shop while another tab is shown, then back to this tab (MainActivity's hide and show)
        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        credit = 5;
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        idleUntil(() -> "5".equals(creditView.getText().toString()));
    }

    @Test
    public void serverButtonsShowTheUnreadBadgeAndRunTheirLinks() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        RecyclerView btns = activity.findViewById(R.id.btns);

        // BUTTONS holds three buttons, so three children are expected.
        idleUntil(() -> btns.getChildCount() == 3);
        // An unread count of 150 is shown as 99, so the badge caps at 99.
        assertEquals("99", ((TextView) btns.getChildAt(0).findViewById(R.id.contact_count)).getText().toString());
        // The btnType 2 links show no badge.
        assertEquals(View.GONE, btns.getChildAt(1).findViewById(R.id.contact_count).getVisibility());
        btns.getChildAt(0).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        btns.getChildAt(1).performClick();
        assertEquals(PaymentRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        btns.getChildAt(2).performClick();
        // The coin bundle screen is started for result, so it is read from the for-result queue.
        assertEquals(CoinBundleActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
