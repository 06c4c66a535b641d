/*
 * Fetches a recommendation for a cost key from server action 3721 with a GET request. On success
 * it refreshes the local state of each item present, stamps the activity's local time and passes
 * the result to the caller's callback. On error it shows the no-network toast and the callback is
 * never called, so callers get nothing back on failure.
 */
package com.tormelin.bookread.bundle;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

public class BundleRecommendLoader {

    public interface RecommendCallback {
        void onRecommend(ReturnRecommend400265 recommend);
    }

    /**
     * recommendIndex is sent as "type". hasExtStr is added only when hasExt is positive, so zero
     * or a negative value leaves it out.
     */
    public static void fetchRecommend(String costKey, int recommendIndex, int hasExt, final RecommendCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("costKey", costKey);
        params.putParam("type", recommendIndex);
        if (hasExt > 0) {
            params.putParam("hasExtStr", hasExt);
        }
        String url = params.buildActionUrl(3721);
        HttpHelper.Companion.createHelper()
                .newBuilder().setDataClass(ReturnRecommend400265.class).setUrl(url)
                .setTag(3721).setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<ReturnRecommend400265>>() {
                    @Override
                    public void onPulled(BaseData<ReturnRecommend400265> ndData) {
                        // A null payload ends the handling silently, with no toast and no
                        // callback.
                        ReturnRecommend400265 recommend = ndData.get();
                        if (recommend != null) {
                            if (recommend.chargeItem != null) {
                                recommend.chargeItem.updateLocal();
                            }
                            if (recommend.svipItem != null) {
                                recommend.svipItem.updateLocal();
                            }
                            if (recommend.cardInfo != null) {
                                recommend.cardInfo.updateLocal();
                            }
                        }

                        // With a null callback the items are still updated, but
                        // updateActivityLocalTime is skipped.
                        if (recommend != null && callback != null) {
                            recommend.updateActivityLocalTime();
                            callback.onRecommend(recommend);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /**
     * Passes 0 for hasExt, so no hasExtStr parameter is sent.
     */
    public static void fetchRecommendSimple(String costKey, int recommendIndex, final RecommendCallback callback) {
        fetchRecommend(costKey, recommendIndex, 0, callback);
    }
}
