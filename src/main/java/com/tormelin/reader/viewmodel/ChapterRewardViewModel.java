/*
 * Fetches a book's reward data and sends reward requests through the shared httpHelper, publishing
 * results through two LiveData holders that are created on first use. fetchRewards posts the whole
 * response, and posts its rewards list only while no non-empty list is held yet. sendReward reads
 * the last posted response to add its team group id, so that parameter is sent only after a
 * fetchRewards reply has arrived. sendReward reports outcomes through an optional
 * ViewModelCallback, with error strings that start with a status code and a comma.
 */
package com.tormelin.reader.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

import java.util.List;
import java.util.Map;

public class ChapterRewardViewModel extends BaseViewModel {
    /**
     * Latest action-40010 response; sendReward reads its teamAddMoreGroupId when building a
     * request.
     */
    private MutableLiveData<Response_40010> responseLiveData;
    /**
     * Rewards list; it is posted only while empty, so a later fetch does not replace a list
     * already delivered.
     */
    private MutableLiveData<List<Response_40010.RewardItem>> rewardListLiveData;

    /**
     * Created on the first call, so later calls and the network callbacks below use the same
     * holder.
     */
    public MutableLiveData<Response_40010> getResponse() {
        if (responseLiveData == null) {
            responseLiveData = new MutableLiveData<>();
        }
        return responseLiveData;
    }

    public MutableLiveData<List<Response_40010.RewardItem>> getRewardList() {
        if (rewardListLiveData == null) {
            rewardListLiveData = new MutableLiveData<>();
        }
        return rewardListLiveData;
    }

    /**
     * 加载打赏信息
     *
     * @param bookid 书籍ID
     */
    public void fetchRewards(String bookid) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookid);
        // The action code selects the server action, and the same number is used as the request
        // tag.
        String url = params.buildActionUrl(40010);
        httpHelper.newBuilder()
                .setDataClass(Response_40010.class)
                .setUrl(url)
                .setTag(40010)
                .setCallback(new HttpCallback<BaseData<Response_40010>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_40010> ndData) {
                        // A null reply or a status other than success is dropped without any
                        // message; only transport failures in onError show a toast.
                        boolean success = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE;
                        if (success) {
                            Response_40010 response = ndData.get();
                            // Example: a first fetch with 3 rewards posts those 3; a later fetch
                            // returning 5 leaves the delivered 3 in place, while the full response
                            // below is still replaced.
                            if (getRewardList().getValue() == null || getRewardList().getValue().isEmpty()) {
                                getRewardList().postValue(response.rewards);
                            }

                            // postValue is used rather than setValue, so delivery does not depend
                            // on which thread runs the callback.
                            getResponse().postValue(response);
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
     * 发送打赏请求
     *
     * @param ignoreTeamTip 是否忽略组队提示
     * @param bookId        书籍ID
     * @param reward        打赏数量
     * @param callback      回调，可为空
     */
    public void sendReward(boolean ignoreTeamTip, String bookId, int reward, ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("RewardNum", reward);

        // If no fetchRewards reply has been posted yet, TeamAddMoreGroupId is left out of the
        // request.
        Response_40010 response = getResponse().getValue();
        if (response != null) {
            params.putParam("TeamAddMoreGroupId", response.teamAddMoreGroupId);
        }
        // The flag is sent as 1 or 0 rather than as a boolean.
        params.putParam("IgnoreTeamTip", ignoreTeamTip ? 1 : 0);

        String url = params.buildActionUrl(40006);
        httpHelper.newBuilder()
                .setDataClass(String.class)
                .setUrl(url)
                .setTag(40006)
                .setCallback(new HttpCallback<BaseData<String>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<String> ndData) {
                        if (ndData != null) {
                            // Status 10001 reaches the callback as "10001," followed by the server
                            // description, and no toast is shown.
                            if (ndData.StatusCode == 10001) {
                                if (callback != null) {
                                    callback.onError("10001," + ndData.Description);
                                }
                            }

                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                // On success the payload string is parsed as a JSON map and its
                                // TeadAddMoreTip entry is read.
                                Object object = JSON.parseObject(ndData.get(), Map.class).get("TeadAddMoreTip");
                                // A non-empty tip string is reported as "10011,"-prefixed text
                                // through onError and returns before onSuccess and the success
                                // toast.
                                if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                                    if (callback != null) {
                                        callback.onError("10011," + object);
                                    }
                                    return;
                                }

                                // Plain success: the callback is notified first, then the success
                                // toast is queued.
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.dashang_successed));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }
}
