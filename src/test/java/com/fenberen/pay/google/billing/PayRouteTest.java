/*
 * Checks that two ARouter paths resolve in a Robolectric run of the host app. The pay path starts
 * GooglePlayBillingPayActivity for a result, carrying the given extra and request code. The
 * init-and-commit path returns a GooglePayInstance object. setUp gives AppEnv and ARouter the test
 * application before each test, so routing has a context to work with.
 */
package com.fenberen.pay.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tormelin.commonlib.AppEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Google Play pay classes are reached by their ARouter paths, as the recharge screens call
 * them: the route tables come from arouter-compiler and are found on the host class path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayRouteTest {

    @Before
    public void setUp() {
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void payRouteStartsThePlayBillingScreenWithItsExtras() {
        // A set-up Activity serves as the navigation source, because a request code can only be
        // passed through an Activity. Its shadow then records the start that the navigation makes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cd_pay_play_billing/pay")
                .withString("itemId", "coins_100")
                .navigation(activity, 7);

        // getNextStartedActivityForResult hands back both the intent and the request code of that
        // one start, so the three checks below all read the same navigation.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GooglePlayBillingPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("coins_100", started.intent.getStringExtra("itemId"));
        // 7 is the request code passed to navigation above, and it arrives unchanged.
        assertEquals(7, started.requestCode);
    }

    @Test
    public void initAndCommitRouteGivesTheGooglePayInstance() {
        // With no context and no request code, navigation() returns the route's target object
        // instead of starting a screen. Only the object's type is checked.
        Object instance = ARouter.getInstance().build("/cd_pay_play_billing/handle_init_and_commit").navigation();
        assertTrue(instance instanceof GooglePayInstance);
    }
}
