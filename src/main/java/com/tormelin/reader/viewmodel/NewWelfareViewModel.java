/*
 * Drives a welfare screen held in one LiveData of Response_3901: loadWelfare fills it, and
 * toggleCarouselOpen, refreshNoviceFirstInfo and completeDayTask send requests whose successful
 * replies edit parts of that object in place and set it again so observers redraw. Those three
 * depend on loadWelfare having succeeded first: the first two return without a request while the
 * value is null, and completeDayTask skips its update then. addToBookshelf stands apart and
 * reports its outcome through a ViewModelCallback instead of LiveData. Every request goes through
 * requestFactory with its action code as the tag.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.newwelfare.DayTaskContentInfo;
import com.tormelin.beandata.newwelfare.Response_3901;
import com.tormelin.beandata.newwelfare.Response_3902;
import com.tormelin.beandata.newwelfare.Response_3903;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;

import java.util.List;

public class NewWelfareViewModel extends BaseViewModel {
    /**
     * Created lazily by getWelfareData; every method reads and writes it through that getter.
     */
    private MutableLiveData<Response_3901> welfareData;

    /**
     * The server's Description is toasted on every reply; a success status also logs an
     * AddToBookshelf analytics event and calls onSuccess, while any other status passes the
     * no-network string to onError. The callback may be null.
     */
    public void addToBookshelf(String bookId, ViewModelCallback callback) {
        ServerRequestParams builder = new ServerRequestParams();
        builder.putParam("BookId", bookId);
        String url = builder.buildActionUrl(NetCodes.ADD_TO_SHELF);
        requestFactory
                .newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(NetCodes.ADD_TO_SHELF)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(BaseData<Void> ndData) {
                        ToastHelper.enqueueShortText(ndData.Description);
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            AnalyticsManager.getInstance().logEvent("AddToBookshelf");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // A network error both toasts and passes the same no-network string to the
                        // callback.
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
                        }
                    }
                }).get();
    }

    public void toggleCarouselOpen() {
        Response_3901 welfare = getWelfareData().getValue();
        // Without loaded welfare data there is nothing to flip, so no request is sent.
        if (welfare == null) return;
        String url = new ServerRequestParams().buildActionUrl(3904);
        requestFactory
                .newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(3904)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    // The result is applied to the welfare data stored when the response arrives,
                    // so newer data set since the call started is kept.
                    @Override
                    public void onPulled(BaseData<Void> ndData) {
                        Response_3901 current = getWelfareData().getValue();
                        if (BaseData.SUCCESS_CODE == ndData.StatusCode && current != null) {
                            // The flag is flipped locally instead of reloading, e.g. isOpen true
                            // becomes false after one success and true again after a second.
                            current.noviceSecondInfo.dayTaskCarouselInfo.isOpen = !current.noviceSecondInfo.dayTaskCarouselInfo.isOpen;
                            getWelfareData().setValue(current);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                        // Setting the unchanged value makes LiveData notify observers again, so
                        // the screen redraws from the state that the failed request did not alter.
                        getWelfareData().setValue(getWelfareData().getValue());
                    }
                }).get();
    }

    public MutableLiveData<Response_3901> getWelfareData() {
        if (welfareData == null) {
            welfareData = new MutableLiveData<>();
        }
        return welfareData;
    }

    public void loadWelfare() {
        // The userid parameter comes from the current user, so nothing is requested while no user
        // is signed in.
        if (UserManager.getInstance().getUser() == null) return;
        ServerRequestParams builder = new ServerRequestParams();
        builder.putParam("userid", UserManager.getInstance().getUser().userId);
        String url = builder.buildActionUrl(3901);
        requestFactory
                .newBuilder()
                .setDataClass(Response_3901.class)
                .setUrl(url)
                .setTag(3901)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_3901>>() {
                    @Override
                    public void onPulled(BaseData<Response_3901> ndData) {
                        if (ndData != null) {
                            ToastHelper.enqueueShortText(ndData.Description);
                            // The payload is stored only on a success status, so a failed status
                            // keeps the welfare data already shown.
                            if (BaseData.SUCCESS_CODE == ndData.StatusCode) {
                                getWelfareData().setValue(ndData.get());
                            }
                        } else {
                            // A null reply clears the value, which makes the dependent methods
                            // return early or skip their updates until a later load succeeds.
                            getWelfareData().setValue(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                    }
                }).get();
    }

    public void refreshNoviceFirstInfo() {
        Response_3901 welfare = getWelfareData().getValue();
        if (welfare == null) return;
        String url = new ServerRequestParams().buildActionUrl(3902);
        requestFactory
                .newBuilder()
                .setDataClass(Response_3902.class)
                .setUrl(url)
                .setTag(3902)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_3902>>() {
                    @Override
                    public void onPulled(BaseData<Response_3902> ndData) {
                        // The four fields are copied into the object captured when the call began,
                        // then that object is set, so observers are notified even though only
                        // noviceFirstInfo changed.
                        if (BaseData.SUCCESS_CODE == ndData.StatusCode && ndData.get() != null) {
                            welfare.noviceFirstInfo.isGet = ndData.get().isGet;
                            welfare.noviceFirstInfo.surplusTime = ndData.get().surplusTime;
                            welfare.noviceFirstInfo.surplusTimeStr = ndData.get().surplusTimeStr;
                            welfare.noviceFirstInfo.surplusTitle = ndData.get().surplusTitle;
                            getWelfareData().setValue(welfare);
                        }
                        // The Description toast is shown after the update, whatever the status.
                        ToastHelper.enqueueShortText(ndData.Description);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                    }
                }).get();
    }

    public void completeDayTask(DayTaskContentInfo task) {
        if (task == null)
            return;
        // Only tasks whose showType is 2 send a completion request; null and other tasks are
        // ignored.
        if (task.showType != 2)
            return;
        ServerRequestParams builder = new ServerRequestParams();
        builder.putParam("TaskId", task.id);
        String url = builder.buildActionUrl(3903);
        requestFactory
                .newBuilder()
                .setDataClass(Response_3903.class)
                .setUrl(url)
                .setTag(3903)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_3903>>() {
                    @Override
                    public void onPulled(BaseData<Response_3903> ndData) {
                        // The Description is toasted before the status check, so it shows for
                        // failures too.
                        ToastHelper.enqueueShortText(ndData.Description);
                        Response_3903 response = ndData.get();
                        if (BaseData.SUCCESS_CODE == ndData.StatusCode && response != null) {
                            try {
                                Response_3901 value = getWelfareData().getValue();
                                if (value != null) {
                                    // Replace the completed task with the updated one from the server
                                    List<DayTaskContentInfo> dayTaskContentInfos = value.noviceSecondInfo.dayTaskContentInfo;
                                    // The task is found by equals in the list of the data current
                                    // at reply time; if it is absent, indexOf gives -1, remove
                                    // throws IndexOutOfBoundsException and the catch below logs
                                    // it, leaving the list untouched.
                                    int index = dayTaskContentInfos.indexOf(task);
                                    dayTaskContentInfos.remove(index);
                                    // Inserting at the same index keeps the task order, e.g. a
                                    // match at index 2 of 5 is replaced and the size stays 5.
                                    dayTaskContentInfos.add(index, response.dayTaskContent);
                                    getWelfareData().setValue(value);
                                }
                            } catch (Exception e) {
                                // Any exception during the replacement is logged and the welfare
                                // value is not set again.
                                LogUtils.logException(e);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                    }
                }).get();
    }
}
