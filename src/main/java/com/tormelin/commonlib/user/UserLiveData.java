package com.tormelin.commonlib.user;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.user.UserInfoData;

/**
 * The signed-in user as live data, shared by every screen that shows it.
 */
public class UserLiveData extends MutableLiveData<UserInfoData> {

    private static final UserLiveData instance = new UserLiveData();

    public static UserLiveData getInstance() {
        return instance;
    }
}
