/*
 * Persists the sign-in reminder settings, namely the enabled switch, the "HH:mm" sign time, and
 * the last tip time for each user, in the default MmkvSpFactory store. Every method first checks
 * mmkvAvailable. When the store is unavailable, getters return their defaults (true, "12:00", 0)
 * and setters do nothing.
 */
package com.tormelin.reader.sign;

import com.tormelin.commonlib.MmkvSpFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignPreferences {

    private static final String LAST_SIGN_TIP_TIME_KEY = "lastSignTipTime";

    /**
     * The key is the prefix followed by the user id, for example "lastSignTipTime42". This keeps
     * one timestamp per user.
     */
    public static long getLastSignTipTime(long userId) {
        if (MmkvSpFactory.mmkvAvailable) {
            return MmkvSpFactory.getDefaultMmkv().getLong(LAST_SIGN_TIP_TIME_KEY + userId ,0);
        }
        return 0;
    }

    public static boolean isSignTipEnabled() {
        Boolean default_tip = true;
        if (MmkvSpFactory.mmkvAvailable) {
            return MmkvSpFactory.getDefaultMmkv().getBoolean("sign_tip", default_tip);
        }
        return default_tip;
    }

    /**
     * Because the default is "12:00", the scheduler's 8 o'clock fallback applies only to a stored
     * empty or unparseable value.
     */
    public static String getSignTime() {
        String default_signtime = "12:00";
        if (MmkvSpFactory.mmkvAvailable) {
            return MmkvSpFactory.getDefaultMmkv().getString("signtime", default_signtime);
        }
        return default_signtime;
    }

    /**
     * Compares local calendar dates as "yyyy/MM/dd" strings, not elapsed time. A stored 0 formats
     * to a date near the epoch, so a user who was never tipped always counts as a new day.
     */
    public static boolean isDifferentDayFromLastTip(long userId) {
        Date now = new Date(System.currentTimeMillis());
        Date last = new Date(SignPreferences.getLastSignTipTime(userId));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return !simpleDateFormat.format(now).equals(simpleDateFormat.format(last));
    }

    public static void setLastSignTipTime(long userId, long timeStamp) {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putLong(LAST_SIGN_TIP_TIME_KEY + userId,timeStamp);
        }
    }

    public static void setSignTipEnabled(boolean needSignTip) {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putBoolean("sign_tip", needSignTip);
        }
    }

    public static void setSignTime(String signtime) {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putString("signtime", signtime);
        }
    }
}
