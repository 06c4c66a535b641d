/*
 * Formats server timestamps for display through a singleton. init must create it before
 * toLocalTime is called, because toLocalTime reads the static instance without a null check. Three
 * SimpleDateFormat objects share the app locale. A boolean resource decides whether the two
 * parsing formats switch to UTC, while the display format keeps the device zone.
 */
package com.tormelin.commonlib.common;

import android.content.Context;

import com.tormelin.commonlib.R;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化. 目前实现将UTC时区转换成本地时区
 */
public class DateFormatter {

    private static DateFormatter instance;

    /**
     * 本地时区时间格式化
     */
    private SimpleDateFormat localDateTimeFormat;

    /**
     * UTC格式化
     */
    private SimpleDateFormat utcDateTimeFormat;

    /**
     * UTC日期格式化
     */
    private SimpleDateFormat utcDateFormat;

    private static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static String DATE_PATTERN = "dd/MM/yyyy";

    private DateFormatter(Context context) {
        localDateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN, LocaleUtils.
                getLocale(context.getApplicationContext()));
        utcDateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN, LocaleUtils.
                getLocale(context.getApplicationContext()));
        utcDateFormat = new SimpleDateFormat("yyyy-MM-dd", LocaleUtils.
                getLocale(context.getApplicationContext()));
        // When this is false, every format keeps the default zone, so toLocalTime sees equal zones
        // and returns its input unchanged.
        boolean isUseUTC = ResourceUtils.getBoolean(R.bool.is_use_utc_time_zone);
        if (isUseUTC) {
            utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * 将时区时间转换成本地时间
     * 
     * @param timeZoreTime 格式：[2014-03-07 01:14:06]
     * @return 本地时区时间
     */
    public static String toLocalTime(String timeZoreTime) {
        // If the two zones are equal, the input is returned without reformatting.
        if (instance.localDateTimeFormat.getTimeZone().equals(instance.utcDateFormat.getTimeZone())) {
            return timeZoreTime;
        }
        try {
            Date timeZoreTimeDate = instance.utcDateTimeFormat.parse(timeZoreTime);
            // The pattern change stays on the shared format, so output is day/month/year only. For
            // example, 2014-03-07 01:14:06 parsed as UTC becomes 07/03/2014 in a UTC+8 zone.
            instance.localDateTimeFormat.applyPattern(DATE_PATTERN);
            return instance.localDateTimeFormat.format(timeZoreTimeDate);
        } catch (Throwable e) {
            LogUtils.logException(e);
        }
        // Reached after a logged parse or format failure, so the caller gets the original text
        // back.
        return timeZoreTime;
    }

    /**
     * Only the first call builds the instance, and contexts passed later are ignored.
     */
    public static void init(Context context) {
        if (null == instance)
            instance = new DateFormatter(context);
    }
    
	/**
	 * 是否是非法时间戳
	 * 
	 * @param utcTimeStamp
	 */
	public static boolean isInvalidTimeStamp(long utcTimeStamp) {
		if (utcTimeStamp <= 0)
			return true;
		// The input is in seconds. For example, 1000 becomes 1000000 ms, and the stamp is invalid
		// only if that is later than now.
		long localTimeStamp = utcTimeStamp * 1000;
		return localTimeStamp > System.currentTimeMillis();
	}
}
