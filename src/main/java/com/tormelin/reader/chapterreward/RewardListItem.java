package com.tormelin.reader.chapterreward;

import com.orient.tea.barragephoto.model.DataSource;
import com.tormelin.beandata.readend.TodayBookUserReward;

/**
 * One barrage line of the chapter reward page: who rewarded (head and nick) and the line shown.
 */
public class RewardListItem implements DataSource {
    public TodayBookUserReward reward;
    public String message;

    @Override
    public int getType() {
        return 0;
    }
}
