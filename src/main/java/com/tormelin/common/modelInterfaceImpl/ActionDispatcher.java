/*
 * Maps integer action codes received through CommonInterface to app features: building request
 * URLs, opening the comment, recharge and read-end screens, refreshing or observing the current
 * user, logging ad events, running a task behind login, reporting a payment and switching the app
 * language. Every call goes through dispatch, which reads params.arg and params.extra by type for
 * each action and returns a status code. Actions 10001 and 10002 also write their result back into
 * params.extra through handleResult, so callers read the built URL from the same params object
 * after the call.
 */
package com.tormelin.common.modelInterfaceImpl;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.activity.BookCommentActivity;
import com.tormelin.reader.activity.ReadEndActivity;
import com.tormelin.reader.changelanguage.LanguageHelper;
import com.tormelin.reader.common.LoginHelper;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.viewmodel.UserViewModel;

import com.tormelin.commonlib.commonInterface.CommonInterface;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;

import java.util.Map;

public class ActionDispatcher implements CommonInterface {

    @Override
    public int dispatch(int action, CommonInterfaceParams params) {
        // The code stays 0 unless a case changes it, so 10001, 10002, 10022 and 11002 report 0
        // whenever they complete, while 10001 and 10002 report -1 for null params.
        int code = 0;
        // Actions 10003-10009 report -2 unless they return early.
        switch (action) {
            // This builds the URL the same way as 10002. The only difference is that the request
            // params are made with the constructor that takes false.
            case 10001:
                if (params == null) {
                    return -1;
                }
                ServerRequestParams requestParams = new ServerRequestParams(false);
                code = handleResult(params, requestParams);
                break;

            case 10002:
                if (params == null) {
                    return -1;
                }
                requestParams = new ServerRequestParams();
                code = handleResult(params, requestParams);
                break;
            case 10003:
                BookCommentActivity.launch(((Activity) params.arg), (String) params.extra);
                code = -2;
                break;
            case 10004:
                // ViewModelProvider scoped to the activity returns the same UserViewModel instance
                // that other code gets for that activity, so the refresh reaches it.
                if (params.arg instanceof AppCompatActivity) {
                    new ViewModelProvider((AppCompatActivity) params.arg).get(UserViewModel.class).refreshUser();
                }
                code = -2;
                break;
            case 10005:
                if (params.arg instanceof AppCompatActivity && params.extra instanceof Observer) {
                    // The activity is the lifecycle owner, so LiveData delivers to the observer
                    // only while the activity is active and drops it when the activity is
                    // destroyed.
                    new ViewModelProvider((AppCompatActivity) params.arg).get(UserViewModel.class).getUserLiveData().observe((AppCompatActivity) params.arg, (Observer) params.extra);
                }
                code = -2;
                break;
            case 10006:
                if (params.arg instanceof Activity) {
                    // A String extra opens the recharge screen with that string. Any other extra
                    // opens the plain recharge screen.
                    if (params.extra instanceof String) {
                        RechargeActivity.startWithBook((Activity) params.arg, String.valueOf(params.extra));
                    } else {
                        RechargeActivity.start((Activity) params.arg);
                    }
                }
                code = -2;
                break;
            case 10007:
                // Only this branch makes 10007 report 0. A non-Activity arg falls through to -2.
                if (params.arg instanceof Activity) {
                    ReadEndActivity.fetchAndOpen((Activity) params.arg, (String) params.extra);
                    return code;
                }
                code = -2;
                break;
            case 10008:
                // The event is logged only when the "action" entry is a String. Missing or
                // non-String "s0", "s1" and "f0" entries are sent as empty strings, so
                // {action="click", s0=5} logs ("click", "", "", "").
                if (params.arg instanceof Map) {
                    Map map = (Map) params.arg;
                    Object eventAction = map.get("action");
                    if (eventAction instanceof String) {
                        String s0 = map.get("s0") instanceof String ? (String) map.get("s0") : "";
                        String s1 = map.get("s1") instanceof String ? (String) map.get("s1") : "";
                        String f0 = map.get("f0") instanceof String ? (String) map.get("f0") : "";
                        AdEventLogger.logEvent((String) eventAction, s0, s1, f0);
                    }
                }
                code = -2;
                break;
            case 10009:
                if (params.arg instanceof FragmentActivity && params.extra instanceof Runnable) {
                    // When the user is logged in, the Runnable runs now. Otherwise it runs only
                    // from onLoginSuccess, and a cancelled login drops it. Either way 0 is
                    // returned, so the code does not tell the caller whether the task ran.
                    if (!LoginHelper.isLoggedIn((FragmentActivity) params.arg)) {
                        LoginHelper.login(
                                (FragmentActivity) params.arg,
                                new LoginHelper.LoginCallback() {
                                    @Override
                                    public void onLoginSuccess() {
                                        ((Runnable) params.extra).run();
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    } else {
                        ((Runnable) params.extra).run();
                    }
                    return code;
                }
                code = -2;
                break;
            case 10022:
                // String.valueOf turns a null arg or extra into the text "null" rather than
                // throwing, so both parameters are always sent.
                String payInfo = String.valueOf(params.arg);
                String couponId = String.valueOf(params.extra);
                ServerRequestParams rep = new ServerRequestParams();
                rep.putParam("PayInfo", payInfo);
                rep.putParam("couponId", couponId);
                String url = rep.buildActionUrl(1022);
                // Action 1022 is requested with forced pull. A successful response is ignored and
                // only a failure shows the no-network toast. dispatch reports 0 regardless of the
                // outcome.
                HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class)
                          .setUrl(url).setTag(1022)
                          .setForcePull(true)
                          .setCallback(new HttpCallback<BaseData<Void>>() {
                              @Override
                              public void onPulled(@androidx.annotation.Nullable BaseData<Void> ndData) {

                              }

                              @Override
                              public void onError(int errorCode, @androidx.annotation.Nullable Throwable throwable) {
                                  ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                              }
                          }).get();
                break;
            case 11002:
                if (params.extra instanceof String) {
                    LanguageHelper.switchLanguage((String) params.extra);
                }
                break;
            default:
                code = -2;
                break;
        }
        return code;
    }

    /**
     * Copies a Map arg into the request params, then replaces params.extra with a URL. An Integer
     * extra is an action tag, so extra 3709 becomes the action URL for 3709. A String extra
     * becomes the request's URL and is replaced by the default URL built from it. Any other extra
     * is left as it was, and the result is always 0.
     */
    private int handleResult(CommonInterfaceParams params, ServerRequestParams requestParams) {
        if (params.arg instanceof Map) {
            requestParams.putAllParams((Map) params.arg);
        }
        if (params.extra instanceof Integer) {
            params.extra = encodeTag(requestParams, (Integer) params.extra);
        } else if (params.extra instanceof String) {
            requestParams.setUrl(params.extra.toString());
            params.extra = requestParams.buildDefaultUrl();
        }
        return 0;
    }

    private String encodeTag(ServerRequestParams requestParams, int tag) {
        return requestParams.buildActionUrl(tag);
    }

}
