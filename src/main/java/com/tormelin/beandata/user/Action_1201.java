package com.tormelin.beandata.user;

import java.util.List;

/** The user tab's buttons (MyViewModel.requestAction; BtnItemAdapter shows them in my_layout's btns). */
public class Action_1201 {
    public List<BtnItem> btnItems;

    public static class BtnItem {
        public String text;
        public String imgUrl;
        /** 1: the messages button, which shows the unread badge. */
        public int btnType;
        public int unRead;
        /** The button's ndaction link, run on a tap. */
        public String href;
    }
}
