/*
 * Binds a seven-day sign row from signItem into a WelfareSignViewHolder built on a Material-themed
 * context. Its TaskViewCallback records each call as a string in calls. The tests tap the button
 * group or the subtitle and check which callback fired, if any. Button type 1 leads to
 * onSignClick, while type 0 or missing button info leads to nothing. The subtitle leads to
 * onSignRewardObtain only once hasReSign is set.
 */
package com.tormelin.welfare.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.welfare.R;
import com.tormelin.welfare.callback.TaskViewCallback;
import com.tormelin.welfare.data.GameTaskInfoVo;
import com.tormelin.welfare.data.TaskVo;
import com.tormelin.welfare.data.WelfareCenterBtnInfoVo;
import com.tormelin.welfare.data.WelfareCenterDateInfoVo;
import com.tormelin.welfare.data.WelfareCenterSignInfoVo;
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo;
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo;
import com.tormelin.welfare.data.WelfareSignRewardInfoVo;
import com.tormelin.welfare.signdata.SignPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The sign-in row of the welfare list: its button follows the sign state and signs in today. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareSignViewHolderTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final ArrayList<String> calls = new ArrayList<>();

    /**
     * Each callback appends its own tag, so an assertion can tell exactly which one the row
     * called.
     */
    private final TaskViewCallback callback = new TaskViewCallback() {
        @Override public void onRetry() { calls.add("retry"); }
        @Override public void onSignClick() { calls.add("sign"); }
        @Override public void onSignRewardListClick(View root, ArrayList<WelfareSignRewardInfoVo> rewardList) { calls.add("rewards"); }
        @Override public void onActionClick(View root, String ndAction) { calls.add("action " + ndAction); }
        @Override public void onExpandClick(View root, TaskItem item) { calls.add("expand"); }
        @Override public void onTaskRefresh(TaskVo item) { calls.add("refresh"); }
        @Override public void onFullSignRewardClick(WelfareFullSignRewardInfoVo vo) { calls.add("full"); }
        @Override public void onGameTaskClick(View root, TaskVo item, GameTaskInfoVo gameData) { calls.add("game"); }
        @Override public void onSignRewardObtain(WelfareSignGetRewardDataVo data) { calls.add("obtain"); }
        @Override public void onTaskClick(View view, TaskVo item) { calls.add("task"); }
        @Override public void onActionClickAt(View root, String ndAction, int index, int value) { calls.add("actionAt " + ndAction); }
    };

    /**
     * Days 1 to 7 have stat 1 when d is at most signedDays, so signedDays 2 marks days 1 and 2.
     * Day 7 is the special one. Rewards run "+5" up to "+35". The button takes the given type and
     * text.
     */
    private static TaskItem signItem(int btnType, String btnText, int signedDays) {
        WelfareCenterSignInfoVo info = new WelfareCenterSignInfoVo();
        info.setTitle("Sign in 7 days");
        for (int d = 1; d <= 7; d++) {
            WelfareCenterDateInfoVo day = new WelfareCenterDateInfoVo();
            day.setDays("Day " + d);
            day.setStat(d <= signedDays ? 1 : 0);
            day.setSpecialReward(d == 7);
            WelfareSignRewardInfoVo reward = new WelfareSignRewardInfoVo();
            reward.setTitle("+" + (d * 5));
            day.getRewardList().add(reward);
            info.getDateInfos().add(day);
        }
        WelfareCenterBtnInfoVo btn = new WelfareCenterBtnInfoVo();
        btn.setBtnType(btnType);
        btn.setBtnText(btnText);
        info.setBtnInfo(btn);
        TaskItem item = new TaskItem(2); // WelfareAdapter.VIEW_TYPE_SIGN
        item.setSignPageData(new SignPageData(info));
        return item;
    }

    private WelfareSignViewHolder holder() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        // A bare FrameLayout serves only as the parent the row inflates against.
        return new WelfareSignViewHolder(context, callback, new FrameLayout(context));
    }

    @Test
    public void unsignedTodaySignsInFromTheButton() {
        WelfareSignViewHolder holder = holder();
        // Button type 1 with two signed days is the unsigned-today case.
        holder.bindHolder(signItem(1, "Sign in", 2), 0);

        TextView signBtn = holder.itemView.findViewById(R.id.sign_btn);
        assertEquals("Sign in", signBtn.getText().toString());
        RecyclerView days = holder.itemView.findViewById(R.id.sign_list);
        // All seven days reach the day list's adapter.
        assertEquals(7, days.getAdapter().getItemCount());
        // The seventh (special) day takes two of the four columns.
        assertNotEquals(days.getAdapter().getItemViewType(0), days.getAdapter().getItemViewType(6));

        holder.itemView.findViewById(R.id.btn_group).performClick();
        // "sign" is the first and only call, from onSignClick.
        assertEquals("sign", calls.get(0));
    }

    @Test
    public void signedTodayButtonDoesNothing() {
        WelfareSignViewHolder holder = holder();
        // Button type 0 stands for a day already signed.
        holder.bindHolder(signItem(0, "Signed in", 3), 0);

        holder.itemView.findViewById(R.id.btn_group).performClick();
        // No callback at all fires for this tap.
        assertEquals(0, calls.size());
        // With nothing to press, the row can be expanded instead.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.expand_img).getVisibility());
    }

    /** A sign row sent without button info ignores a tap on the button group. */
    @Test
    public void buttonWithoutButtonInfoDoesNothing() {
        WelfareSignViewHolder holder = holder();
        TaskItem item = signItem(0, "Signed in", 3);
        // Button info is removed after the item is built, so the row is bound without it.
        item.getSignPageData().getSignInfo().setBtnInfo(null);
        holder.bindHolder(item, 0);

        // Tapping must neither call back nor fail without button info.
        holder.itemView.findViewById(R.id.btn_group).performClick();
        assertEquals(0, calls.size());
    }

    /** A missed day (hasReSign with its signGetReward) opens the make-up dialog from the subtitle; without it the tap does nothing. */
    @Test
    public void subtitleOpensMakeUpOnlyWithAMissedDay() {
        WelfareSignViewHolder holder = holder();
        TaskItem item = signItem(0, "Signed in", 2);
        WelfareCenterSignInfoVo info = item.getSignPageData().getSignInfo();
        info.setSubTitle("Missed 2026-12-15: tap to make up");
        info.setSignGetReward(new WelfareSignGetRewardDataVo());
        holder.bindHolder(item, 0);
        // signGetReward is present but hasReSign is still false, so this tap must do nothing.
        holder.itemView.findViewById(R.id.sub_title_tv).performClick();
        assertEquals(0, calls.size());

        // The flag is set after binding with no rebind, so the second tap working shows that the
        // click handler reads the sign info at tap time, not at bind time.
        info.setHasReSign(true);
        holder.itemView.findViewById(R.id.sub_title_tv).performClick();
        assertEquals("obtain", calls.get(0));
    }
}
