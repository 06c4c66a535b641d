/*
 * Builds MessageViewModel objects for test users and checks them without a server. Sent texts go
 * straight into the live list, newest first, and isGapOverFiveMinutes compares an entry's time
 * text with a later one. The idle helper gives the store's worker time to finish its initial load
 * before texts are sent.
 */
package com.tormelin.reader.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.message.ChatConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The chat's view model: stored messages load newest first, a sent text is listed at once, and
 * the five-minute rule for time labels is strict.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageViewModelTest {

    private static TalkEntry entry(String uid) {
        TalkEntry entry = new TalkEntry();
        entry.uid = uid;
        return entry;
    }

    /**
     * A fixed 200 ms sleep followed by a single drain of the main looper. A result posted later
     * than that would be missed.
     */
    private static void idle() throws InterruptedException {
        // The store answers from its worker thread through the main looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentTextIsListedNewestFirst() throws Exception {
        MessageViewModel model = new MessageViewModel(entry("msg-user-1"), entry(ChatConstants.SERVICE_UID));
        // Lets the initial load run first, so the asserts see the list after the load rather than
        // racing it.
        idle();
        model.sendText("first");
        model.sendText("second");

        // There is no idle between sending and reading, so the two texts must already be in the
        // list.
        List<TalkEntry> list = model.getMessageList().getValue();
        assertEquals("second", list.get(0).msg);
        // A sent entry has ts2 set to one more than its ts_long.
        assertEquals(list.get(0).ts_long + 1, list.get(0).ts2);
        assertTrue(model.isCustomerService());
        assertFalse(model.isReadOnly());
    }

    @Test
    public void timeGapMustExceedFiveMinutes() {
        MessageViewModel model = new MessageViewModel(entry("msg-user-2"), entry("peer"));
        TalkEntry older = entry("peer");
        older.ts = "2026-12-16 10:00:00";

        // A gap of exactly five minutes, 10:00:00 to 10:05:00, gives false; one second more gives
        // true.
        assertFalse(model.isGapOverFiveMinutes(older, "2026-12-16 10:05:00"));
        assertTrue(model.isGapOverFiveMinutes(older, "2026-12-16 10:05:01"));
        // An entry with no ts set gives false even against a later time.
        assertFalse(model.isGapOverFiveMinutes(entry("peer"), "2026-12-16 10:05:01"));
    }
}
