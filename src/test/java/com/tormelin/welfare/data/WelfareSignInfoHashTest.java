/*
 * Builds sign infos with one today-marked day holding one titled reward and compares their
 * hashCode values. Adding an auto check-in reward list leaves the hash unchanged, while setting
 * hasSignToday or changing a day's reward title changes it. The tests run as plain JUnit with no
 * Android runtime.
 */
package com.tormelin.welfare.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The sign row rebinds its day list only when the sign info's hash changes: the hash follows the
 * days and their rewards, but not the auto check-in rewards.
 */
public class WelfareSignInfoHashTest {

    /**
     * Each call builds new objects, so equal hashes across two calls can only come from equal
     * content, not from identity.
     */
    private static WelfareCenterSignInfoVo signInfo(String rewardTitle) {
        WelfareSignRewardInfoVo reward = new WelfareSignRewardInfoVo();
        reward.setTitle(rewardTitle);
        WelfareCenterDateInfoVo day = new WelfareCenterDateInfoVo();
        day.setDays("1");
        day.setToday(true);
        day.getRewardList().add(reward);
        WelfareCenterSignInfoVo info = new WelfareCenterSignInfoVo();
        info.setTitle("Sign in");
        info.getDateInfos().add(day);
        return info;
    }

    @Test
    public void autoCheckInRewardsDoNotChangeTheHash() {
        WelfareCenterSignInfoVo plain = signInfo("+10");
        WelfareCenterSignInfoVo withAuto = signInfo("+10");
        // The list is set before adding to it so the two infos differ only in their auto check-in
        // rewards.
        withAuto.setAutoCheckInRewardList(new ArrayList<>());
        withAuto.getAutoCheckInRewardList().add(new WelfareSignRewardInfoVo());
        assertEquals(plain.hashCode(), withAuto.hashCode());
    }

    @Test
    public void signingTodayOrChangingADaysRewardChangesTheHash() {
        WelfareCenterSignInfoVo before = signInfo("+10");
        WelfareCenterSignInfoVo signed = signInfo("+10");
        signed.setHasSignToday(true);
        assertNotEquals(before.hashCode(), signed.hashCode());

        // Only the reward title differs ("+20" against "+10"), so a changed hash shows that it
        // reaches into each day's reward list.
        WelfareCenterSignInfoVo otherReward = signInfo("+20");
        assertNotEquals(before.hashCode(), otherReward.hashCode());
    }
}
