package com.tormelin.reader.net.response;

import com.tormelin.beandata.credit.AdmobInfo;
import com.tormelin.beandata.credit.DateInfo;
import com.tormelin.beandata.credit.JiFenTaskItem;

import java.util.ArrayList;

/**
 * Action 3503: the credit centre: the user's points, the sign-in days, the base and daily tasks,
 * and the result of a sign-in (with the reward videos offered to double it).
 */
public class Response_3503 {
    public int myJiFen;
    public ArrayList<DateInfo> dateInfos;
    public ArrayList<JiFenTaskItem> baseTaskItems;
    public ArrayList<JiFenTaskItem> taskItems;
    public SignInfo signInfo;
    public ArrayList<AdmobInfo> admobInfos;

    /**
     * The points of today's sign-in: gain, extra gain from a reward video, and videos left.
     */
    public static class SignInfo {
        public int gain;
        public int exGain;
        public int remainAdTime;
    }
}
