/*
 * Keeps reading progress, one user record and chat entries in memory, in Store objects that every
 * DbExecutor opened with the same user id shares. saveUser, deleteByBookId, updateTalk,
 * markTalksRead, the synchronous queryAll and the id step of insertTalks act at once, under the
 * store's lock, on the caller's thread. Callback queries and the two talk deletions queue a Query
 * on the single worker thread instead; it runs under the same lock and its result is posted to the
 * main thread. Queued work therefore finishes in queue order, but an immediate write can land
 * before a query queued earlier has run.
 */
package com.tormelin.commonlib.db.execute;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.entry.UserEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's local records, kept for the life of the process: reading progress by book, the user,
 * and per user (an executor opened with the user id) the chat talks. Queries with a callback run
 * on one background thread in call order and answer on the main thread.
 */
public class DbExecutor {
    /**
     * Store key for a null user id and for getInstance, so those two share one store.
     */
    private static final String SHARED = "";
    /**
     * One Store per key for the life of the process; the constructor locks the map while it looks
     * up or adds a store.
     */
    private static final Map<String, Store> stores = new HashMap<>();
    /**
     * A single thread, so queued queries from every executor run one at a time in submit order.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Posts each callback to the main looper, whatever thread queued the query.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static DbExecutor instance;

    /**
     * Both lists keep insertion order; lastTalkId is the highest talk msgId stored or handed out
     * so far.
     */
    private static class Store {
        final List<ReadEntry> reads = new ArrayList<>();
        final List<TalkEntry> talks = new ArrayList<>();
        UserEntry user;
        int lastTalkId;
    }

    /**
     * Shared with every executor of the same key; each read or write of it locks on this object.
     */
    private final Store store;

    /**
     * A second executor with the same id finds the existing store instead of creating one, so both
     * see the same data.
     */
    public DbExecutor(String userId) {
        String key = userId == null ? SHARED : userId;
        synchronized (stores) {
            Store s = stores.get(key);
            if (s == null) {
                s = new Store();
                stores.put(key, s);
            }
            store = s;
        }
    }

    /**
     * Lazily creates the shared-key executor; synchronized so two threads cannot each create one.
     */
    public static synchronized DbExecutor getInstance() {
        if (instance == null) {
            instance = new DbExecutor(SHARED);
        }
        return instance;
    }

    public static DbExecutor getDb() {
        return getInstance();
    }

    private interface Query<T> {
        T run();
    }

    /**
     * Runs the query on the worker under the store lock, then posts the result, null included, to
     * the main thread; with a null callback the query still runs, so deletions still take effect.
     */
    private <T> void async(Query<T> query, DbCallback<T> callback) {
        worker.execute(() -> {
            T result;
            synchronized (store) {
                result = query.run();
            }
            if (callback != null) {
                mainHandler.post(() -> callback.onComplete(result));
            }
        });
    }

