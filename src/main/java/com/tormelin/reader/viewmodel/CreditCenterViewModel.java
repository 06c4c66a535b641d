/*
 * Drives the credit (points) center screen by sending requests to numbered server actions through
 * the inherited httpHelper builder and publishing the results. Sign-in data (action 3503) is
 * stored in creditCenterData. completeTask and refreshSignIn later read and patch that same
 * object, so loadSignInInfo is expected to run first. If it has not, completeTask leaves the cache
 * alone and refreshSignIn stores the fresh response instead of calling its listener. Reward data
 * (40048) goes to signLoterryLiveData, while sendAction, loadAddress and reportVideoTask return
 * results only through listener callbacks.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.beandata.Response_3505;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.credit.AddressInfo;
import com.tormelin.beandata.credit.JiFenTaskItem;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.livedata.CreditCenterLiveData;
import com.tormelin.reader.livedata.SignLoterryLiveData;
import com.tormelin.reader.net.response.Response_3503;
import com.tormelin.reader.net.response.Response_3516;
import com.tormelin.reader.net.response.Response_40048;

import java.util.ArrayList;

public class CreditCenterViewModel extends BaseViewModel {

    /**
     * Latest sign-in and points response. completeTask edits this object in place and then sets it
     * again so observers are notified.
     */
    public CreditCenterLiveData creditCenterData = new CreditCenterLiveData();
    /**
     * Filled with postValue from loadRewardInfo, so observers get the value later on the main
     * thread.
     */
    public SignLoterryLiveData signLoterryLiveData = new SignLoterryLiveData();

    /**
     * Requests action 3503 with IsSignIn=0. On a success status it stores the payload and calls
     * onSuccess. On any other status the server's Description goes to onError. On a transport
     * failure it shows a toast and passes the localized net_error text. listener may be null.
     */
    public void loadSignInInfo(final ViewModelCallback listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("IsSignIn", 0);
        String urlStr = params.buildActionUrl(3503);
        httpHelper.newBuilder().setDataClass(Response_3503.class)
                .setUrl(urlStr)
                .setTag(3503)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_3503>>() {
                    @Override
                    public void onPulled(BaseData<Response_3503> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // Replaces the whole cached object, which completeTask and
                            // refreshSignIn later modify.
                            creditCenterData.setValue(ndData.get());
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(ndData.Description);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        // Shows a toast right away and also gives the listener a localized
                        // message, so callers need not build their own error text.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        String result = ApplicationReader.appContext.getString(R.string.net_error);
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                })
                .get();
    }

    /**
     * Fetches reward and lottery info (action 40048). Unlike loadSignInInfo, the listener is
     * called with no null check, so callers must pass one. Transport failures reach it as
     * "errorcode:<code>".
     */
    public void loadRewardInfo(final ViewModelCallback listener) {
        ServerRequestParams params = new ServerRequestParams();
        String urlStr = params.buildActionUrl(40048);
        httpHelper.newBuilder().setDataClass(Response_40048.class)
                .setUrl(urlStr)
                .setTag(40048)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_40048>>() {
                    @Override
                    public void onPulled(BaseData<Response_40048> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // postValue delivers asynchronously, so onSuccess can run before
                            // observers see the new value.
                            signLoterryLiveData.postValue(ndData.get());
                            listener.onSuccess();
                        } else {
                            listener.onError(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        listener.onError("errorcode:"+code);
                    }
                })
                .get();
    }

    /**
     * Receives the raw BaseResponse from sendAction or reportVideoTask. Checking its status is
     * left to the implementer.
     */
    public interface ActionListener {
        void onActionResult(BaseResponse response);
    }

    /**
     * Sends action=12 to action 3509. Every pulled response, success or not, is forwarded to the
     * listener. On a transport failure the listener is not called, and only the two toasts appear.
     */
    public void sendAction(ActionListener listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("action", 12);
        String urlStr = params.buildActionUrl(3509);
        httpHelper.newBuilder().setDataClass(BaseResponse.class)
                .setUrl(urlStr)
                .setTag(3509)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<BaseResponse>>() {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        ToastHelper.enqueueLongText("errorcode:" + errorCode);
                    }

                    @Override
                    public void onPulled(BaseData<BaseResponse> data) {
                        listener.onActionResult(data.get());
                    }
                })
                .get();
    }

    /**
     * Claims a task's reward through action 3505, keyed by taskItem.id. On success it adds the
     * earned jiFen to the cached myJiFen, marks the item rewarded, and moves it to the end of each
     * task list that holds it. For example, completing A in [A, B, C] gives [B, C, A]. The server
     * Description is toasted whether or not the status was success.
     */
    public void completeTask(final JiFenTaskItem taskItem) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("taskId", taskItem.id);
        String urlStr = params.buildActionUrl(3505);
        httpHelper.newBuilder().setDataClass(Response_3505.class)
                .setUrl(urlStr)
                .setTag(3505)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_3505>>() {
                    @Override
                    public void onPulled(BaseData<Response_3505> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            Response_3505 data = ndData.get();
                            Response_3503 value = creditCenterData.getValue();
                            // With no cached sign-in data there is nothing to patch: the item is
                            // not marked and the reward shows only in the toast.
                            if (value != null) {
                                value.myJiFen += data.jiFen;
                                taskItem.hasGetReward = true;
                                ArrayList<JiFenTaskItem> baseTaskItems = value.baseTaskItems;
                                // contains and remove rely on JiFenTaskItem equality. Removing and
                                // then appending moves the item to the end, and nothing happens if
                                // it is absent.
                                if (baseTaskItems.contains(taskItem)) {
                                    baseTaskItems.remove(taskItem);
                                    baseTaskItems.add(taskItem);
                                }
                                ArrayList<JiFenTaskItem> taskItems = value.taskItems;
                                if (taskItems.contains(taskItem)) {
                                    taskItems.remove(taskItem);
                                    taskItems.add(taskItem);
                                }
                                // Setting the same edited instance again is what notifies
                                // observers; the in-place edits alone do not.
                                creditCenterData.setValue(value);
                            }
                        }
                        ToastHelper.enqueueLongText(ndData.Description);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        ToastHelper.enqueueLongText("errorCode:" + errorCode);
                    }
                })
                .get();
    }

    /**
     * Fetches the sender's name, phone and address (action 3516) and copies them into a new
     * AddressInfo. The listener is called only on success, so a failed status or a transport error
     * leaves it uncalled.
     */
    public void loadAddress(final AddressListener listener) {
        ServerRequestParams params = new ServerRequestParams();
        String urlStr = params.buildActionUrl(3516);
        httpHelper.newBuilder().setDataClass(Response_3516.class)
                .setUrl(urlStr)
                .setTag(3516)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_3516>>() {
                    @Override
                    public void onPulled(BaseData<Response_3516> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            Response_3516 data = ndData.get();
                            AddressInfo addressInfo = new AddressInfo();
                            addressInfo.address = data.sendAddress;
                            addressInfo.name = data.sendName;
                            addressInfo.phone = data.sendPhone;
                            listener.onAddressLoaded(addressInfo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    public interface AddressListener {
        void onAddressLoaded(AddressInfo info);
    }

    /**
     * Used by refreshSignIn. It gets the updated balance first and then the full response.
     */
    public interface SignInListener {
        void onSignInLoaded(Response_3503 data);
        void onCoinsUpdated(int signCoins);
    }

    /**
     * Requests 3503 again like loadSignInInfo but merges instead of replacing. With no cached
     * value, the response is stored and the listener is skipped. With a cached value and a
     * listener, only myJiFen is copied into the cache, without a new setValue, and the listener is
     * told. For example, cached 120 and server 150 gives onCoinsUpdated(150), and the cache now
     * holds 150.
     */
    public void refreshSignIn(final SignInListener listener) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("IsSignIn", 0);
        String urlStr = params.buildActionUrl(3503);
        httpHelper.newBuilder().setDataClass(Response_3503.class)
                .setUrl(urlStr)
                .setTag(3503)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_3503>>() {
                    @Override
                    public void onPulled(BaseData<Response_3503> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            Response_3503 value = creditCenterData.getValue();
                            if (value == null) {
                                creditCenterData.setValue(ndData.get());
                            } else {
                                if (listener != null) {
                                    value.myJiFen = ndData.get().myJiFen;
                                    listener.onCoinsUpdated(value.myJiFen);
                                    listener.onSignInLoaded(ndData.get());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /**
     * Logs a "stopwatchvideo" task event through AdEventLogger and hands the response straight to
     * the listener. Errors only show the code in a toast.
     */
    public void reportVideoTask(final ActionListener listener) {
        AdEventLogger.sendEvent("stopwatchvideo", "", "task", "2", new HttpCallback<BaseResponse>() {
            @Override
            public void onPulled(BaseResponse baseResponse) {
                listener.onActionResult(baseResponse);
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {
                ToastHelper.enqueueLongText("errorcode:"+i);
            }
        });
    }
}
