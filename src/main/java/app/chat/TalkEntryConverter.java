/*
 * Maps message records from a send-message response into TalkEntry rows, either one at a time or
 * from a list into an array of the same size and order. Every entry is marked as sent, and only
 * the current user's own messages get showTime set.
 */
package app.chat;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.user.UserManager;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.net.response.SendMessageResponse;

import java.util.Iterator;
import java.util.List;

public class TalkEntryConverter {

    public static TalkEntry toTalkEntry(SendMessageResponse.MsgInfo msgInfo) {
        TalkEntry talkEntry = new TalkEntry();
        talkEntry.msgId_s = msgInfo.msgid;
        String uid = String.valueOf(msgInfo.uid);
        talkEntry.uid = uid;
        talkEntry.nickName = msgInfo.nick;
        talkEntry.headUrl = msgInfo.head;
        UserInfoData ownUser = UserManager.getInstance().getUserInfo();
        // The uid is trimmed only for this comparison, and the stored uid keeps any whitespace.
        // With no logged-in user, no message counts as the user's own.
        if (ownUser != null && String.valueOf(ownUser.userId).equalsIgnoreCase(uid.trim())) {
            talkEntry.showTime = true;
        }
        // Each '+' in the text becomes '%20', so 'a+b' is stored as 'a%20b'.
        talkEntry.msg = msgInfo.msg.replace("+", "%20");
        talkEntry.ts = msgInfo.ts;
        talkEntry.type = msgInfo.type;
        talkEntry.act = msgInfo.act;
        talkEntry.ts2 = msgInfo.ts2;
        talkEntry.isVip = msgInfo.isvip;
        // ts_long is one less than ts2, so a ts2 of 1000 gives 999.
        talkEntry.ts_long = msgInfo.ts2 - 1;
        talkEntry.sendSuccess = 1;
        return talkEntry;
    }

    /**
     * The array length equals the list size and its order follows the iterator. An empty list
     * gives an empty array, and a null list throws at size().
     */
    public static TalkEntry[] toTalkEntries(List<SendMessageResponse.MsgInfo> msgInfos) {
        TalkEntry[] talkEntries = new TalkEntry[msgInfos.size()];

        int i = 0;
        Iterator<SendMessageResponse.MsgInfo> msgInfoIterator = msgInfos.iterator();
        while (msgInfoIterator.hasNext()) {
            SendMessageResponse.MsgInfo msgInfo = msgInfoIterator.next();
            TalkEntry talkEntry = toTalkEntry(msgInfo);
            talkEntries[i] = talkEntry;
            i++;
        }
        return talkEntries;
    }
}
