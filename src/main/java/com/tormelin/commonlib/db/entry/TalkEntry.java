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
    /** What the message's XML text holds, once read (null until then). */
    public MsgTrans msgTrans;
    public String nickName;
    public int sendSuccess;
    public boolean showTime;
    public String ts;
    public long ts2;
    public long ts_long;
    public int type;
    public String uid;

    /**
     * The parts of a chat message's XML: its type, a link, a picture, the chat session, and the
     * rating a message asks for (vote, the evaluation tags and the chosen one).
     */
    public static class MsgTrans {
        public int messageType;
        public String linkUrl;
        public String bigPicture;
        public String chatGuid;
        public String replyId;
        public int vote;
        public java.util.List<org.json.JSONObject> evaluateTags;
        public int comment_tag;
        public String comment_str;
        public String comment_content;
    }
}
