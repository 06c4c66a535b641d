package com.tormelin.commonlib.db.execute;

import java.util.List;

import com.tormelin.commonlib.db.entry.TalkEntry;

public class DbExecutor {
    public String deleteTalk(String p0, DbCallback<Integer> p1) { return null; }
    public static void getInstance() { }
    public String queryTalks(DbCallback<List<TalkEntry>> p0) { return null; }
}
