/*
 * Runs SearchFragment inside FragmentWrapperActivity against a MockWebServer. Its dispatcher
 * answers 9009 with one suggestion, 9007 with a module holding a search list, a top list and one
 * tag, and anything else with null. The test follows the page in order: the hot list loads, typed
 * text brings a suggestion, the IME search action shows the found book, and tapping that row
 * starts the book detail screen. setUp also fills the static context and handler holders, MMKV and
 * ARouter.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.activity.FragmentWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The search page: hot tags from 9007, a suggestion from 9009 while typing, the IME search action
 * lists the found books (9007 with a keyword), and a found book opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFragmentTest {
    /**
     * The one book used in both 9007 lists; its bookId 5001 is what the detail intent must carry.
     */
    private static final String BOOK = "{\"bookId\":\"5001\",\"name\":\"The Lighthouse Keeper\",\"author\":\"Mara Lind\","
            + "\"introduce\":\"A keeper finds a logbook.\",\"score\":\"8.7\"}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        ARouter.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String payload = "null";
                // Both checks use contains on the whole path; 9009 is tested first.
                if (path.contains("actionid=9009")) {
                    payload = "{\"searchData\":[{\"name\":\"The Lighthouse Keeper\",\"icon\":\"\"}]}";
                } else if (path.contains("actionid=9007")) {
                    // The same 9007 answer serves the page's first load and the keyword search, so
                    // the hot list and the found list both come from it.
                    payload = "{\"module\":{\"searchBookList\":{\"bookList\":[" + BOOK + "],\"name\":\"lighthouse\"},"
                            + "\"topBookList\":{\"bookList\":[" + BOOK + "],\"name\":\"Top\"},"
                            + "\"tagBookList\":[{\"url\":\"ndaction:tobookdetail(bookid=5001)\",\"name\":\"Ember Crown\"}]}}";
                }
                return new MockResponse().setBody("{\"StatusCode\":10000,\"Description\":\"\",\"ResponseObject\":[" + payload + "]}");
            }
        });
        server.start();
        host.TestBackend.use(server);
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    @Test
    public void typingSuggestsAndSearchingOpensTheFoundBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class);
        // The wrapper shows the fragment class named by frag_key.
        intent.putExtra("frag_key", SearchFragment.class);
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();

        ListView hot = activity.findViewById(R.id.hot_search_list);
        // The hot list is ready once it has an adapter with one entry.
        idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1);

        EditText searchEt = activity.findViewById(R.id.search_et);
        searchEt.setText("lighthouse");
        idleUntil(() -> {
            // The tips list is looked up again each round, since it may only exist once text has
            // been typed.
            ListView tips = activity.findViewById(R.id.search_tip_list);
            return tips != null && tips.getAdapter().getCount() == 1;
        });
        ListView tips = activity.findViewById(R.id.search_tip_list);
        // getView builds row 0 straight from the adapter, with no layout pass on the ListView.
        TextView tipText = tips.getAdapter().getView(0, null, tips).findViewById(R.id.text);
        assertEquals("The Lighthouse Keeper", tipText.getText().toString());

        // Fires the search action as the keyboard's search key would.
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.search_list);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = activity.findViewById(R.id.search_list);
        // A RecyclerView has no child views until it is measured and laid out, so this creates row
        // 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("Mara Lind", ((TextView) row.findViewById(R.id.author)).getText().toString());
        assertEquals("A keeper finds a logbook.", ((TextView) row.findViewById(R.id.introduce)).getText().toString());
        assertEquals("8.7", ((TextView) row.findViewById(R.id.score)).getText().toString());
        row.performClick();

        // The detail screen is started for result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookDetail2Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("5001", started.intent.getStringExtra(BookDetail2Activity.EXTRA_BOOK_ID));
    }
}
