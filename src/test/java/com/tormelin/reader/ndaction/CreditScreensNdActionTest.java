/*
 * Robolectric test that registers three link actions and runs each link through the dispatcher on
 * a bare activity. After each link it checks that the next started intent names the expected
 * screen. The registrations come before any execute, so each link has an action to resolve to.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.JifenRemarkActivity;
import com.tormelin.reader.activity.VipTaskActivity;
import com.tormelin.reader.credit.goods.GoodsRemarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditScreensNdActionTest {

    /** The welfare page's navigator links open the VIP task center, the points log and the exchange records. */
    @Test
    public void navigatorLinksOpenTheirScreens() {
        // As ApplicationReader registers them at start.
        NdActionHelper.register(ActionNames.toVipTask, ToVipTaskNdAction.class);
        NdActionHelper.register(ActionNames.toJifenDetail, ToJifenDetailNdAction.class);
        NdActionHelper.register(ActionNames.toMyExchange, ToMyExchangeNdAction.class);
        // Robolectric records started intents on this activity instead of launching them, so each
        // run can be checked by reading the next recorded intent.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Each link is checked right after it runs, so the next recorded intent belongs to that
        // link.
        ActionDispatcher.with(activity).execute("ndaction:toviptask()");
        assertEquals(VipTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ActionDispatcher.with(activity).execute("ndaction:tojifendetail()");
        assertEquals(JifenRemarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ActionDispatcher.with(activity).execute("ndaction:tomyexchange()");
        assertEquals(GoodsRemarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
