/*
 * Saves a user through the shared DbExecutor and loads it back through a callback that records
 * whether it ran on the main looper. On an empty history, the last-read query answers with an
 * empty list and deleteTalk reports 0. Results are posted to the main looper, so await polls while
 * idling it.
 */
package com.tormelin.commonlib.db.execute;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.entry.UserEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbExecutorTest {

    /**
     * Polls up to 200 times, 10 ms at a time, for about two seconds. get(0) throws if nothing has
     * arrived.
     */
    private static <T> T await(List<T> box) throws InterruptedException {
        for (int i = 0; i < 200 && box.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return box.get(0);
    }

    @Test
    public void theSavedUserIsLoadedBackOnTheMainThread() throws Exception {
        UserEntry user = new UserEntry();
        user.userId = 9;
        user.nickName = "reader";
        user.signDate = "2026-12-15";
        // The save comes first on the same executor, and the load that follows is expected to see
        // it.
        DbExecutor.getInstance().saveUser(user);

        List<UserEntry> box = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        DbExecutor.getInstance().loadUser(data -> {
            // Records whether the callback runs on the main thread.
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            box.add(data);
        });
        UserEntry loaded = await(box);
        assertEquals("reader", loaded.nickName);
        assertEquals("2026-12-15", loaded.signDate);
        assertTrue(onMain.get(0));
    }

    @Test
    public void withoutReadingHistoryTheQueriesAnswerEmpty() throws Exception {
        List<List<ReadEntry>> box = new ArrayList<>();
        DbExecutor.getInstance().queryLastRead(box::add);
        assertTrue(await(box).isEmpty());
        List<Integer> deleted = new ArrayList<>();
        // A separate executor built with "9" deletes the talk "5", and its callback receives 0
        // because nothing is stored.
        new DbExecutor("9").deleteTalk("5", deleted::add);
        assertEquals(Integer.valueOf(0), await(deleted));
    }
}
