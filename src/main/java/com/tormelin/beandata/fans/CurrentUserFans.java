package com.tormelin.beandata.fans;

public class CurrentUserFans {
}
