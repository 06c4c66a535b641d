/*
 * Builds TaskStepResultDialog from a GetTaskRewardVo in the shape of a claim answer, wrapped with
 * task ids and a flag that is true only for a non-empty adHref. It shows the dialog under the tag
 * the welfare page uses and idles the looper so the view exists. The tests read the title, the
 * tip, the first reward's name and the OK button. With no adHref the button is disabled and the
 * close button removes the dialog. With one the button is enabled and its text gains a
 * "<left_img>" prefix.
 */
package com.tormelin.welfare.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tormelin.welfare.R;
import com.tormelin.welfare.data.GetTaskRewardVo;
import com.tormelin.welfare.data.TaskResultWrapper;
import com.tormelin.welfare.viewmodel.WelfareViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A claimed task's reward (action 3922's answer) is shown by TaskStepResultDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskStepResultDialogTest {

    private static TaskResultWrapper result(String adHref) {
        GetTaskRewardVo vo = JSON.parseObject("{\"dataType\":0,\"rewardPopup\":{\"title\":\"Reward received\",\"tipText\":\"+8 Free Coins\","
                + "\"btnText\":\"Watch again\",\"adHref\":\"" + adHref + "\",\"rewards\":[{\"img\":\"\",\"rewardText\":\"+8\"}]}}", GetTaskRewardVo.class);
        return new TaskResultWrapper(3, 3, vo, !adHref.isEmpty());
    }

    private TaskStepResultDialog show(FragmentActivity activity, TaskResultWrapper result) {
        // The model is created directly instead of through a provider, since these tests only read
        // what the dialog shows.
        TaskStepResultDialog dialog = new TaskStepResultDialog(result, new WelfareViewModel());
        dialog.showDialog(activity.getSupportFragmentManager(), "task_progress_result_dialog");
        // Idling lets the show transaction finish, so requireView and the tag lookup see the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTheRewardAndClosesFromItsCloseButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskStepResultDialog dialog = show(activity, result(""));
        View root = dialog.requireView();

        assertEquals("Reward received", ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("+8 Free Coins", ((TextView) root.findViewById(R.id.make_up_tip_tv)).getText().toString());
        // name_tv is looked up inside reward_list_group, so it is the first reward row, "+8".
        TextView reward = root.findViewById(R.id.reward_list_group).findViewById(R.id.name_tv);
        assertEquals("+8", reward.getText().toString());
        // Without a reward video to watch, the button cannot be pressed.
        assertFalse(root.findViewById(R.id.ok_btn).isEnabled());

        root.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close tap and an idle, the tag no longer finds the dialog, which means close
        // dismissed it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("task_progress_result_dialog"));
    }

    @Test
    public void aRewardVideoEnablesTheButtonWithItsIcon() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskStepResultDialog dialog = show(activity, result("video://task/3"));
        TextView ok = dialog.requireView().findViewById(R.id.ok_btn);
        assertTrue(ok.isEnabled());
        // With a video available, the button text is btnText with "<left_img> " in front.
        assertEquals("<left_img> Watch again", ok.getText().toString());
    }
}
