package com.tormelin.beandata.user;

public class Action_1201 {
    public static class BtnItem {
    }
}
