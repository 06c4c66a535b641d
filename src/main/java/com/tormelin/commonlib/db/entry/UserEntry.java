package com.tormelin.commonlib.db.entry;

import com.tormelin.beandata.user.UserInfoData;

/**
 * The stored copy of the user: every field of the server's user info, and the day it was saved
 * (yyyy-MM-dd), so that a sign-in of an earlier day can be told apart.
 */
public class UserEntry extends UserInfoData {
    public String signDate;
}
