package com.tormelin.reader.bookstore;

import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * What a store data listener does with an event it has nothing of its own to add: the helper has
 * already shown the data, so a failed answer is only logged, and a report without a time is
 * dropped.
 */
public class BookStoreCallbacks {
    private static final String TAG = "BookStore";

    public static void handleData(BookStoreHelper.BookStoreDataListener listener, BaseData baseData) {
        if (baseData == null || baseData.StatusCode != BaseData.SUCCESS_CODE) {
            LogUtils.w(TAG, "store data not loaded: " + (baseData == null ? "no answer" : baseData.StatusCode + " " + baseData.Description));
        }
    }

    public static void handleReport(BookStoreHelper.BookStoreDataListener listener, ReportCDData reportCDData) {
        if (reportCDData != null && reportCDData.time > 0L) {
            LogUtils.d(TAG, "store report " + reportCDData.position + " " + reportCDData.time);
        }
    }
}
