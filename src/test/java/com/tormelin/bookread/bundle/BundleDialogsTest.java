package com.tormelin.bookread.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The offers shown when the reader leaves a book: the VIP offer (ExitVipDialogView) and the card or
 * coin offer (ReturnBundleDialog) whose buy button opens the pay link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleDialogsTest {

    /** The VIP offer's night mask dims it in night mode only. */
    @Test
    public void exitVipNightMaskShowsOnlyAtNight() {
        BaseActivityTest.ScreenActivity activity = Robolectric.buildActivity(BaseActivityTest.ScreenActivity.class).setup().get();
        ReadSettings.getInstance().setDayMode(false);
        View night = LayoutInflater.from(activity).inflate(R.layout.bundle_exit_vip_dialog_layout, null);
        new ExitVipDialogView(night);
        ReadSettings.getInstance().setDayMode(true);
        View day = LayoutInflater.from(activity).inflate(R.layout.bundle_exit_vip_dialog_layout, null);
        new ExitVipDialogView(day);

        assertEquals(View.VISIBLE, night.findViewById(R.id.night_mask).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.night_mask).getVisibility());
    }

    /** With a single pay way (no picker shown) the buy button still pays through it. */
    @Test
    public void singlePayWayIsUsedByTheBuyButton() {
        List<String> opened = new ArrayList<>();
        ActionRouter.setExecutor((activity, url, handler) -> opened.add(url));
        BaseActivityTest.ScreenActivity activity = Robolectric.buildActivity(BaseActivityTest.ScreenActivity.class).setup().get();
        ReturnBundleDialog dialog = new ReturnBundleDialog();
        View view = dialog.createView(activity, new FrameLayout(activity));
        dialog.bindView(view);
        ChargeItem_3707 item = new ChargeItem_3707();
        item.title = "500 coins";
        item.code = 7;
        ThirdPayInfo payWay = new ThirdPayInfo();
        payWay.code = 7;
        payWay.thirdPaymentUrl = "https://pay.example.com/wallet";
        dialog.showCharge(item, "exit_read");
        dialog.setPayWays(new ArrayList<>(Collections.singletonList(payWay)));

        view.findViewById(R.id.do_buy_btn).performClick();
        assertEquals(1, opened.size());
        assertTrue(opened.get(0), opened.get(0).startsWith("ndaction:toweb("));   // the pay way's web page, not the coin top-up
    }
}
