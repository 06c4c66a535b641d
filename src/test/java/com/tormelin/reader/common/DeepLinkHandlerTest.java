/*
 * Checks that a link saved in AppSettings as the view URI leads to the book detail screen when
 * DeepLinkHandler handles the launch, and that the stored link is then emptied. With a plain
 * Application configured, the test sets up the static contexts, main handler, MMKV storage and the
 * toBookDetail action registration itself.
 */
package com.tormelin.reader.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.ndaction.ToBookDetailNdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkHandlerTest {

    /** The link the app was opened with (kept by the guide screen) is followed once the main screen starts, and only once. */
    @Test
    public void linkTheAppWasOpenedWithIsFollowedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The chained assignment gives all three static context holders the same Application.
        AppEnv.appContext = MainThreadHelper.appContext = ApplicationReader.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ContextHolder.setContext(app);
        MmkvSpFactory.init(app);
        // As ApplicationReader registers it at start.
        NdActionHelper.register(ActionNames.toBookDetail, ToBookDetailNdAction.class);
        // The link's ndactionstr parameter holds a tobookdetail action with bookid 5002, the id
        // checked on the started intent below.
        AppSettings.getInstance().setViewUri("https://reader.example/share?ndactionstr=ndaction:tobookdetail(bookid=5002)");
        // A bare BaseActivity is enough as the screen the handler starts from.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        DeepLinkHandler.handleLaunchIntent(activity, false, false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetail2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("5002", started.getStringExtra(BookDetail2Activity.EXTRA_BOOK_ID));
        // The stored URI is empty afterwards, so a later launch finds nothing left to follow.
        assertEquals("", AppSettings.getInstance().getStoredUri());
    }
}
