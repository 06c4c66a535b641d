/*
 * Seeds the talk store for a logged-in user, opens the message list and checks the rows it shows
 * and where its customer service icon leads. The activity and the database code read the context
 * and main handler from static fields, so the test fills those first. It then sets the current
 * user, writes three talk entries and waits until the list has laid out two rows. tearDown clears
 * the user so the next test starts without one.
 */
package com.tormelin.reader.activity;

import static host.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.execute.TalkDbHelper;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message list shows each stored conversation once: its latest message and the partner's name,
 * the latest conversation first; its customer service icon opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListActivityTest {

    /**
     * Builds one stored message. Messages with the same uid form one conversation, ts_long orders
     * them, and mine is stored as isReply.
     */
    private static TalkEntry talk(String uid, String nick, String msg, long ts, boolean mine) {
        TalkEntry entry = new TalkEntry();
        entry.uid = uid;
        entry.nickName = nick;
        entry.msg = msg;
        entry.ts_long = ts;
        entry.isReply = mine;
        return entry;
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void listsEachConversationOnceWithItsPartnersName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same application goes into both static holders, so code reading either one finds a
        // context.
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        UserInfoData me = new UserInfoData();
        me.userId = 100077;
        // The talk store below is opened with this same user id, 100077, written as text.
        UserManager.getInstance().setUser(me);
        // the service's welcome, a notice, then the user's question to the service (sent without a name)
        new TalkDbHelper("100077").insertAll(null, talk("1", "Customer service", "Welcome!", 1000, false),
                talk("2", "Notices", "New chapters are out.", 2000, false), talk("1", null, "Where are my coins?", 3000, true));

        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Three messages with two distinct uids make two rows. idleUntil keeps the test waiting
        // until both rows are laid out.
        idleUntil(() -> list.getChildCount() == 2);
        // Row 0 is uid 1, because its latest message at ts 3000 is newer than the notice at 2000.
        // Its name comes from the earlier welcome, since the newest message has a null nickname.
        assertEquals("Customer service", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Where are my coins?", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Notices", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // The shadow records the intent started by the icon's click instead of launching the
        // activity.
        activity.findViewById(R.id.message_list_kf).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
