/*
 * Checks that a deep link to a book starts the reading screen on that book. The test registers the
 * readonline action class first, then builds a real activity under Robolectric and passes a book
 * id to DeepLinkHandler.openOrAddBook. It then reads back the intent the activity tried to start.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.common.DeepLinkHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadOnLineNdActionTest {

    /** A deep link's book opens to read: "readonline" starts the reading screen on the book, which loads its chapter. */
    @Test
    public void deepLinkBookOpensTheReadingScreen() {
        // As ApplicationReader registers it at start.
        NdActionHelper.register(ActionNames.readOnline, ReadOnLineNdAction.class);
        // setup() takes the activity through create, start and resume, so it is in the state a
        // real screen is in when it starts another one.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        DeepLinkHandler.openOrAddBook(activity, "5001", true, "facebook");

        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity pops the oldest one. If nothing was started it returns null, and
        // the next line then throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5001", started.getStringExtra(TextViewerActivity.EXTRA_BOOK_ID));
    }
}
