/*
 * Checks that a tobooklist ndaction string, dispatched from a live activity, starts
 * BookListActivity with the action's parameters copied into intent extras. The action class is
 * registered under its name before the activity is built, so the dispatcher can find it.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.BookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToBookListNdActionTest {

    /** A rank's link "tobooklist" opens the book list of its id, type, title and channel. */
    @Test
    public void rankLinkOpensItsBookList() {
        // As ApplicationReader registers it at start.
        NdActionHelper.register(ActionNames.toBookList, ToBookListNdAction.class);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // The parameters come in query form, and the title carries %20. The title_key assertion
        // expects the decoded form, with a plain space.
        ActionDispatcher.with(activity).execute("ndaction:tobooklist(id=1&type=1&title=Top%20rated&channel=3)");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), started.getComponent().getClassName());
        // Id and type arrive as string extras, but channel is read as an int with 0 as the
        // default. So the 3 asserted below can only come from the action converting the
        // parameter's text.
        assertEquals("1", started.getStringExtra("id_key"));
        assertEquals("1", started.getStringExtra("type_key"));
        assertEquals("Top rated", started.getStringExtra("title_key"));
        assertEquals(3, started.getIntExtra("channel_key", 0));
    }
}
