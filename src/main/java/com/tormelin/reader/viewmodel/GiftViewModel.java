/*
 * Loads the gift panel for a book (action 400101): the gift list, recent records, and coin and
 * point balances, each in its own LiveData. On every load the current selection is matched against
 * the new list. The selected object becomes the fresh entry with the same giftId, or a default is
 * picked when nothing is selected. Sending is handed to GiftSendHelper with this model's bookId
 * and httpHelper.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.gift.ResponseGift400101;
import com.tormelin.beandata.gift.ResponseRecord400101;
import com.tormelin.beandata.gift.Response_400101;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.reader.gift.GiftSendHelper;

import java.util.ArrayList;

public class GiftViewModel extends BaseViewModel {
    public MutableLiveData<ResponseGift400101> selectedGiftLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ResponseGift400101>> giftListLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ResponseRecord400101>> recordListLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> coinsBalanceLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> pointsBalanceLiveData = new MutableLiveData<>();
    private String bookId = "454634";

    /**
     * With no selection, it picks the last gift flagged isDefault, else the first gift, or null
     * for an empty list. For example, ids [1, 2 default, 3 default] selects id 3. With a
     * selection, it swaps in the list entry with the same giftId. If none matches, the old object
     * stays selected.
     */
    private void selectGift(ArrayList<ResponseGift400101> giftList, ResponseGift400101 selectedGift) {
        if (selectedGift == null) {
            for (int i = giftList.size() - 1; i >= 0; i--) {
                ResponseGift400101 gift = giftList.get(i);
                if (gift.isDefault) {
                    selectedGift = gift;
                    break;
                }
            }
            if (selectedGift == null && !giftList.isEmpty()) {
                selectedGift = giftList.get(0);
            }
            selectedGiftLiveData.setValue(selectedGift);
        } else {
            for (int i = 0; i < giftList.size(); i++) {
                ResponseGift400101 gift = giftList.get(i);
                if (gift.giftId == selectedGift.giftId) {
                    selectedGift = gift;
                    break;
                }
            }
            selectedGiftLiveData.setValue(selectedGift);
        }
    }

    public void loadGifts() {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookid", bookId);
        String actionUrl = params.buildActionUrl(400101);
        httpHelper.newBuilder().setDataClass(Response_400101.class)
                .setUrl(actionUrl)
                .setTag(400101)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_400101>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_400101> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // 成功
                            Response_400101 data = ndData.get();
                            // Records use postValue while the other fields use setValue, so record
                            // observers may be notified after the rest.
                            recordListLiveData.postValue(data.recordList);
                            ArrayList<ResponseGift400101> giftList = data.giftList;
                            // The selection is settled before giftListLiveData is set, so list
                            // observers can already read the matching selection.
                            ResponseGift400101 value = selectedGiftLiveData.getValue();
                            // 选择礼物
                            selectGift(giftList, value);
                            giftListLiveData.setValue(giftList);
                            // 金币余额
                            coinsBalanceLiveData.setValue(data.coinsBalance);
                            // 点券余额
                            pointsBalanceLiveData.setValue(data.pointsBalance);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Sends the gift for the current bookId. The result goes to callBackHaveResult through
     * GiftSendHelper.
     */
    public void sendGift(long giftId, final BookListCallback callBackHaveResult) {
        GiftSendHelper.requestGift(giftId,bookId,httpHelper, callBackHaveResult);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
