package com.tormelin.bookread.text;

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

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A locked chapter opened in the reader shows its pay panel (price and balance from action 20018);
 * the panel's unlock button buys it through the chapter list's vip url and the bought chapter reads; with
 * too few coins the panel shows the server's top-up lines instead of the unlock button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidChapterTest {
    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean bought;
    private volatile int balance = 40;

    private static boolean isAction(String path, int action) {
        return path.contains("actionid=" + action + "&") || path.endsWith("actionid=" + action);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                if (isAction(path, 1007)) {
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"" + server.url("/chapter/")
                            + "\",\"vipBaseUrl\":\"" + server.url("/buy?actionid=20002") + "\",\"pandanotes\":["
                            + "{\"id\":\"50011\",\"name\":\"Chapter 1\",\"chapterIndex\":0,\"isFree\":true,\"coin\":\"0\",\"lockType\":0,\"url\":\"5001/50011\"},"
                            + "{\"id\":\"50013\",\"name\":\"Chapter 3 A Visitor\",\"chapterIndex\":1,\"isFree\":false,\"coin\":\"20\",\"lockType\":" + (bought ? 0 : 1)
                            + ",\"hasBuy\":" + bought + ",\"url\":\"5001/50013\"}],\"pageIndex\":1,\"pageSize\":100,\"totalNum\":2}");
                }
                if (isAction(path, 20018)) {
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"status\":0,\"message\":\"Chapter 3 A Visitor: 20 coins\","
                            + "\"need\":20,\"money\":" + balance + ",\"giftMoney\":0,\"isMoneyEnough\":" + (balance >= 20)
                            + (balance >= 20 ? "" : ",\"forAmountNotEnough\":{\"separator\":\"Not enough coins\",\"fewLines\":\"Top up to read on.\"}") + "}]}");
                }
                if (isAction(path, 20002)) {
                    bought = path.contains("ChapterId=50013");
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"Unlocked: -20 coins\",\"money\":35,\"giftMoney\":0,"
                            + "\"downloadUrl\":\"" + server.url("/chapter/5001/50013") + "\"}");
                }
                if (path.startsWith("/chapter/5001/50013")) {
                    return bought ? new MockResponse().setBody("A man rowed in from the mainland.\n")
                            : new MockResponse().setResponseCode(403).setBody("{\"resultState\":10012}");
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
        AppEnv.init2(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void lockedChapterShowsItsPayPanelAndReadsOnceBoughtWithCoins() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.unlock) != null && activity.findViewById(R.id.unlock).isShown());
        assertEquals("40", ((TextView) activity.findViewById(R.id.coins)).getText().toString());
        assertEquals("Chapter 3 A Visitor: 20 coins", ((TextView) activity.findViewById(R.id.msg_unlock)).getText().toString());

        View unlock = activity.findViewById(R.id.unlock);
        unlock.performClick();
        idleUntil(() -> {
            TextPage page = activity.getCurrentPage();
            return page != null && page.getChapterInfo() != null && page.getChapterInfo().filePath.endsWith("50013.txt");
        });
        assertTrue(requests.stream().anyMatch(p -> isAction(p, 20002) && p.contains("BookId=5001")));
        assertTrue(!activity.getCurrentPage().getChapterInfo().hasPreview());
    }

    /** With auto-buy on (ReadSettings' auto-buy mode 1) the next chapter, a locked one, is bought as soon as the reader turns to it, without a tap on unlock. */
    @Test
    public void autoBuyBuysTheLockedChapterTurnedTo() throws Exception {
        com.tormelin.bookread.setting.ReadSettings.getInstance().setAutoBuyMode(1);
        // a book recorded by an unlock with the pay panel's box ticked is left out of auto-buy (ChapterLoadController)
        com.tormelin.common.BookPurchaseUtils.removePurchase("5001");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                    .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                    .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                    .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 0);
            TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
            idleUntil(() -> {
                TextPage page = activity.getCurrentPage();
                return page != null && page.nextPage != null && page.nextPage.getChapterInfo().hasPreview();
            });
            View text = activity.findViewById(R.id.text_draw);
            long t = android.os.SystemClock.uptimeMillis();
            text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, text.getWidth() * 0.9f, text.getHeight() * 0.5f, 0));
            text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, text.getWidth() * 0.9f, text.getHeight() * 0.5f, 0));
            idleUntil(() -> {
                TextPage page = activity.getCurrentPage();
                return page != null && page.getChapterInfo() != null && page.getChapterInfo().filePath.endsWith("50013.txt");
            });
            assertTrue(requests.stream().anyMatch(p -> isAction(p, 20002) && p.contains("ChapterId=50013")));
        } finally {
            com.tormelin.bookread.setting.ReadSettings.getInstance().setAutoBuyMode(0);
        }
    }

    @Test
    public void tooFewCoinsShowTheTopUpPartInsteadOfTheUnlockButton() throws Exception {
        balance = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.more) != null && activity.findViewById(R.id.more).isShown());
        assertEquals("Top up to read on.", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Not enough coins", ((TextView) activity.findViewById(R.id.unlock_hint)).getText().toString());
        assertTrue(!activity.findViewById(R.id.unlock).isShown());
    }
}
