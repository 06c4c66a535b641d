/*
 * Sends the three requests of comment email binding: submitting an email (action 50057), verifying
 * a code for it (50058), and binding comments with no email (50059). Each builds its parameters
 * with IsCommentBind set to 1, forces a fresh pull, and tags the request with its action number.
 * All three share one HttpHelper created in the constructor, so cancelPending cancels every
 * request still in flight from this instance. Replies follow one pattern: the status code picks
 * onSuccess or onError on the caller's callback, which may be null, and the server description is
 * toasted either way.
 */
package com.tormelin.reader.email;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.Response_50058;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.viewmodel.BookListCallback;
import com.tormelin.reader.viewmodel.ViewModelCallback;

public class EmailBindManager {

    /**
     * Shared by all requests, so cancelAll in cancelPending reaches each of them.
     */
    private HttpHelper manager;

    public EmailBindManager() {
        this.manager = HttpHelper.Companion.createHelper();
    }

    /***
     * 绑定邮箱
     */
    public void bindEmail(String email, ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("Email", email);
        params.putParam("IsCommentBind", 1);

        // Email and IsCommentBind are carried in the URL built for action 50057.
        String url = params.buildActionUrl(50057);

        manager.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(50057)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {

                    @Override
                    public void onPulled(@Nullable BaseData<Void> response) {
                        // Only SUCCESS_CODE counts as success; any other status passes the server
                        // description to onError.
                        if (response.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.Description);
                            }
                        }
                        // The toast comes after the callback and shows for both outcomes.
                        ToastHelper.enqueueShortText(response.Description);
                    }

                    // Transport failure: the callback gets the numeric code as text, for example
                    // code 500 becomes "500", so callers receive either a description or a code in
                    // the same string parameter.
                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(errorCode + "");
                        }
                    }
                }).get();
    }

    /***
     * 不提交邮箱，仅书评绑定
     */
    public void bindCommentWithoutEmail(ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        // Only IsCommentBind is sent here; there is no email parameter.
        params.putParam("IsCommentBind", 1);

        String url = params.buildActionUrl(50059);

        manager.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(50059)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {

                    @Override
                    public void onPulled(@Nullable BaseData<Void> response) {
                        if (response.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                callback.onSuccess();
                            }

                        } else {
                            if (callback != null) {
                                callback.onError(response.Description);
                            }
                        }
                        ToastHelper.enqueueShortText(response.Description);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(errorCode + "");
                        }
                    }
                }).get();
    }

    /**
     * Cancels every request made through this manager's helper, whichever method started it.
     */
    public void cancelPending() {
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /***
     * 校验验证码
     */
    public void verifyBindCode(String email, String verifyCode, BookListCallback callback) {
        //*字段:Email,VerifyCode,IsCommentBind
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("Email", email);
        params.putParam("VerifyCode", verifyCode);
        params.putParam("IsCommentBind", 1);

        // Email, VerifyCode and IsCommentBind are carried in the URL of action 50058.
        String url = params.buildActionUrl(50058);

        manager.newBuilder()
                .setDataClass(Response_50058.class)
                .setUrl(url)
                .setTag(50058)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_50058>>() {

                    @Override
                    public void onPulled(@Nullable BaseData<Response_50058> response) {
                        if (response.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                // Unlike the other two requests, success here hands the parsed
                                // Response_50058 to the callback.
                                callback.onSuccess(response.get());
                            }

                        } else {
                            if (callback != null) {
                                callback.onError(response.Description);
                            }
                        }
                        ToastHelper.enqueueShortText(response.Description);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (callback != null) {
                            callback.onError(errorCode + "");
                        }
                    }
                }).get();

    }

}
