package com.tormelin.reader.user;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.db.entry.UserEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the user between the server's UserInfoData and the stored UserEntry, field by field
 * under the same names. The stored copy also records the day it was saved, so a sign-in read back
 * on another day can be told apart.
 */
public class UserEntityMapper {

    public static UserEntry toEntry(UserInfoData info) {
        if (info == null) {
            return null;
        }
        UserEntry entry = JSON.parseObject(JSON.toJSONString(info), UserEntry.class);
        entry.signIn = info.signIn;
        entry.signDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return entry;
    }

    public static UserInfoData toUserInfo(UserEntry entry) {
        if (entry == null) {
            return null;
        }
        UserInfoData info = JSON.parseObject(JSON.toJSONString(entry), UserInfoData.class);
        info.signIn = entry.signIn;
        return info;
    }
}
