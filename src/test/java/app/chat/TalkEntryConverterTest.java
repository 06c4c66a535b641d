/*
 * Checks how TalkEntryConverter maps a list of server message records to rows, with the signed-in
 * user set through UserManager and cleared after each test.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.reader.net.response.SendMessageResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Server messages become stored rows: own ones show their time, "+" is kept as "%20", ts_long = ts2 - 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TalkEntryConverterTest {

    /**
     * Builds a record holding only the uid, text and ts2 that the converter is checked on; every
     * other field keeps its default.
     */
    private static SendMessageResponse.MsgInfo info(long uid, String msg, int ts2) {
        SendMessageResponse.MsgInfo info = new SendMessageResponse.MsgInfo();
        info.uid = uid;
        info.msg = msg;
        info.ts2 = ts2;
        return info;
    }

    @After
    public void tearDown() {
        // Clears the user set in the test so the shared UserManager singleton does not carry it
        // into the next test.
        UserManager.getInstance().clearUser();
    }

    @Test
    public void convertsServerMessagesInOrder() {
        UserInfoData me = new UserInfoData();
        me.userId = 42;
        // Setting user 42 makes the first record, whose uid is 42, the user's own message, while
        // uid 7 is someone else's.
        UserManager.getInstance().setUser(me);

        TalkEntry[] rows = TalkEntryConverter.toTalkEntries(Arrays.asList(info(42, "a+b", 1000), info(7, "hi", 5)));

        // Two records in give two rows, in input order.
        assertEquals(2, rows.length);
        assertTrue(rows[0].showTime);
        assertEquals("a%20b", rows[0].msg);
        assertEquals(999, rows[0].ts_long);
        assertEquals(1, rows[0].sendSuccess);
        assertFalse(rows[1].showTime);
        // The numeric uid 7 is stored as the string "7".
        assertEquals("7", rows[1].uid);
    }
}
