/*
 * Drives the book detail activity against a MockWebServer whose dispatcher picks a reply by the
 * action id in the request path and records every path in actions. Each test builds the activity
 * with a book id extra and waits with idleUntil for the view, toast or started intent it expects.
 * It then taps buttons and checks the intents and the recorded paths. The detail reply reads the
 * isMulti field, so a test sets it before building the activity to show the batch buy entry. Book
 * id 9999 gets an error reply instead of the book.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import host.TestBackend;

/**
 * The book detail screen fed from the backend (action 40026 in the stand-in's shape): it shows the
 * book, "add to shelf" sends 9072 and marks the book as on the shelf, and "read" loads the chapter
 * list (1007), downloads the chapter and opens the reader on it; the book's add-chapters team row
 * opens the chapter reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookDetail2ActivityTest {
    /**
     * Created fresh for each test in setUp and shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Paths are added on the server's dispatch thread and streamed on the test thread, which a
     * copy-on-write list allows without locking.
     */
    private final List<String> actions = new CopyOnWriteArrayList<>();
    /** The detail's isMulti (1: the batch buy entry shows). */
    private volatile int isMulti = 0;

    /**
     * Requires "&" or the end of the path right after the id, so 1007 does not match
     * actionid=10071&; contains("actionid=1007&") and endsWith("actionid=1007") both fail on it.
     */
    private static boolean isAction(String path, int action) {
        return path.contains("actionid=" + action + "&") || path.endsWith("actionid=" + action);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Branch order matters: the 9999 check must come before the general 40026 branch, which
        // would otherwise return the book for any id.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                actions.add(path);
                if (isAction(path, 40026) && path.contains("BookId=9999")) {
                    // A StatusCode other than 10000, with a Description that the last test expects
                    // to see as a toast.
                    return new MockResponse().setBody("{\"StatusCode\":10002,\"Description\":\"This book does not exist\",\"ResponseObject\":[]}");
                }
                if (isAction(path, 40026)) {
                    // isMulti is read when the request arrives, so a value set by a test before
                    // the activity is built lands in this JSON; chapterId 50021 is the reading
                    // position that the batch buy request later carries.
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"book\":{\"bookId\":\"5002\",\"name\":\"Ember Crown\","
                            + "\"author\":\"Tomas Reyes\",\"introduce\":\"A crown that will not cool.\",\"category\":\"Fantasy\",\"score\":\"9.1\","
                            + "\"latestChapter\":\"Chapter 2\",\"latestChapterIndex\":1,\"index\":0,\"chapterId\":\"50021\",\"isMulti\":" + isMulti + ",\"bookShareLink\":\"http://s\"},\"name\":\"Ember Crown\","
                            + "\"commentList\":[],\"commentCount\":0,\"fansBar\":{\"RewardUrl\":\"\",\"topFansRank\":[]},"
                            + "\"teamAddMores\":{\"headImgList\":[],\"author\":\"Tomas Reyes\",\"remainingTime\":600,"
                            + "\"teamAddMoreTip\":\"0 reader(s) asked Tomas Reyes for more chapters\"}}]}");
                }
                if (isAction(path, 1007)) {
                    // normalBaseUrl is this server's /chapter/ path, so a chapter url such as
                    // 5002/50021 joined to it becomes /chapter/5002/50021, the path the first test
                    // looks for in actions.
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"" + server.url("/chapter/")
                            + "\",\"pandanotes\":[{\"id\":\"50021\",\"name\":\"Chapter 1\",\"chapterIndex\":0,\"isFree\":true,\"lockType\":0,"
                            + "\"url\":\"5002/50021\"},{\"id\":\"50022\",\"name\":\"Chapter 2\",\"chapterIndex\":1,\"isFree\":true,\"lockType\":0,"
                            + "\"url\":\"5002/50022\"}],\"pageIndex\":1,\"pageSize\":100,\"totalNum\":2}");
                }
                if (isAction(path, 10112)) {                                     // two offers of the chapters from 50021 on
                    // The format arguments are count, coin, value and chapternum: the first offer
                    // is 1 chapter for 15 coins, and the second is 2 chapters for 27 coins with
                    // href chapternum=2, which the batch buy test picks and checks.
                    String offer = "{\"name\":\"Next %d chapters\",\"coin\":\"%d\",\"value\":\"%d\",\"href\":\"" + server.url("/api.aspx") + "?actionid=10113&chapternum=%d\"}";
                    return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"title\":\"Unlock chapters\",\"usercoins\":40,\"giftmoney\":0,\"items\":["
                            + String.format(offer, 1, 15, 1, 1) + "," + String.format(offer, 2, 27, 2, 2) + "]}]}");
                }
                if (isAction(path, 10113)) {
                    // The download url points back at the /chapter/ branch below.
                    return new MockResponse().setBody("{\"resultState\":10000,\"errMsg\":\"Unlocked 2 chapters\",\"downloadUrl\":\"" + server.url("/chapter/5002/50023") + "\"}");
                }
                if (path.startsWith("/chapter/")) {
                    return new MockResponse().setBody("The forge was cold that morning.");
                }
                // Every other action, including the 9072 shelf request, gets an empty success.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        // Both static handlers are bound to the Robolectric main looper, so work posted through
        // them runs when the test idles that looper.
        MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        AppEnv.mainHandler = MainThreadHelper.mainHandler;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static base URL before the server stops, so the value does not outlive this
        // test.
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void detailShowsTheBookAddsItToTheShelfAndOpensTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetail2Activity.class)
                .putExtra(BookDetail2Activity.EXTRA_BOOK_ID, "5002");
        BookDetail2Activity activity = Robolectric.buildActivity(BookDetail2Activity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.book_name);
        // The name appears only after the detail reply comes back from the server thread, so the
        // test waits on the condition instead of asserting at once.
        idleUntil(() -> "Ember Crown".equals(name.getText().toString()));
        assertEquals("Category: Fantasy", ((TextView) activity.findViewById(R.id.classify)).getText().toString());

        activity.findViewById(R.id.add_shelf_im).performClick();
        // An alpha other than 1 is the sign this test uses that the shelf button has changed to
        // its added state.
        idleUntil(() -> activity.findViewById(R.id.add_shelf_im).getAlpha() != 1f);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast's view is a group whose first child holds the message text.
        TextView added = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.lay_shelf_added), added.getText().toString());
        // The shelf request is found among the recorded paths by action 9072 together with this
        // book's id.
        assertTrue(actions.stream().anyMatch(p -> isAction(p, 9072) && p.contains("BookId=5002")));
        // After the book is added, the read button shows the pay library's continue-read string.
        assertEquals(activity.getString(com.fenberen.pay.base.R.string.continue_read),
                ((TextView) activity.findViewById(R.id.read_now_tv)).getText().toString());

        activity.findViewById(R.id.read_now_tv).performClick();
        // Reading fetches 1007 and the chapter before the reader starts, so the test waits for a
        // queued intent; peek leaves it in place for getNextStartedActivity.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("5002", reader.getStringExtra(TextViewerActivity.EXTRA_BOOK_ID));
        // The first chapter's path shows that it was downloaded from the url built off
        // normalBaseUrl.
        assertTrue(actions.contains("/chapter/5002/50021"));
    }

    /** The book's add-chapters team shows as a row that opens the chapter reward for the book. */
    @Test
    public void addChapterRewardRowOpensTheRewardForTheBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetail2Activity.class)
                .putExtra(BookDetail2Activity.EXTRA_BOOK_ID, "5002");
        BookDetail2Activity activity = Robolectric.buildActivity(BookDetail2Activity.class, intent).setup().get();
        // The reward row exists only once the detail has arrived, so the test waits for its title
        // view before reading it.
        idleUntil(() -> activity.findViewById(R.id.reward_title) != null);
        assertEquals("0 reader(s) asked Tomas Reyes for more chapters",
                ((TextView) activity.findViewById(R.id.reward_title)).getText().toString());

        // The reward screen is started for a result, so the test reads the for-result queue and
        // checks the "bookId" extra and the request code.
        activity.findViewById(R.id.add_chapter_reward_group).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult reward = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RewardChapterActivity.class.getName(), reward.intent.getComponent().getClassName());
        assertEquals("5002", reward.intent.getStringExtra("bookId"));
        assertEquals(RewardChapterActivity.rewardRequestCode, reward.requestCode);
    }

    /** The batch buy entry (isMulti 1) shows the offers from the reading position; buying one sends its href for the book and chapter, then the reader opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batchBuyOfferIsBoughtAndTheReaderOpens() throws Exception {
        // Set before the activity is built, so the first 40026 reply already carries isMulti 1.
        isMulti = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetail2Activity.class)
                .putExtra(BookDetail2Activity.EXTRA_BOOK_ID, "5002");
        BookDetail2Activity activity = Robolectric.buildActivity(BookDetail2Activity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.batch_rl).getVisibility() == View.VISIBLE);
        // The title beside the batch buy entry, as the app's Reword transformer sets it
        ViewGroup bar = activity.findViewById(R.id.navigationBar);
        ((com.tormelin.common.view.NavigationBar) bar).setTitle(activity.getString(R.string.book_detail_title));
        // Runs the layout pass after the title change, so the positions read next are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] t = new int[2], b = new int[2];
        bar.getChildAt(1).getLocationInWindow(t);
        activity.findViewById(R.id.batch_rl).getLocationInWindow(b);
        // The title's right edge (x plus width) must not pass the batch entry's left x; for
        // example, a title at 40 that is 200 wide needs the entry at 240 or further right.
        assertTrue("title runs under Batch buy", t[0] + bar.getChildAt(1).getWidth() <= b[0]);

        activity.findViewById(R.id.batch_rl).performClick();
        // rewardPopup is read straight from the activity field and may still be null just after
        // the click.
        idleUntil(() -> activity.rewardPopup != null && activity.rewardPopup.isShowing());
        View popup = activity.rewardPopup.getContentView();
        GridView offers = popup.findViewById(R.id.batch_item_list);
        // Waits until both 10112 offers have filled the grid.
        idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 2);
        // Position 1 is the second offer, two chapters for 27 coins, which need_coin must then
        // show.
        offers.performItemClick(null, 1, 1);
        assertEquals("27", ((TextView) popup.findViewById(R.id.need_coin)).getText().toString());

        popup.findViewById(R.id.buy).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The purchase must use the chosen offer's href, chapternum=2, with the book id and the
        // chapter id 50021 from the detail's reading position added.
        assertTrue(actions.stream().anyMatch(p -> isAction(p, 10113) && p.contains("chapternum=2") && p.contains("BookId=5002") && p.contains("ChapterId=50021")));
        assertFalse(activity.rewardPopup.isShowing());
        assertEquals(TextViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookThatDoesNotExistEndsTheWaitWithTheServersWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetail2Activity.class)
                .putExtra(BookDetail2Activity.EXTRA_BOOK_ID, "9999");
        BookDetail2Activity activity = Robolectric.buildActivity(BookDetail2Activity.class, intent).setup().get();
        // The 9999 reply's Description must become the latest toast.
        idleUntil(() -> "This book does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // isWaiting being false means the error reply ended the loading state rather than leaving
        // it up.
        assertFalse(activity.isWaiting());
    }
}