    /**
     * Linear search that answers the first match; TextUtils.equals lets a null bookId match an
     * entry whose bookId is null.
     */
    private ReadEntry find(String bookId) {
        for (ReadEntry entry : store.reads) {
            if (TextUtils.equals(entry.bookId, bookId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The caller must hold the store lock; the copy lets the result be used after the lock is
     * released.
     */
    private List<ReadEntry> latestFirst() {
        // Entries are kept in the order they were written.
        List<ReadEntry> list = new ArrayList<>(store.reads);
        Collections.reverse(list);
        return list;
    }

    // ---- reading progress ----

    public List<ReadEntry> queryAll() {
        // Runs on the caller's thread rather than the worker.
        synchronized (store) {
            return latestFirst();
        }
    }

    public void queryAll(DbCallback<List<ReadEntry>> callback) {
        async(this::latestFirst, callback);
    }

    public List<ReadEntry> queryReadHistory() {
        return queryAll();
    }

    /** The most recently read book first (an empty list when nothing was read). */
    public void queryLastRead(DbCallback<List<ReadEntry>> callback) {
        async(() -> {
            List<ReadEntry> all = latestFirst();
            // Keeps at most one entry, the last one stored, and answers the empty list as it is.
            return all.isEmpty() ? all : new ArrayList<>(all.subList(0, 1));
        }, callback);
    }

    public void queryByBookId(String bookId, DbCallback<ReadEntry> callback) {
        async(() -> find(bookId), callback);
    }

    public void findByBookId(String bookId, DbCallback<ReadEntry> callback) {
        queryByBookId(bookId, callback);
    }

    public void queryReadRecord(String bookId, DbCallback<ReadEntry> callback) {
        queryByBookId(bookId, callback);
    }

    /**
     * Removes only the first entry with this bookId; no match changes nothing.
     */
    public void deleteByBookId(String bookId) {
        synchronized (store) {
            ReadEntry entry = find(bookId);
            if (entry != null) {
                store.reads.remove(entry);
            }
        }
    }

    // ---- user ----

    public void saveUser(UserEntry entry) {
        synchronized (store) {
            // Stored by reference; a later call replaces it, and null clears it.
            store.user = entry;
        }
    }

    public void loadUser(DbCallback<UserEntry> callback) {
        // Answers null when no user was saved in this store.
        async(() -> store.user, callback);
    }

    // ---- talks ----

    /**
     * The conversations: one entry per peer (uid), its latest message, the one with the latest
     * conversation last. An entry without a name (one the user sent) takes the peer's name and head
     * from the conversation's latest entry that has one.
     */
    public void queryTalks(DbCallback<List<TalkEntry>> callback) {
        // First pass keeps, per uid, the entry that is later than all the others; on equal ts_long
        // and msgId the first one stored wins.
        async(() -> {
            Map<String, TalkEntry> latest = new HashMap<>();
            for (TalkEntry entry : store.talks) {
                TalkEntry last = latest.get(entry.uid);
                if (last == null || isLater(entry, last)) {
                    latest.put(entry.uid, entry);
                }
            }
            for (TalkEntry row : latest.values()) {
                TalkEntry named = null;
                for (TalkEntry entry : store.talks) {
                    if (TextUtils.equals(entry.uid, row.uid) && !TextUtils.isEmpty(entry.nickName)
                            && (named == null || isLater(entry, named))) {
                        named = entry;
                    }
                }
                // Writes into the stored row object itself, so the copied name and head stay on
                // that entry. Example: A (ts 5, name X) and B (ts 9, no name) for one uid give row
                // B, which takes X and A's headUrl.
                if (TextUtils.isEmpty(row.nickName) && named != null) {
                    row.nickName = named.nickName;
                    row.headUrl = named.headUrl;
                }
            }
            List<TalkEntry> list = new ArrayList<>(latest.values());
            // Ascending by isLater, so the conversation with the latest entry comes last.
            Collections.sort(list, (a, b) -> isLater(a, b) ? 1 : isLater(b, a) ? -1 : 0);
            return list;
        }, callback);
    }

    private static boolean isLater(TalkEntry a, TalkEntry b) {
        // A larger ts_long wins; on equal ts_long the larger msgId does, so ts 100 with msgId 3 is
        // later than ts 100 with msgId 2.
        return a.ts_long != b.ts_long ? a.ts_long > b.ts_long : a.msgId > b.msgId;
    }

    /** Stores the entries; one without an id (msgId 0 or less) gets the next one. Answers the count. */
    public void insertTalks(DbCallback<Integer> callback, TalkEntry... entries) {
        // Ids are assigned under the lock before this method returns, so callers can read msgId at
        // once. Example: lastTalkId 7 and entries with msgId 0, 12, 0 get 8, 12 and 13. Nothing
        // checks for duplicates, so the same entry inserted twice is stored twice.
        synchronized (store) {
            for (TalkEntry entry : entries) {
                if (entry.msgId <= 0) {
                    entry.msgId = ++store.lastTalkId;
                } else {
                    store.lastTalkId = Math.max(store.lastTalkId, entry.msgId);
                }
                store.talks.add(entry);
            }
        }
        // Only the count goes through the worker, posted after any queries queued earlier.
        async(() -> entries.length, callback);
    }

    /** The entries with the peer (uid), newest (largest ts_long) first, from offset, at most limit. */
    public void queryTalks(String uid, int offset, int limit, DbCallback<List<TalkEntry>> callback) {
        async(() -> {
            List<TalkEntry> list = new ArrayList<>();
            for (TalkEntry entry : store.talks) {
                if (TextUtils.equals(entry.uid, uid)) {
                    list.add(entry);
                }
            }
            // Newest first by ts_long, then by larger msgId.
            Collections.sort(list, (a, b) -> a.ts_long != b.ts_long
                    ? Long.compare(b.ts_long, a.ts_long) : Integer.compare(b.msgId, a.msgId));
            // Clamped: offset -3 becomes 0, offset 10 on 4 entries gives from 4 and an empty list,
            // and a negative limit also gives an empty list.
            int from = Math.min(Math.max(offset, 0), list.size());
            int to = Math.min(from + Math.max(limit, 0), list.size());
            return new ArrayList<>(list.subList(from, to));
        }, callback);
    }

    public void countTalks(String uid, DbCallback<Integer> callback) {
        async(() -> {
            int count = 0;
            for (TalkEntry entry : store.talks) {
                if (TextUtils.equals(entry.uid, uid)) {
                    count++;
                }
            }
            return count;
        }, callback);
    }

    /** Replaces the stored entry with the same msgId by this one. */
    public void updateTalk(TalkEntry entry) {
        synchronized (store) {
            for (int i = 0; i < store.talks.size(); i++) {
                // Matches the same object or the same msgId; only the first match is replaced, and
                // with no match nothing is stored.
                if (store.talks.get(i) == entry || store.talks.get(i).msgId == entry.msgId) {
                    store.talks.set(i, entry);
                    return;
                }
            }
        }
    }

    public void deleteTalkEntry(TalkEntry entry, DbCallback<Integer> callback) {
        async(() -> {
            // Removes only the first entry that is the same object or has the same msgId and
            // answers 1, or 0 when none matched.
            for (Iterator<TalkEntry> it = store.talks.iterator(); it.hasNext(); ) {
                TalkEntry e = it.next();
                if (e == entry || e.msgId == entry.msgId) {
                    it.remove();
                    return 1;
                }
            }
            return 0;
        }, callback);
    }

    public void markTalksRead(String uid) {
        synchronized (store) {
            for (TalkEntry entry : store.talks) {
                if (TextUtils.equals(entry.uid, uid)) {
                    // Changes the stored entries in place, at once, not through the worker.
                    entry.isRead = true;
                }
            }
        }
    }

    /** Deletes the talks with the given peer (uid); answers the number deleted. */
    public void deleteTalk(String talkId, DbCallback<Integer> callback) {
        // talkId is compared with each entry's uid, and every match is removed.
        async(() -> {
            int count = 0;
            for (Iterator<TalkEntry> it = store.talks.iterator(); it.hasNext(); ) {
                if (TextUtils.equals(it.next().uid, talkId)) {
                    it.remove();
                    count++;
                }
            }
            return count;
        }, callback);
    }
}
