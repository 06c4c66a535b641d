/*
 * Keeps the last good welfare page (action 3920) in a static field. refresh sends a request with
 * force pull set, and only a successful response with a non-null page replaces the held one.
 * Failures keep the previous page. getPage returns null until the first success.
 */
package com.tormelin.reader.welfare;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.welfare.data.WelfarePageVo;

/**
 * Keeps the welfare page (action 3920) fetched ahead, once the user is known (the splash calls
 * refresh), so the welfare tab has it at hand.
 */
public class WelfareManager {

    private static final int ACTION_PAGE = 3920;

    /**
     * volatile, so a page set in the network callback is seen by readers on other threads.
     */
    private static volatile WelfarePageVo page;

    public static void refresh() {
        String url = new ServerRequestParams().buildActionUrl(ACTION_PAGE);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(WelfarePageVo.class).setUrl(url)
                .setTag(ACTION_PAGE).setForcePull(true).setCallback(new HttpCallback<BaseData<WelfarePageVo>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<WelfarePageVo> data) {
                        // A failed status or an empty body leaves the last good page in place.
                        if (data != null && data.StatusCode == BaseData.SUCCESS_CODE && data.get() != null) {
                            page = data.get();
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                    }
                }).get();
    }

    @Nullable
    public static WelfarePageVo getPage() {
        return page;
    }
}
