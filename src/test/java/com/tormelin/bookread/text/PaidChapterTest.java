/*
 * Drives the reader activity under Robolectric against a MockWebServer whose dispatcher acts as
 * the book's server. It answers the chapter list, the pay panel query, the buy call and chapter
 * downloads, and records every request path. The dispatcher reads the test's fields on each
 * request, so a test sets balance, wholeBook, watchAd or listGate before opening the reader.
 * Chapters bought through the buy call are afterwards served as text and listed as unlocked. Each
 * test opens TextViewerActivity with intent extras and then waits with idleUntil on views or on
 * the current TextPage.
 */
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
import com.tormelin.advertise.AdvertiseAttachActivity;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.ndaction.RequestAdvertiseNdAction;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import java.util.ArrayList;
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
    /**
     * Started in setUp and shut down in tearDown; JUnit builds a new instance for each test, so
     * each test has its own server and its own field values.
     */
    private MockWebServer server;
    /**
     * Every request path in arrival order; the dispatcher thread writes it while the test thread
     * reads it, hence the copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Chapter ids bought through the buy call; a concurrent set because the dispatcher adds to it
     * while list and download requests read it.
     */
    private final java.util.Set<String> bought = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Coin balance the pay panel reply reports; at 20 or more the chapter counts as affordable,
     * below 20 the reply carries the top-up lines. Volatile so a value a test sets is seen on the
     * dispatcher thread.
     */
    private volatile int balance = 40;
    /** 20018 offers the whole book too. */
    private volatile boolean wholeBook;
    /** 20018 offers the single watch-ad part (adShowType 1) too. */
    private volatile boolean watchAd;
    /** Holds the chapter list (1007) back until the test opens it. */
    private volatile java.util.concurrent.CountDownLatch listGate;

    /**
     * Builds one chapter-list entry priced at 20 coins whose lock fields follow bought:
     * locked("50013", "Chapter 3 A Visitor", 1) gives lockType 1 and hasBuy false until 50013 is
     * bought, then lockType 0 and hasBuy true. It runs on every list request, so a later list
     * reflects purchases.
     */
    private String locked(String id, String name, int index) {
        boolean open = bought.contains(id);
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"chapterIndex\":" + index + ",\"isFree\":false,\"coin\":\"20\",\"lockType\":"
                + (open ? 0 : 1) + ",\"hasBuy\":" + open + ",\"url\":\"5001/" + id + "\"}";
    }

    /** Opens the book at its locked chapter 3 and waits for the pay panel's unlock button. */
    private static TextViewerActivity openLockedChapter() throws Exception {
        // Chapter index 1 is the second list entry, 50013, the first locked chapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // The shown unlock button is the test's sign that the pay panel is up.
        idleUntil(() -> activity.findViewById(R.id.unlock) != null && activity.findViewById(R.id.unlock).isShown());
        return activity;
    }

    /**
     * Matches the action id only as a whole query value, followed by & or ending the path:
     * "actionid=1007&x=1" and a path ending in "actionid=1007" match 1007, while "actionid=10070&"
     * does not.
     */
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
                // Recorded before any branch, so requests that get the fallback or wait at the
                // gate are still counted.
                requests.add(path);
                if (isAction(path, 1007)) {
                    try {
                        // With a gate set, the list reply waits on the server thread until the
                        // test counts the latch down or 10 seconds pass; with no gate it is
                        // answered at once.
                        if (listGate != null) listGate.await(10, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and answers the list anyway.
                        Thread.currentThread().interrupt();
                    }
                    // Both base urls point back at this server: downloads come in under /chapter/,
                    // and the buy url carries actionid=20002, so isAction routes purchases to the
                    // 20002 branch below.
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"" + server.url("/chapter/")
                            + "\",\"vipBaseUrl\":\"" + server.url("/buy?actionid=20002") + "\",\"pandanotes\":["
                            + "{\"id\":\"50011\",\"name\":\"Chapter 1\",\"chapterIndex\":0,\"isFree\":true,\"coin\":\"0\",\"lockType\":0,\"url\":\"5001/50011\"},"
                            + locked("50013", "Chapter 3 A Visitor", 1) + "," + locked("50014", "Chapter 4 The Missing Page", 2)
                            + "],\"pageIndex\":1,\"pageSize\":100,\"totalNum\":3}");
                }
                if (isAction(path, 20018)) {
                    // isMoneyEnough is balance >= 20: the default 40 is enough, while 5 is not and
                    // adds the forAmountNotEnough lines. The whole-book and watch-ad parts are
                    // appended only when their flags are set.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"status\":0,\"message\":\"Chapter 3 A Visitor: 20 coins\","
                            + "\"need\":20,\"money\":" + balance + ",\"giftMoney\":0,\"isMoneyEnough\":" + (balance >= 20)
                            + (balance >= 20 ? "" : ",\"forAmountNotEnough\":{\"separator\":\"Not enough coins\",\"fewLines\":\"Top up to read on.\"}")
                            + (wholeBook ? ",\"isWholeBookBuy\":true,\"wholeBookBuyInfo\":{\"price\":\"40\",\"description\":\"Buy all locked chapters\"}" : "")
                            + (watchAd ? ",\"admobAdNew\":{\"adShowType\":1,\"titleFirstLine\":\"Watch an ad to unlock\",\"ndactionLink\":"
                                    + "\"ndaction:requestadvertise(advertise=103|3|chapter_unit&afterViewObtainType=4&placementid=chapter_pay)\"}" : "") + "}]}");
                }
                if (isAction(path, 20002)) {
                    // Takes the digits after ChapterId= from the path, e.g. 50013; if no
                    // ChapterId= appears, the pattern does not match and the whole path is kept.
                    String id = path.replaceAll(".*ChapterId=(\\d+).*", "$1");
                    // From now on the list reports this chapter as bought and its download returns
                    // text.
                    bought.add(id);
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"Unlocked: -20 coins\",\"money\":35,\"giftMoney\":0,"
                            + "\"downloadUrl\":\"" + server.url("/chapter/5001/" + id) + "\"}");
                }
                // Every chapter id begins with 5001, so this prefix catches all chapter downloads
                // of book 5001.
                if (path.startsWith("/chapter/5001/5001")) {
                    String id = path.substring("/chapter/5001/".length());
                    // The free chapter 50011 and bought chapters get the text; any other chapter
                    // gets a 403 with resultState 10012.
                    return id.equals("50011") || bought.contains(id) ? new MockResponse().setBody("A man rowed in from the mainland.\n")
                            : new MockResponse().setResponseCode(403).setBody("{\"resultState\":10012}");
                }
                // Any other action gets an empty success reply.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // App posts go to Robolectric's main looper, which idleUntil and the shadow looper calls
        // run.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
        AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
    }

    @After
    public void tearDown() throws Exception {
        // Resets static state that outlives the test instance, namely the request base url and
        // AdvertiseFactory's group field, so later tests do not see it.
        ServerRequestParams.setBaseUrl("");
        ReflectionHelpers.setStaticField(AdvertiseFactory.class, "group", null);
        server.shutdown();
    }

    @Test
    public void lockedChapterShowsItsPayPanelAndReadsOnceBoughtWithCoins() throws Exception {
        TextViewerActivity activity = openLockedChapter();
        // 40 is the money field of the pay panel reply at the default balance.
        assertEquals("40", ((TextView) activity.findViewById(R.id.coins)).getText().toString());
        // The text is the reply's message field as sent.
        assertEquals("Chapter 3 A Visitor: 20 coins", ((TextView) activity.findViewById(R.id.msg_unlock)).getText().toString());

        View unlock = activity.findViewById(R.id.unlock);
        // The wait after the click ends when the current page's chapter file is 50013.txt, the
        // chapter being bought.
        unlock.performClick();
        idleUntil(() -> {
            TextPage page = activity.getCurrentPage();
            return page != null && page.getChapterInfo() != null && page.getChapterInfo().filePath.endsWith("50013.txt");
        });
        // The buy request must carry the book id.
        assertTrue(requests.stream().anyMatch(p -> isAction(p, 20002) && p.contains("BookId=5001")));
        // A preview page here would mean the chapter still shows as locked.
        assertTrue(!activity.getCurrentPage().getChapterInfo().hasPreview());
    }

    /** Opened from a downloaded chapter file, as the shelf opens it, before the chapter list (1007) is here: the next chapter follows the page once the list arrives. */
    @Test
    public void nextChapterFollowsOnceTheListArrivesAfterTheFirstPage() throws Exception {
        // A latch of one holds the 1007 reply until countDown below, so the first page is laid out
        // before any chapter list exists.
        listGate = new java.util.concurrent.CountDownLatch(1);
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "download/5001");
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, "Chapter 1.txt");
        java.nio.file.Files.write(file.toPath(), "The lamp turned all night.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_NAME, "Chapter 1");
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // A page exists while the list reply is still held.
        idleUntil(() -> activity.getCurrentPage() != null);
        listGate.countDown();
        // chapterIndex 1 is 50013, the entry after the free chapter.
        idleUntil(() -> activity.getCurrentPage().nextPage != null && activity.getCurrentPage().nextPage.getChapterInfo().chapterIndex == 1);
    }

    /** A locked chapter picked in the chapter drawer shows its pay panel (20018) in the reader. */
    @Test
    public void lockedChapterPickedInTheDrawerShowsItsPayPanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper");
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // With no chapter index extra, the reader starts at the free chapter 50011.
        idleUntil(() -> activity.getCurrentPage() != null && activity.getCurrentPage().getChapterInfo().filePath.endsWith("50011.txt"));
        activity.findViewById(R.id.text_menu_item_1).performClick();
        // the drawer slides open as it is drawn
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        // Each pass draws the whole window, which moves the drawer on, until its list holds the
        // three chapters of the 1007 reply.
        idleUntil(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            android.widget.ListView l = activity.findViewById(R.id.chapter_list);
            return l != null && l.getCount() == 3;
        });
        android.widget.ListView list = activity.findViewById(R.id.chapter_list);
        // Position 1 is Chapter 3 A Visitor; getView builds a row to pass as the clicked view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The picked locked chapter shows as a preview page.
        idleUntil(() -> activity.getCurrentPage().getChapterInfo().chapterIndex == 1 && activity.getCurrentPage().getChapterInfo().hasPreview());
    }

    /**
     * A chapter unlocked with the pay panel's auto-unlock box ticked records the book for auto-buy: the
     * book's next locked chapter is bought on arrival, without its panel (one 20002 for it).
     */
    @Test
    public void unlockWithTheBoxTickedBuysTheNextLockedChapterOnArrival() throws Exception {
        TextViewerActivity activity = openLockedChapter();
        // The auto-unlock box starts ticked, and the rest of the test depends on that.
        assertTrue(activity.findViewById(R.id.img_check_hint).isSelected());
        activity.findViewById(R.id.unlock).performClick();
        // Waits for the bought chapter and for its next page, 50014, which loads as a locked
        // preview.
        idleUntil(() -> {
            TextPage page = activity.getCurrentPage();
            return page != null && page.getChapterInfo().filePath.endsWith("50013.txt") && page.nextPage != null
                    && page.nextPage.getChapterInfo().hasPreview();
        });
        View text = activity.findViewById(R.id.text_draw);
        long t = android.os.SystemClock.uptimeMillis();
        // A tap at 90% of the width and half the height, with the down and up 50 ms apart, turns
        // forward.
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, text.getWidth() * 0.9f, text.getHeight() * 0.5f, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, text.getWidth() * 0.9f, text.getHeight() * 0.5f, 0));
        idleUntil(() -> {
            TextPage page = activity.getCurrentPage();
            return page != null && page.getChapterInfo() != null && page.getChapterInfo().filePath.endsWith("50014.txt");
        });
        // Exactly one buy for 50014, made on arrival with no click.
        assertEquals(1, requests.stream().filter(p -> isAction(p, 20002) && p.contains("ChapterId=50014")).count());
    }

    @Test
    public void tooFewCoinsShowTheTopUpPartInsteadOfTheUnlockButton() throws Exception {
        // Below the 20-coin price, so the reply sends isMoneyEnough false and adds the top-up
        // lines.
        balance = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // Waits on the top-up part's more view, because in this case the unlock button is not
        // shown.
        idleUntil(() -> activity.findViewById(R.id.more) != null && activity.findViewById(R.id.more).isShown());
        // title carries fewLines and unlock_hint carries the separator from forAmountNotEnough.
        assertEquals("Top up to read on.", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Not enough coins", ((TextView) activity.findViewById(R.id.unlock_hint)).getText().toString());
        assertTrue(!activity.findViewById(R.id.unlock).isShown());
    }

    /** Opened at the locked chapter (as the shelf reopens a book read up to it), one swipe back turns to the chapter before. */
    @Test
    public void lockedChapterOpenedFirstTurnsBackToTheChapterBefore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_CHAPTER_INDEX, 1);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.unlock) != null && activity.findViewById(R.id.unlock).isShown());
        View text = activity.findViewById(R.id.text_draw);
        // One second of looper time lets the first page settle before the swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A left-to-right swipe from 20% to 80% of the width near the top of the page.
        touch(text, 0.2f, 0.8f, text.getHeight() * 0.2f);
        // chapterIndex 0 is the free chapter before the locked one.
        idleUntil(() -> activity.getCurrentPage().getChapterInfo().chapterIndex == 0);
    }

    /** Touches the page at y from x0 to x1 (fractions of its width): a tap when they are equal, else a swipe. */
    private static void touch(View text, float x0, float x1, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        float w = text.getWidth();
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * x0, y, 0));
        // Only a swipe gets moves: five steps, 10 ms apart and evenly spaced, so from 0.2 to 0.8
        // they fall at 0.32, 0.44, 0.56, 0.68 and 0.8 of the width. A tap sends only down and up.
        for (int i = 1; x0 != x1 && i <= 5; i++) {
            text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, w * (x0 + (x1 - x0) * i / 5), y, 0));
        }
        // The up comes 100 ms after the down, after the last move at 50 ms.
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, w * x1, y, 0));
    }

    /**
     * A swipe across the pay panel's whole-book offer turns the page back to the chapter before; the offer (40122) is not opened.
     * A forward swipe first turns nowhere (nothing follows the locked chapter's pay page), so one swipe back still does.
     */
    @Test
    public void swipeOverThePayPanelTurnsThePage() throws Exception {
        // The 20018 reply now includes the whole-book offer priced at 40.
        wholeBook = true;
        // Registers the whole-book purchase action, so a tap on the offer would be handled; the
        // final assertion checks that no 40122 request went out.
        NdActionHelper.register(ActionNames.openWholeBookPurchaseAlert,
                com.tormelin.reader.ndaction.OpenWholeBookPurchaseAlertNdAction.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_BOOK_ID, "5001")
                .putExtra(TextViewerActivity.EXTRA_BOOK_NAME, "The Lighthouse Keeper");
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        idleUntil(() -> activity.getCurrentPage() != null && activity.getCurrentPage().getChapterInfo().filePath.endsWith("50011.txt"));
        View text = activity.findViewById(R.id.text_draw);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the first page has settled
        // taps on the right turn on to the locked chapter's pay panel
        idleUntil(() -> {
            // Stops once the pay page is current; otherwise taps on the right again and lets
            // idleUntil retry.
            if (activity.getCurrentPage().getChapterInfo().chapterIndex == 1) return true;
            touch(text, 0.9f, 0.9f, text.getHeight() * 0.5f);
            return false;
        });
        // the panel's whole-book offer is on the page (the panel's views are drawn into the page)
        idleUntil(() -> activity.findViewById(R.id.coin) != null && "40".equals(((TextView) activity.findViewById(R.id.coin)).getText().toString()));
        // the turn ends as the page is drawn: the panel's views, hidden by the touch, are shown again
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return activity.findViewById(R.id.unlock).isShown();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // past the 250 ms between downs

        // across the middle of the offer where the page draws it (the page starts at the content top)
        View offer = (View) activity.findViewById(R.id.coin).getParent();
        int[] at = new int[2], page = new int[2];
        offer.getLocationInWindow(at);
        text.getLocationInWindow(page);
        // Maps the offer's middle into the page view's touch coordinates: content top, plus the
        // offer's window y minus the page view's window y, plus half the offer's height. With a
        // content top of 40, the offer at 300, the page view at 100 and an offer 60 tall, y = 40 +
        // 200 + 30 = 270.
        float y = com.tormelin.bookread.common.PageTurnHelper.getContentRect().top + at[1] - page[1] + offer.getHeight() / 2f;
        // Right-to-left swipe across the offer, from 80% to 20% of the width.
        touch(text, 0.8f, 0.2f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Left-to-right swipe back over the same row.
        touch(text, 0.2f, 0.8f, y);
        idleUntil(() -> activity.getCurrentPage().getChapterInfo().chapterIndex == 0);
        assertTrue(requests.stream().noneMatch(p -> isAction(p, 40122)));
    }

    /** The single watch-ad part's ad, once rewarded and committed (5205), has the page ask the chapter's price again (20018). */
    @Test
    public void rewardedWatchAdAsksThePayPanelAgain() throws Exception {
        // The 20018 reply now includes the watch-ad part and its ndaction link.
        watchAd = true;
        // Registers the ndaction that the watch-ad link names, so clicking the part can run it.
        NdActionHelper.register(ActionNames.requestAdvertise,
                RequestAdvertiseNdAction.class);
        // Ad setup before the reader opens: storage init, ad unit type 2 and the app context.
        MmkvSpFactory.init(RuntimeEnvironment.getApplication());
        AdvertiseFactory.setAdUnitType(2);
        MainThreadHelper.appContext = RuntimeEnvironment.getApplication();
        TextViewerActivity activity = openLockedChapter();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Watch an ad to unlock", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the parent of the title view that shows the watch-ad text.
        for (View v : found) if (v.getId() == R.id.title) ((View) v.getParent()).performClick();
        // Five seconds of looper time for the ad request to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent host;
        // getNextStartedActivity hands out started intents one by one in order; the loop skips the
        // others until it reaches the ad host's intent.
        do {
            host = shadowOf(activity).getNextStartedActivity();
        } while (!AdvertiseAttachActivity.class.getName().equals(host.getComponent().getClassName()));
        // Robolectric only records started intents, so the ad host is built here from the recorded
        // one.
        ActivityController<AdvertiseAttachActivity> ad = Robolectric.buildActivity(AdvertiseAttachActivity.class, host).setup();
        idleUntil(() -> requests.stream().anyMatch(p -> isAction(p, 5205)));
        // Two 20018 requests: the one that built the first panel and the one sent again after the
        // reward.
        idleUntil(() -> requests.stream().filter(p -> isAction(p, 20018)).count() == 2);
        idleUntil(() -> ad.get().isFinishing());   // the ad has closed
    }
}
