/*
 * Parses a fixed JSON page with fastjson into WelfarePageVo, hands it to
 * WelfareViewModel.onPageLoaded and reads the view model's LiveData: the header, the success flag
 * and the flat list of rows. The checks fix how modules become rows. A sign module becomes one row
 * of type 2 that carries its sign data. A task module becomes one title row of type 4, followed by
 * one row of type 1 for each of its tasks.
 */
package com.tormelin.welfare.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tormelin.welfare.data.WelfareCenterDateInfoVo;
import com.tormelin.welfare.data.WelfarePageVo;
import com.tormelin.welfare.ui.adapter.TaskItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The welfare page (action 3920, as the backend stand-in answers it) becomes the header and the list's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareViewModelTest {

    /**
     * One sign module with two days, of which the second is marked today and special through the
     * capitalized keys IsToday and IsSpecialReward. One task module with two tasks: a progress
     * task at 120 of 600 with no countDown, and a task with a countDown of 30.
     */
    private static final String PAGE = "{\"header\":{\"title\":\"Welfare\",\"content\":\"Rules\",\"subjectColor\":0,\"coins\":\"100\",\"giftCoins\":\"35\",\"welfareId\":1},"
            + "\"navigators\":[{\"title\":\"Sign in\",\"successorType\":2,\"successorContent\":\"2\"}],"
            + "\"suspensionTask\":null,\"waitClaimTask\":null,\"modules\":["
            + "{\"moduleType\":2,\"title\":\"Daily sign-in\",\"signInfo\":{\"title\":\"Sign in 7 days\",\"hasSignToday\":false,"
            + "\"btnInfo\":{\"btnType\":1,\"btnText\":\"Sign in\"},\"dateInfos\":["
            + "{\"stat\":1,\"days\":\"Day 1\",\"IsToday\":false,\"IsSpecialReward\":false,\"rewardList\":[{\"title\":\"+5\",\"rType\":0}]},"
            + "{\"stat\":0,\"days\":\"Day 2\",\"IsToday\":true,\"IsSpecialReward\":true,\"rewardList\":[{\"title\":\"+5\",\"rType\":0}]}]}},"
            + "{\"moduleType\":1,\"title\":\"Daily tasks\",\"tasks\":["
            + "{\"taskId\":1,\"taskType\":1,\"title\":\"Read for 10 minutes\",\"btnText\":\"Go\",\"taskStatus\":0,\"taskStyleType\":4,\"taskProgress\":120,\"taskConditionValue\":600},"
            + "{\"taskId\":3,\"taskType\":3,\"title\":\"Watch a video\",\"btnText\":\"Claim\",\"taskStatus\":1,\"countDown\":30}]}]}";

    @Test
    public void pageBecomesHeaderSignRowAndTaskRows() {
        WelfareViewModel model = new WelfareViewModel();
        WelfarePageVo page = JSON.parseObject(PAGE, WelfarePageVo.class);
        model.onPageLoaded(page);
        // Idling lets any value the view model posts to the main thread land before the getters
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("35", model.getPageHeader().getValue().getGiftCoins());
        assertTrue(model.getLoadSuccess().getValue());

        List<TaskItem> rows = model.getTaskItems().getValue();
        // Four rows: one sign row, plus one title row and two task rows for the task module.
        assertEquals(4, rows.size());
        // The sign module is one sign row; its days keep the server's today and special-reward marks.
        assertEquals(2, rows.get(0).getItemType());
        // Index 1 is the second day, the one whose JSON sets both capitalized flags to true.
        WelfareCenterDateInfoVo day2 = rows.get(0).getSignPageData().getSignItems().get(1);
        assertTrue(day2.isToday());
        assertTrue(day2.isSpecialReward());
        assertEquals(1, rows.get(0).getSignPageData().getSignInfo().getBtnInfo().getBtnType());
        assertNotNull(model.getSignPageData().getValue());
        // The task module is its title row and one single-task row per task.
        assertEquals(4, rows.get(1).getItemType());
        assertEquals("Daily tasks", rows.get(1).getModuleVo().getTitle());
        assertEquals(1, rows.get(2).getItemType());
        assertEquals(600, rows.get(2).getTask().getTaskConditionValue());
        // A countdown in seconds becomes its end time.
        assertTrue(rows.get(3).getTask().getCountDownEndTime() > System.currentTimeMillis() + 20_000);
        // The progress task has no countDown, so its end time stays at zero or below.
        assertFalse(rows.get(2).getTask().getCountDownEndTime() > 0);
    }
}
