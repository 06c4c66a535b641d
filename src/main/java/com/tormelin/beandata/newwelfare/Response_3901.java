package com.tormelin.beandata.newwelfare;

import java.util.List;

public class Response_3901 {
    public NoviceFirstInfo noviceFirstInfo;
    public NoviceSecondInfo noviceSecondInfo;

    /** The new reader gift; the 3902 answer refreshes these four fields. */
    public static class NoviceFirstInfo {
        public boolean isGet;
        public long surplusTime;
        public String surplusTimeStr;
        public String surplusTitle;
    }

    /** The day tasks and their carousel switch. */
    public static class NoviceSecondInfo {
        public DayTaskCarouselInfo dayTaskCarouselInfo;
        public List<DayTaskContentInfo> dayTaskContentInfo;
    }

    public static class DayTaskCarouselInfo {
        public boolean isOpen;
    }
}
