package com.tormelin.reader.message;

import com.tormelin.commonlib.db.entry.TalkEntry;

import java.util.Collections;
import java.util.List;

/**
 * Chat helpers: the uids of the official and customer service accounts, the time format of
 * message times, and the display order of messages.
 */
public class ChatUtils {
    public static final String CUSTOMER_SERVICE_UID = ChatConstants.SERVICE_UID;
    public static final String OFFICIAL_UID = ChatConstants.SERVICE_UID;
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Sorts the messages newest first (by ts_long, then by msgId): index 0 is the latest message,
     * the last index the oldest loaded one.
     */
    public static void sortMessages(List<TalkEntry> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, (a, b) -> a.ts_long != b.ts_long
                ? Long.compare(b.ts_long, a.ts_long) : Integer.compare(order(b), order(a)));
    }

    /** An entry not stored yet (no msgId) is the newest of its second. */
    private static int order(TalkEntry entry) {
        return entry.msgId > 0 ? entry.msgId : Integer.MAX_VALUE;
    }
}
