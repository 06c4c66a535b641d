/*
 * Signs the user in with a phone number and an SMS code. As text changes, the number field and the
 * code field (newPwdEt) each update a length flag, and both fields get a rounded stroke
 * background. get_phone_code asks UserViewModel to send an SMS. confirm_tv calls loginBySms and,
 * on success, clears downloaded .txt files and the book text cache on a pool thread, then returns
 * RESULT_OK and closes. Other buttons close the screen, switch to the account and password
 * LoginActivity, or explain missing codes in a TipDialog.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.TipDialog;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import reader.changdu.com.reader.databinding.ActLoginPhoneLayoutBinding;

public class PhoneLoginActivity extends BaseViewModelActivity<ActLoginPhoneLayoutBinding>
        implements View.OnClickListener {

    /**
     * The text watchers in initView keep these in step with the field lengths, while the click
     * handler below checks only for empty input.
     */
    private boolean pwdLengthValid;
    private boolean accountLengthValid;

    /**
     * The threshold for newPwdEt, which holds the SMS code: with 11, a 10-character entry leaves
     * pwdLengthValid false.
     */
    private int pwdMinLength = 11;
    /**
     * The threshold for accountEt, the phone number: 6 or more characters set accountLengthValid,
     * so 5 leave it false.
     */
    private int accountMinLength = 6;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void finish() {
        // Hides the soft keyboard tied to the number field before finishing, so it does not stay
        // up over the screen that reappears.
        KeyboardUtil.hideKeyboard(binding.accountEt);
        super.finish();
    }

    @Override
    public void initView() {
        binding.accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is measured on the untrimmed text, unlike the click handler, so
                // spaces count toward it.
                accountLengthValid = s.toString().length() >= accountMinLength;
                refreshConfirmState();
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
            public void afterTextChanged(Editable s) {
                pwdLengthValid = s.toString().length() >= pwdMinLength;
                refreshConfirmState();
            }
        });
        refreshConfirmState();

        // Each field gets its own drawable instance, because a drawable holds per-view bounds and
        // state and one shared between two views would make them interfere.
        GradientDrawable backgroundDrawable = DrawableUtil.getStrokeDrawable(this,
                ResourceUtils.getColor(com.fenberen.pay.base.R.color.transparent),
                Color.parseColor("#eeeeee"),
                DensityUtils.dp2px(1.5f),
                DensityUtils.dp2px(20.0f));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.accountEt, backgroundDrawable);

        GradientDrawable backgroundDrawable2 = DrawableUtil.getStrokeDrawable(this,
                ResourceUtils.getColor(com.fenberen.pay.base.R.color.transparent),
                Color.parseColor("#eeeeee"),
                DensityUtils.dp2px(1.5f),
                DensityUtils.dp2px(20.0f));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.newPwdEt, backgroundDrawable2);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        binding.getPhoneCode.setOnClickListener(this);
        binding.confirmTv.setOnClickListener(this);
        binding.close.setOnClickListener(this);
        binding.accountPasswordLoginTv.setOnClickListener(this);
        binding.noReceiveTv.setOnClickListener(this);
    }

    private void refreshConfirmState() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_phone_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_phone_code:
                // The number is trimmed, so a field holding only spaces counts as empty and no SMS
                // is requested.
                String phone = binding.accountEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.phone_is_empty));
                    // break skips the request but still reaches the auto-track call at the end of
                    // onClick.
                    break;
                }
                getViewModel(UserViewModel.class).sendPhoneSms(phone, new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.sms_code_tip));
                    }

                    @Override
                    public void onError(String message) {
                        // The view model's error message is shown unchanged.
                        ToastHelper.enqueueShortText(message);
                    }
                });
                break;
            case R.id.confirm_tv:
                String account = binding.accountEt.getText().toString().trim();
                String smsCode = binding.newPwdEt.getText().toString().trim();
                // The number is checked before the code, so when both are empty only the
                // phone-empty toast appears.
                if (TextUtils.isEmpty(account)) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.phone_is_empty));
                    break;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.sms_code_empty));
                    break;
                }
                getViewModel(UserViewModel.class).loginBySms(account, smsCode, new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        // Deleting files and clearing the cache run on a pool thread to keep disk
                        // work off the UI thread, and the toast, result and finish are then posted
                        // back to it.
                        ThreadPools.getPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //登录完成后删除txt文件
                                    File file = new File(StorageUtil.getDirPath("download"));
                                    ClickUtils.deleteFilesWithSuffix(file, ".txt");
                                    BookTextUtils.clearCache();
                                    // This is reached only if the cleanup above did not throw. If
                                    // it did, the exception is logged and the screen stays open
                                    // with no success toast or result, even though the login
                                    // itself succeeded.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.login_success));
                                            // RESULT_OK tells a caller that used
                                            // startActivityForResult that the login succeeded.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });

                                } catch (Exception e) {
                                    LogUtils.printStackTrace(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        ToastHelper.enqueueShortText(message);
                    }
                });
                break;
            // This id comes from the base module's R, unlike the other cases.
            case com.fenberen.pay.base.R.id.close:
                finish();
                break;
            case R.id.account_password_login_tv:
                // This screen finishes after starting the password login, so the two login screens
                // do not stack and back returns to the caller.
                LoginActivity.start(this);
                finish();
                break;
            case R.id.no_receive_tv:
                Dialog dialog = new TipDialog(PhoneLoginActivity.this, com.fenberen.pay.base.R.string.sms_tip, com.fenberen.pay.base.R.string.confirm);
                // Showing a dialog on a finishing or destroyed activity fails, so the tip is only
                // shown while the activity is alive.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
