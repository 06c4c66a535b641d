/*
 * Login screen offering account-and-password login, third-party authorization login, and links to
 * phone login, password reset, the user agreement and the privacy policy. For third-party login, a
 * platform tap in the auth view calls requestPlatformInfo. AuthApi answers through authListener,
 * onAuthSuccess decides how uid and token are read, and UserViewModel.loginThirdParty reports back
 * to this activity's onSuccess or onError. Password login goes from the confirm button through
 * loginByPassword with its own callback. Both success paths delete downloaded .txt files and clear
 * the book text cache on a pool thread, then return RESULT_OK to the caller that used start().
 * initViews creates apiCall and authApi, and the reset dialog's request needs them.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import auth.AuthApiFactory;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.dialog.CommonDialog;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.ShareUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.utils.ErrorLogUtil;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.tormelin.reader.webview.WebViewLauncher;
import com.tormelin.share.AuthApi;
import com.tormelin.share.AuthViewListener;
import com.tormelin.share.SocialAuthListener;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Map;

import reader.changdu.com.reader.databinding.ActLoginLayoutBinding;

public class LoginActivity extends BaseViewModelActivity<ActLoginLayoutBinding> implements ViewModelCallback, View.OnClickListener {
    /**
     * Request code passed to startActivityForResult by start(); the caller matches it in its own
     * onActivityResult and sees RESULT_OK after either login path succeeds.
     */
    public static int LOGIN_REQUEST_CODE = 10086;

    /**
     * Written both when a platform is tapped and when its authorization completes.
     */
    private int currentPlatform; //当前点击的平台
    /**
     * Raw key/value map delivered by the social auth SDK, stored in onAuthSuccess before the login
     * request is sent.
     */
    private Map<String, String> authData; //第三方授权信息

    AuthApi authApi;
    /**
     * Updated by the two text watchers; updateLoginButton enables login only when both are true.
     */
    private boolean accountValid, passwordValid;
    /**
     * Created in initViews and returned by getCall; the reset-password request builds on it, so it
     * is null until initViews has run.
     */
    HttpHelper apiCall;

    /**
     * Uses startActivityForResult rather than startActivity so the caller gets the RESULT_OK set
     * on successful login.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, LoginActivity.class);//创建意图
        act.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    @Override
    public HttpHelper getCall() {
        // Null before initViews assigns it.
        return apiCall;
    }

    @Override
    public void onSuccess() {
        // Third-party login success path. It deletes downloaded .txt files and clears the text
        // cache off the main thread. The toast, result and finish are posted even if clearing
        // throws; an exception here is just logged.
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ClickUtils.deleteFilesWithSuffix(new File(StorageUtil.getDirectory("download")), ".txt");
                    BookTextUtils.clearCache();
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.enqueueShortText(getString(R.string.login_success));
                        LoginActivity.this.setResult(Activity.RESULT_OK);
                        LoginActivity.this.finish();
                    }
                });
            }
        });

    }

    @Override
    public void onError(String errMsg) {
        // Error path for third-party login, since loginWithOpenId, loginWithUidToken and
        // loginWithThirdParty pass this activity as the callback; it hides the wait indicator
        // shown in onAuthSuccess.
        hideWait();
        ToastHelper.enqueueShortText(errMsg);
    }

    /**
     * 根据第三方媒体之类，判断在哪个平台登录
     */
    public void loginWithThirdParty(int media, Map<String, String> data) {
        // ShareUtils maps the platform code to a server login type and pulls uid and token out of
        // the SDK map; platforms 1 and 3 skip this and read the map directly in onAuthSuccess.
        int type = ShareUtils.toLoginType(media);
        ShareUtils.LoginInfo info = ShareUtils.buildLoginInfo(media, data);

        getViewModel(UserViewModel.class).loginThirdParty(type, info.uid, info.token, this);
    }

    @Override
    public void finish() {
        // Every exit (close button, phone login switch, both success paths) goes through here, so
        // the wait indicator and the soft keyboard are always cleared before the window closes.
        hideWait();
        // binding can be null if finish is called before the layout is bound.
        if (binding != null) {
            KeyboardUtil.hideKeyboard(binding.accountEt);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (authApi != null) {
            // Forwarded after super so the auth SDK receives the result of any authorization
            // screen it launched from this activity.
            authApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initViews() {
        apiCall = HttpHelper.Companion.createHelper();
        // Dark status bar icons for the light login background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        authApi = AuthApiFactory.create(this);
        // Registers the platform buttons inside thirdLoginGroup; a selected platform of 0 is
        // ignored, any other value starts the authorization request whose result arrives in
        // authListener.
        authApi.configAuthView(binding.thirdLoginGroup, new AuthViewListener() {
            @Override
            public void onPlatformSelected(int platform) {
                if (platform != 0) {
                    ShareUtils.recordPlatform(platform);
                    currentPlatform = platform;
                    requestPlatformInfo(platform, authListener);
                }
            }
        });

        binding.accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length must exceed 3, so "abc" leaves the button disabled and "abcd" counts as
                // valid.
                accountValid = editable.toString().length() > 3;
                updateLoginButton();
            }
        });

        binding.newPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At least 6 characters: "12345" is invalid, "123456" is valid.
                passwordValid = editable.toString().length() >= 6;
                updateLoginButton();
            }
        });
        // Swaps one color literal for another inside the HTML of the agreement tip before it is
        // parsed into styled text.
        binding.userAgreement.setText(Html.fromHtml(getString(R.string.user_agreement_tip).replace("#0f8bff", "#ff2122")));

        // Posted so it runs once the view is attached and the notch height can be measured; it is
        // skipped if the activity has already gone.
        binding.userAgreement.post(new Runnable() {
            @Override
            public void run() {
                if (AppCommonUtils.isActivityGone(LoginActivity.this)) {
                    return;
                }
                int height = ImmersionBar.getNotchHeight(LoginActivity.this);
                View close = binding.close;
                if (close == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = close.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx(30) + height;
                    close.requestLayout();
                }
            }
        });
        // Runs once with both flags false, so the login button starts disabled until both fields
        // pass their length checks.
        updateLoginButton();

        // The account and password fields get separate but identical outlined backgrounds:
        // transparent fill, a 1.5dp light grey stroke and a 20dp corner radius.
        // setBackgroundDrawableKeepPadding preserves the fields' existing padding.
        GradientDrawable accountDrawable = DrawableUtil.createStrokeRound(
                this,
                ResourceUtils.getColor(R.color.transparent),
                Color.parseColor("#eeeeee"),
                DensityUtils.dpToPx(1.5f),
                DensityUtils.dpToPx(20));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.accountEt, accountDrawable);

        GradientDrawable passwordDrawable = DrawableUtil.createStrokeRound(
                this,
                ResourceUtils.getColor(R.color.transparent),
                Color.parseColor("#eeeeee"),
                DensityUtils.dpToPx(1.5f),
                DensityUtils.dpToPx(20));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.newPwdEt, passwordDrawable);

        // Login button background: a left-to-right two-color gradient and a solid grey layer, both
        // with a 25dp radius, combined by DrawableUtil.createLayerDrawable.
        GradientDrawable normal = DrawableUtil.createGradient(this, new int[]{Color.parseColor("#f52e69"), Color.parseColor("#ff2122")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dpToPx(25));
        GradientDrawable pressed = DrawableUtil.createSolidRound(this, Color.parseColor("#eeeeee"), DensityUtils.dpToPx(25));

        Drawable drawable = DrawableUtil.createLayerDrawable(pressed, normal);
        ViewHelper.setBackgroundDrawableKeepPadding(binding.confirmTv, drawable);

        // Boolean resources decide per build whether the third-party group and the phone-login
        // entry are shown at all.
        binding.thirdGroup.setVisibility(ResourceUtils.getBoolean(R.bool.use_third_login) ? View.VISIBLE : View.GONE);
        binding.phoneLoginTv.setVisibility(ResourceUtils.getBoolean(R.bool.use_phone_login) ? View.VISIBLE : View.GONE);
        // All six clickable views share onClick and are told apart by view id.
        binding.phoneLoginTv.setOnClickListener(this);
        binding.confirmTv.setOnClickListener(this);
        binding.userAgreement.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.forgetPwd.setOnClickListener(this);
        binding.close.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_login_layout;
    }

    private boolean isValidEmail(String email) {
        return email.contains("@") && email.contains(".");
    }

    /**
     * 第三方登录回调
     */
    SocialAuthListener authListener = new SocialAuthListener() {

        @Override
        public void onError(int platform, int action, Throwable t) {
            // If the throwable has a message, the user sees grant_failed plus that message. A
            // throwable without a message is only reported through ErrorLogUtil, and a null
            // throwable does nothing.
            if (t != null && t.getMessage() != null) {
                ToastHelper.enqueueLongText(getString(R.string.grant_failed) + "," + t.getMessage());
            } else if (t != null) {
                ErrorLogUtil.report(t);
            }
        }

        @Override
        public void onComplete(int platform, int action, Map<String, String> data) {
            // 授权登录成功
            onAuthSuccess(platform, data);
        }

        @Override
        public void onCancel(int platform, int action) {
            ToastHelper.enqueueLongResource(R.string.grant_cancel);
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {  // 登录
        // The switch runs only when ClickUtils.isFastClick returns true for this view id within a
        // 1000 ms window; tracking at the end is recorded either way.
        if (ClickUtils.isFastClick(v.getId(), 1000)) {
            switch (v.getId()) {
                case R.id.close:
                    finish();
                    break;
                case com.jr.cdxs.ptreader.R.id.forget_pwd: { // 找回密码
                    showResetPasswordDialog();
                    break;
                }
                case com.jr.cdxs.ptreader.R.id.confirm_tv: { // 登录
                    String account = binding.accountEt.getText().toString();
                    String password = binding.newPwdEt.getText().toString();
                    // Checked again here even though the button is disabled for short input,
                    // because any empty field stops the request with a toast.
                    if (TextUtils.isEmpty(account)) {
                        ToastHelper.enqueueShortText(getString(R.string.account_is_empty));
                        // These early returns skip the trackViewOnClick at the end of the method,
                        // so each one records the click itself.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        ToastHelper.enqueueShortText(getString(R.string.password_is_enpty));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The wait indicator is hidden on error here or by finish() on success.
                    showWait();
                    // Password login uses its own callback instead of this activity's
                    // onSuccess/onError, so its success path can also hide the keyboard of the
                    // password field.
                    getViewModel(UserViewModel.class).loginByPassword(account, password, new ViewModelCallback() {
                        @Override
                        public void onError(String errMsg) {
                            ToastHelper.enqueueShortText(errMsg);
                            hideWait();
                        }

                        @Override
                        public void onSuccess() {
                            // File deletion and cache clearing run off the main thread; a failure
                            // there is only logged and login still completes.
                            ThreadPools.getPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ClickUtils.deleteFilesWithSuffix(new File(StorageUtil.getDirectory("download")), ".txt");
                                        BookTextUtils.clearCache();
                                    } catch (Exception e) {
                                        LogUtils.logError(e);
                                    }
                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity may have been closed while the pool
                                            // thread ran, so the toast, result and finish are
                                            // skipped in that case.
                                            if (AppCommonUtils.isActivityGone(LoginActivity.this)) {
                                                return;
                                            }
                                            ToastHelper.enqueueShortText(getString(R.string.login_success));
                                            if (binding != null) {
                                                KeyboardUtil.hideKeyboard(binding.newPwdEt);
                                            }
                                            LoginActivity.this.setResult(Activity.RESULT_OK);
                                            LoginActivity.this.finish();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    break;
                }
                case com.jr.cdxs.ptreader.R.id.phone_login_tv: { //手机号登录
                    // Opens phone login and finishes this screen so the back stack holds only one
                    // login screen.
                    PhoneLoginActivity.start(this);
                    finish();
                    break;
                }
                case com.jr.cdxs.ptreader.R.id.user_agreement: {    //用户协议
                    // The query is appended with '?', so the final URL is the configured base
                    // followed by ?client_proid=<productId>&mt=4; the privacy link below builds
                    // its URL the same way.
                    WebViewLauncher.open(this, AppConfig.userProtocolUrl + "?client_proid=" + AppConfig.productId + "&mt=" + 4);
                    break;
                }
                case com.jr.cdxs.ptreader.R.id.privacy: {//隐私政策
                    WebViewLauncher.open(this, ResourceUtils.getString(R.string.privacy_url) + "?client_proid=" + AppConfig.productId + "&mt=" + 4);
                    break;
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 第三方授权成功
    private void onAuthSuccess(int platform, Map<String, String> data) {
        // Shown until the login callback's onError or finish() hides it.
        showWait();
        currentPlatform = platform;
        authData = data;
        switch (platform) {
            // Platforms 1 and 3 build uid and token here from fixed map keys, and platform 3 takes
            // its uid from "openid". Every other platform goes through ShareUtils, whose failures
            // are caught below.
            case 1:
                loginWithUidToken(data);
                break;
            case 3:
                loginWithOpenId(data);
                break;
            default:
                try {
                    loginWithThirdParty(platform, data);
                } catch (Throwable e) {
                    Analytics.trackEvent("第三方授权登录出错", Log.getStackTraceString(e), "main", null, null);
                    hideWait();
                }
                break;
        }
    }

    /**
     * 根据openid登录
     */
    private void loginWithOpenId(Map<String, String> data) {
        String uid = data.get("openid");
        String token = data.get("accessToken");
        // Token is read from "accessToken" first; if that is null or empty, "access_token" is used
        // instead. loginWithUidToken below falls back the same way.
        if (TextUtils.isEmpty(token)) {
            token = data.get("access_token");
        }
        getViewModel(UserViewModel.class).loginThirdParty(3, uid, token, this);
    }

    /**
     * 凭借uid/token登录
     */
    private void loginWithUidToken(Map<String, String> data) {
        String uid = data.get("uid");
        String token = data.get("accessToken");
        if (TextUtils.isEmpty(token)) {
            token = data.get("access_token");
        }
        getViewModel(UserViewModel.class).loginThirdParty(1, uid, token, this);
    }

    private void requestPlatformInfo(int platform, SocialAuthListener listener) {
        if (authApi != null) {
            // Silently does nothing if authApi was never created.
            authApi.getPlatformInfo(this, platform, listener);
        }
    }

    private void updateLoginButton() {
        // Non-short-circuit AND of the two length flags; the same flag drives the button, its
        // container's enabled state and the visibility of the background view.
        boolean enable = accountValid & passwordValid;
        binding.confirmTv.setEnabled(enable);
        binding.loginGroup.setEnabled(enable);
        binding.btnBg.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    private void showResetPasswordDialog() {
        // The dialog body is built in code: a single-line email field inside a vertically centered
        // LinearLayout.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(DensityUtils.dpToPx(20), DensityUtils.dpToPx(10), DensityUtils.dpToPx(20), DensityUtils.dpToPx(10));
        final EditText emailEt = new EditText(this);
        ViewHelper.setBackgroundDrawableKeepPadding(emailEt, DrawableUtil.createSolidRound(this, Color.parseColor("#ededed"), DensityUtils.dpToPx(5)));
        emailEt.setText("");
        emailEt.setHint(ResourceUtils.getString(R.string.my_password_email));
        emailEt.setHintTextColor(Color.parseColor("#61666666"));
        emailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEt.setMaxLines(1);
        emailEt.setTextColor(getResources().getColor(com.jr.cdxs.ptreader.R.color.common_black));
        emailEt.setTextSize(12);
        emailEt.setGravity(Gravity.LEFT);
        emailEt.requestFocus();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins here are raw pixels, while the container padding is converted from dp.
        layoutParams.setMargins(10, 5, 10, 5);
        emailEt.setLayoutParams(layoutParams);
        linearLayout.addView(emailEt);
        CommonDialog dialog = new CommonDialog(this, R.string.my_password_reset, linearLayout, com.tapjoy.sdk.R.string.cancel, R.string.confirm);
        // Show is skipped if the activity is finishing or destroyed, yet the listeners below are
        // still attached to the dialog object.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
        // Buttons no longer close the dialog by themselves, so invalid input keeps it open; it
        // closes only on cancel, an outside touch, or a successful server response.
        dialog.setAutoDismiss(false);
        dialog.setButtonListener(new CommonDialog.ButtonListener() {
            @Override
            public void onCancel(int which) {
                if (emailEt != null)
                    KeyboardUtil.hideKeyboard(emailEt);
                dialog.dismiss();
            }

            @Override
            public void onConfirm(int which) {
                if (emailEt == null) return;
                KeyboardUtil.hideKeyboard(emailEt);
                // Empty input shows a toast; input that fails isValidEmail falls through with no
                // message and no request.
                String email = emailEt.getText() == null ? "" : emailEt.getText().toString();
                if (emailEt == null || TextUtils.isEmpty(email)) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.email_empty));
                } else if (isValidEmail(email)) {
                    ServerRequestParams params = new ServerRequestParams();
                    params.putParam("EMail", email);
                    // The email is sent as the "EMail" parameter of the URL built for action 606,
                    // which is also used as the request tag. The request is issued as a GET.
                    String url = params.buildActionUrl(606);
                    apiCall
                            .newBuilder()
                            .setDataClass(Void.class)
                            .setUrl(url)
                            .setTag(606)
                            .setConsiderNetwork(true)
                            .setCallback(new HttpCallback<BaseData<Void>>() {

                                @Override
                                public void onPulled(@Nullable BaseData<Void> ndData) {
                                    // A null response body is ignored; the dialog stays open with
                                    // no toast.
                                    if (null != ndData) {
                                        // Only StatusCode 10000 counts as success and closes the
                                        // dialog; for any other code the server's Description is
                                        // shown as the toast.
                                        if (10000 == ndData.StatusCode) {
                                            try {
                                                // Dismiss failures are swallowed so the success
                                                // toast is still shown.
                                                dialog.dismiss();
                                            } catch (Throwable e) {

                                            }

                                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.reset_password_success));
                                        } else {
                                            ToastHelper.enqueueShortText(ndData.Description);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int statusCode, @Nullable Throwable throwable) {
                                    // Every transport error shows the same no-network toast,
                                    // whatever the status code.
                                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                                }
                            }).get();
                }
            }
        });
        // Touching outside the dialog closes it, in addition to the cancel button.
        dialog.setCanceledOnTouchOutside(true);

        //自动弹出键盘
        KeyboardUtil.showKeyboard(emailEt);
    }

}
