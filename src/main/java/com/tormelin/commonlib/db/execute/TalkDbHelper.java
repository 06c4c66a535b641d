package com.tormelin.commonlib.db.execute;

import java.util.List;

import com.tormelin.commonlib.db.entry.TalkEntry;

public class TalkDbHelper {
    public void countMessages(TalkEntry p0, DbCallback<Integer> p1) { }
    public void delete(TalkEntry p0, Object p1) { }
    public void deleteConversation(TalkEntry p0) { }
    public void insert(TalkEntry p0) { }
    public void queryAllTalks(DbCallback<List<TalkEntry>> p0) { }
    public String queryLatest(TalkEntry p0, int p1, Object p2) { return null; }
    public String queryMessages(TalkEntry p0, int p1, DbCallback<List<TalkEntry>> p2) { return null; }
    public void update(TalkEntry p0) { }
}
