package com.tormelin.beandata.vip;

public class UserInfo1 {
}
