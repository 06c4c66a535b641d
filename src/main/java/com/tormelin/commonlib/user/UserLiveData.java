package com.tormelin.commonlib.user;

public class UserLiveData {
}
