/*
 * Hosts WelfareFragmentStub inside Host, a minimal Fragment that implements WelfareHost, then
 * feeds the fixed PAGE JSON straight into the fragment's WelfareViewModel, so no network is used.
 * Host creates the stub in onCreate and returns its view from onCreateView. The test checks that
 * content is not ready before any data arrives. It then checks the header, the list and tab
 * counts, the sign dialog that opens by itself, the bottom bar and the float. Setting the model's
 * task result and sign response then opens their dialogs. WelfareJobsTest reuses Host.
 */
package com.tormelin.welfare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tormelin.welfare.R;
import com.tormelin.welfare.data.WelfarePageVo;
import com.tormelin.welfare.host.WelfareHost;
import com.tormelin.welfare.viewmodel.WelfareViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The welfare page shows the header, the sign-in row and the tasks of action 3920, and opens the sign dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfarePageTest {

    /**
     * The stub is built in onCreate because onCreateView, which the fragment lifecycle always
     * calls later, needs it to create the view. The wait and status-bar callbacks do nothing, and
     * the height and host type are fixed values.
     */
    public static class Host extends Fragment implements WelfareHost {
        WelfareFragmentStub stub;
        @Override public void onCreate(@Nullable Bundle b) { super.onCreate(b); stub = new WelfareFragmentStub(this); }
        @Override public View onCreateView(@NonNull LayoutInflater i, @Nullable ViewGroup c, @Nullable Bundle b) { return stub.createView(); }
        @Override public void showWait() { }
        @Override public void hideWait() { }
        @Override public int getStatusBarHeight() { return 24; }
        @Override public int getHostType() { return 5; }
        @Override public void setStatusBarDarkFont(boolean dark) { }
    }

    /**
     * The header has giftCoins 35 and there are two navigators. The sign module has two days,
     * where day 2 is today, special and unsigned, and hasSignToday is false. The task module holds
     * two tasks, and waitClaimTask is task 3.
     */
    static final String PAGE = "{\"header\":{\"title\":\"Welfare\",\"content\":\"Rules\",\"subjectColor\":0,\"coins\":\"100\",\"giftCoins\":\"35\",\"welfareId\":1},"
            + "\"navigators\":[{\"title\":\"Sign in\",\"successorType\":2,\"successorContent\":\"2\"},{\"title\":\"Tasks\",\"successorType\":2,\"successorContent\":\"1\"}],"
            + "\"suspensionTask\":null,\"waitClaimTask\":{\"taskId\":3,\"taskType\":3,\"title\":\"Watch a video\",\"btnText\":\"Claim\",\"taskStatus\":1},\"modules\":["
            + "{\"moduleType\":2,\"title\":\"Daily sign-in\",\"signInfo\":{\"title\":\"Sign in 7 days\",\"hasSignToday\":false,"
            + "\"btnInfo\":{\"btnType\":1,\"btnText\":\"Sign in\"},\"dateInfos\":["
            + "{\"stat\":1,\"days\":\"Day 1\",\"IsToday\":false,\"IsSpecialReward\":false,\"rewardList\":[{\"title\":\"+5\",\"rType\":0}]},"
            + "{\"stat\":0,\"days\":\"Day 2\",\"IsToday\":true,\"IsSpecialReward\":true,\"rewardList\":[{\"title\":\"+5\",\"rType\":0}]}]}},"
            + "{\"moduleType\":1,\"title\":\"Daily tasks\",\"tasks\":["
            + "{\"taskId\":1,\"taskType\":1,\"title\":\"Read for 10 minutes\",\"subhead\":\"+10 Free Coins\",\"btnText\":\"Go\",\"taskStatus\":0,\"taskStyleType\":4,\"taskProgress\":120,\"taskConditionValue\":600,\"rewards\":[{\"rewardText\":\"+10\"}]},"
            + "{\"taskId\":3,\"taskType\":3,\"title\":\"Watch a video\",\"btnText\":\"Claim\",\"taskStatus\":1}]}]}";

    @Test
    public void pageShowsHeaderSignRowAndTasks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // With no page loaded yet, the stub must not report content as ready.
        assertTrue("content ready before data", !host.stub.isContentReady());

        // The provider is scoped to the host fragment; the test relies on this being the model the
        // stub observes.
        WelfareViewModel model = new ViewModelProvider(host).get(WelfareViewModel.class);
        // onPageLoaded takes the parsed page directly, skipping the request that would normally
        // deliver it.
        model.onPageLoaded(JSON.parseObject(PAGE, WelfarePageVo.class));
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.requireView();
        // Laying out at a fixed size lets the RecyclerViews create their rows before the counts
        // and views are checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.stub.isContentReady());
        assertEquals("Free coins: 35", ((TextView) root.findViewById(R.id.header_gift_coins)).getText().toString());
        RecyclerView list = root.findViewById(R.id.welfare_list);
        assertEquals(4, list.getAdapter().getItemCount());
        // The two navigators give two tabs.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.tab_list)).getAdapter().getItemCount());
        // Today is not signed yet: the sign dialog opens by itself.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sign_dialog"));
        // The task waiting to be claimed shows in the bottom bar; closing it brings the right float.
        View bar = root.findViewById(R.id.bottom_task_right);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Watch a video", ((TextView) root.findViewById(R.id.bottom_task_right_title)).getText().toString());
        // Closing the bar is what swaps the waiting task over to the right-hand float.
        root.findViewById(R.id.bottom_float_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String visibleFloat = null;
        ViewGroup page = (ViewGroup) root;
        // Scans the page's direct children for a visible one that holds a float_title; if several
        // match, the last one wins.
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView title = page.getChildAt(i).findViewById(R.id.float_title);
            if (title != null && page.getChildAt(i).getVisibility() == View.VISIBLE) visibleFloat = title.getText().toString();
        }
        // The float shows the same waiting task, "Watch a video", that was in the bar.
        assertEquals("Watch a video", visibleFloat);

        // A claimed task's reward and a sign-in's rewards open their dialogs.
        model.getTaskResult().setValue(new com.tormelin.welfare.data.TaskResultWrapper(3, 3,
                JSON.parseObject("{\"rewardPopup\":{\"title\":\"Reward received\",\"rewards\":[{\"rewardText\":\"+8\"}]}}", com.tormelin.welfare.data.GetTaskRewardVo.class), false));
        // setValue is called on the main thread, and the idle lets the observers open the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added to the activity's fragment manager under the tag this test and
        // WelfareJobsTest look for.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("task_progress_result_dialog"));
        model.getSignResponse().setValue(JSON.parseObject("{\"checkInRewardList\":[{\"title\":\"+5 Free Coins\"}]}", com.tormelin.welfare.data.WelfareSignResultVo.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sign_result_dialog"));
    }
}
