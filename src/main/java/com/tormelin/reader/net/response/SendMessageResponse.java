package com.tormelin.reader.net.response;

import com.tormelin.beandata.base.BaseNdData;

/**
 * Answer to a sent chat message (read from the flat JSON body): the server's time of the message
 * as text (ts) and as a number (ts2). MsgInfo is one chat message as the server lists it.
 */
public class SendMessageResponse extends BaseNdData {
    public String ts;
    public long ts2;

    public static class MsgInfo {
        public int msgid;
        public long uid;
        public String nick;
        public String head;
        public String msg;
        public String ts;
        public long ts2;
        public int type;
        public String act;
        public boolean isvip;
    }
}
