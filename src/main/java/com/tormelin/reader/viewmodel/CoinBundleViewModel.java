/*
 * Loads purchasable card offers and keeps the shown list matched to the selected payment channel.
 * loadCards calls updateLocal on each card and keeps a full copy of the card list in cards. It
 * then rewrites the response's own list for the first pay channel and posts both the response and
 * that channel. selectPayInfo rewrites the held response's list from the stored copy for a new
 * channel and reposts both values, so it relies on loadCards having filled cards first.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.poxy.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public class CoinBundleViewModel extends BaseViewModel {

    public MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    private MutableLiveData<Response_3708> cardResponseLiveData;
    /**
     * Full card list from the last new-format reply; every call to filterCards works from this
     * copy, so switching channels starts again from all cards.
     */
    private List<Response_3708.CardInfo> cards = new ArrayList<>();
    private MutableLiveData<ThirdPayInfo> thirdPayLiveData;

    /**
     * Ignores what result currently holds: it passes the stored full list and the channel to
     * applyPayInfoToCards and puts that result into result.
     */
    public void filterCards(List<Response_3708.CardInfo> result, ThirdPayInfo thirdPayInfo) {
        List<Response_3708.CardInfo> filteredCards = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCards(cards, thirdPayInfo);
        // Clearing and refilling changes the list in place, so the response object that owns
        // result shows the new cards without being replaced.
        result.clear();
        result.addAll(filteredCards);
    }

    public MutableLiveData<Response_3708> getCardResponse() {
        if (cardResponseLiveData == null) {
            cardResponseLiveData = new MutableLiveData<>();
        }
        return cardResponseLiveData;
    }

    public MutableLiveData<ThirdPayInfo> getThirdPayInfo() {
        if (thirdPayLiveData == null) {
            thirdPayLiveData = new MutableLiveData<>();
        }
        return thirdPayLiveData;
    }

    public void loadCards() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(3708);
        httpHelper.newBuilder().setDataClass(Response_3708.class)
                .setUrl(url)
                .setTag(3708)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long transferred) {

                    }

                    @Override
                    public void onTotalSize(long size) {
                        Analytics.logEvent(40000012L, 8, size, AnalyticsEventBuilder.create().setEventId(3708).build());
                    }
                })
                .setCallback(new HttpCallback<BaseData<Response_3708>>() {
                    @Override
                    public void onPulled(BaseData<Response_3708> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            Response_3708 data = ndData.get();
                            // Each card in the new-format list is refreshed with updateLocal
                            // before it is copied or filtered.
                            if (data!=null && data.newResponse3708 != null && data.newResponse3708.cards != null) {
                                for (Response_3708.CardInfo card : data.newResponse3708.cards) {
                                    card.updateLocal();
                                }
                            }

                            Response_3708 response = ndData.ResponseObject.get(0);

                            // The first pay channel is the default selection, or null when the
                            // reply lists none.
                            ThirdPayInfo thirdPayInfo = response.payInfoList != null && response.payInfoList.size() > 0 ? response.payInfoList.get(0) : null;

                            if (response.isNewResponse) {
                                if (response.newResponse3708 != null && response.newResponse3708.cards != null) {
                                    // The copy is taken before filterCards rewrites the response's
                                    // list in place; without it, the next channel switch would
                                    // start from cards already reduced.
                                    cards.clear();
                                    cards.addAll(response.newResponse3708.cards);
                                    filterCards(response.newResponse3708.cards, thirdPayInfo);
                                }
                            }
                            // The response is posted even when it is not the new format; in that
                            // case cards keeps its earlier contents.
                            getCardResponse().postValue(response);
                            getThirdPayInfo().postValue(thirdPayInfo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * 选择支付方式
     *
     * @param thirdPayInfo 支付渠道
     */
    public void selectPayInfo(ThirdPayInfo thirdPayInfo) {
        // The channel is posted before the card list is rewritten; both updates are posts, so
        // observers receive them later on the main thread.
        this.getThirdPayInfo().postValue(thirdPayInfo);

        Response_3708 response = this.getCardResponse().getValue();
        if (response != null && response.newResponse3708 != null && response.newResponse3708.cards != null) {
            filterCards(response.newResponse3708.cards, thirdPayInfo);
        }

        // Reposts the same, changed response object so observers redraw the cards; if nothing has
        // loaded yet, null is posted.
        this.getCardResponse().postValue(response);
    }
}
