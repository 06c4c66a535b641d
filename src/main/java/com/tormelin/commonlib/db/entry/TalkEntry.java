package com.tormelin.commonlib.db.entry;

public class TalkEntry {
    public String act;
    public String headFrameUrl;
    public String headUrl;
    public boolean isRead;
    public boolean isReply;
    public boolean isVip;
    public String msg;
    public int msgId;
    public int msgId_s;
    public String msgTrans;
    public String nickName;
    public int sendSuccess;
    public boolean showTime;
    public String ts;
    public int ts2;
    public String ts_long;
    public int type;
    public String uid;
}
