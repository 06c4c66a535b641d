package com.tormelin.commonlib.db.execute;

import java.util.List;

import com.tormelin.commonlib.db.entry.TalkEntry;

/**
 * The chat messages of one user (opened with that user's id), kept in that user's
 * {@link DbExecutor} store: one list of entries, each naming its peer by uid. Queries answer on
 * the main thread.
 */
public class TalkDbHelper {
    private final DbExecutor db;

    public TalkDbHelper(String userId) {
        db = new DbExecutor(userId);
    }

    public void countMessages(TalkEntry peer, DbCallback<Integer> callback) {
        db.countTalks(peer.uid, callback);
    }

    public void delete(TalkEntry entry, DbCallback<Integer> callback) {
        db.deleteTalkEntry(entry, callback);
    }

    public void deleteConversation(TalkEntry peer) {
        db.deleteTalk(peer.uid, null);
    }

    public void insert(TalkEntry entry) {
        db.insertTalks(null, entry);
    }

    public void insertAll(DbCallback<Integer> callback, TalkEntry... entries) {
        db.insertTalks(callback, entries);
    }

    public void queryAllTalks(DbCallback<List<TalkEntry>> callback) {
        db.queryTalks(callback);
    }

    /** The newest count entries with the peer, newest first. */
    public void queryLatest(TalkEntry peer, int count, DbCallback<List<TalkEntry>> callback) {
        db.queryTalks(peer.uid, 0, count, callback);
    }

    /** The newest limit entries with the peer, newest first. */
    public void queryMessages(TalkEntry peer, int limit, DbCallback<List<TalkEntry>> callback) {
        db.queryTalks(peer.uid, 0, limit, callback);
    }

    public void update(TalkEntry entry) {
        db.updateTalk(entry);
    }

    public void markAllRead(TalkEntry peer) {
        db.markTalksRead(peer.uid);
    }
}
