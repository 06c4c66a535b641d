/*
 * Tests the shelf manage screen, which another activity starts with a list of shelf books. A bare
 * AppCompatActivity plays the launcher. ShelfChangeActivity.start records its intent on that
 * activity's shadow, and the screen under test is built from that intent. One test checks that the
 * rows survive recreation and that a new start replaces them. The other picks a row, confirms the
 * delete and reads the server's recorded requests for the 9073 call. Before each test, a
 * MockWebServer is set up to give every request an empty success answer.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.TestBackend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The shelf's manage screen: a picked book is deleted (9073) once the shown confirmation is confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfChangeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // One empty success body serves every action, the delete included. The test only
                // checks what was sent.
                return new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[]}");
            }
        });
        server.start();
        TestBackend.use(server);
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
    }

    @After
    public void tearDown() throws Exception {
        ServerRequestParams.setBaseUrl("");
        server.shutdown();
    }

    /**
     * Only the id and name are set, the fields the assertions rely on.
     */
    private static ShelfDataWrapper book(String id, String name) {
        ShelfDataWrapper wrapper = new ShelfDataWrapper();
        wrapper.bookShelfData = new BookShelfData();
        wrapper.bookShelfData.BookId = id;
        wrapper.bookShelfData.Name = name;
        return wrapper;
    }

    /** A recreated screen (the device turned) still lists the handed rows; a new start lists its own. */
    @Test
    public void aRecreatedScreenStillListsTheBooks() {
        // Any started activity can launch the screen, since only its shadow's record of the next
        // started intent is used.
        AppCompatActivity shelf = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ShelfDataWrapper> shelves = new ArrayList<>();
        shelves.add(book("5002", "Ember Crown"));
        shelves.add(book("5001", "The Lighthouse Keeper"));
        ShelfChangeActivity.start(shelf, shelves);
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        // recreate() destroys and rebuilds the activity as a configuration change does. Both rows
        // must therefore come back after the rebuild.
        ShelfChangeActivity activity = Robolectric.buildActivity(ShelfChangeActivity.class, intent).setup().recreate().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.book_list)).getAdapter().getItemCount());

        // subList(0, 1) hands over only Ember Crown. The fresh build must show one row, not the
        // two from before.
        ShelfChangeActivity.start(shelf, shelves.subList(0, 1));
        activity = Robolectric.buildActivity(ShelfChangeActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.book_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPickedBookIsDeletedAfterTheShownConfirmation() throws Exception {
        AppCompatActivity shelf = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ShelfDataWrapper> shelves = new ArrayList<>();
        shelves.add(book("5002", "Ember Crown"));
        shelves.add(book("5001", "The Lighthouse Keeper"));
        ShelfChangeActivity.start(shelf, shelves);
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        ShelfChangeActivity activity = Robolectric.buildActivity(ShelfChangeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.book_list);
        // The list gets an explicit 1080-wide size and a layout, because rows exist only after
        // layout and getChildAt needs them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        TextView delBook = activity.findViewById(R.id.del_book);
        View delConfirm = activity.findViewById(R.id.del_confirm);
        assertEquals(activity.getString(R.string.lay_delete), delBook.getText().toString());
        // Before any book is picked, the delete label is disabled and the confirmation is hidden.
        assertFalse(delBook.isEnabled());
        assertFalse(delConfirm.isShown());

        // Row 1 is The Lighthouse Keeper, id 5001. The delete must therefore carry 5001, not 5002.
        list.getChildAt(1).findViewById(R.id.main_group).performClick();
        delBook.performClick();
        assertTrue(delConfirm.isShown());
        delConfirm.performClick();
        idleUntil(activity::isFinishing);

        String path = null;
        // Each recorded request is taken, waiting up to a second for each, and the last 9073 path
        // is kept. A null from takeRequest ends the loop once no more requests arrive.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().contains("actionid=9073&")) path = r.getPath();
        }
        // The 9073 path must exist and must name 5001. A delete that carries only 5002 fails here.
        assertTrue(path != null && path.contains("bookIds=5001"));
    }
}
