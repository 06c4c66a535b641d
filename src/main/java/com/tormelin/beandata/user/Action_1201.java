package com.tormelin.beandata.user;

public class Action_1201 {
    public static class BtnItem {
        public String text;
        public String imgUrl;
        /** 1: the messages button, which shows the unread badge. */
        public int btnType;
        public int unRead;
    }
}
