/*
 * Lets the signed-in user change their password using three fields: old password, new password and
 * repeated new password. Text watchers update one validity flag per field, and the three flags
 * together decide whether the confirm button is enabled. For an auto account, the old-password row
 * is hidden and its flag forced true once user data arrives. Tapping confirm re-checks the fields,
 * then asks UserViewModel to change the password, and on success shows a toast and closes the
 * screen. After layout, all hints are shrunk if the new-password hint would wrap.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;

import reader.changdu.com.reader.databinding.ActResetPasswordBinding;

public class ResetPasswordActivity extends BaseViewModelActivity<ActResetPasswordBinding> {
    // 旧密码
    boolean oldPwdValid = false;
    // 新密码
    boolean newPwdValid = false;
    // 再次新密码
    boolean newPwdAgainValid = false;
    /**
     * Minimum number of characters each field must reach before it counts as valid.
     */
    private int minPasswordLength = 6;

    /**
     * Posted so it runs after layout, because the measurement needs the field's measured width,
     * which is zero before layout. The hint is laid out with the field's paint and width
     * (StaticLayout.Builder on API 23+, the constructor below that), and if it takes more than one
     * line, all three hints are set to 12dp.
     */
    private void applyPasswordHints() {
        final String hint = ResourceUtils.getString(R.string.reset_pwd_new_pwd_hint);
        //提示文字超过一行时，缩小提示文字字号
        binding.newPwdEt.post(new Runnable() {
            @Override
            public void run() {
                // The activity may be torn down before the posted runnable runs.
                if (binding == null || binding.newPwdEt == null) {
                    return;
                }
                StaticLayout staticLayout;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    staticLayout = StaticLayout.Builder.obtain(hint, 0, hint.length(),
                                    binding.newPwdEt.getPaint(), binding.newPwdEt.getMeasuredWidth())
                            .build();
                } else {
                    staticLayout = new StaticLayout(hint, binding.newPwdEt.getPaint(), binding.newPwdEt.getMeasuredWidth(),
                            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                }
                if (staticLayout.getLineCount() > 1) {
                    SpannableStringBuilder newHint = new SpannableStringBuilder(ResourceUtils.getString(R.string.reset_pwd_new_pwd_hint));
                    int textSize = 12;
                    newHint.setSpan(new AbsoluteSizeSpan(textSize, true), 0, newHint.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.newPwdEt.setHint(newHint);

                    SpannableStringBuilder againHint = new SpannableStringBuilder(ResourceUtils.getString(R.string.reset_pwd_new_pwd_again_hint));
                    againHint.setSpan(new AbsoluteSizeSpan(textSize, true), 0, againHint.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.newPwdAgainEt.setHint(againHint);

                    SpannableStringBuilder oldHint = new SpannableStringBuilder(ResourceUtils.getString(R.string.reset_pwd_old_pwd_hint));
                    oldHint.setSpan(new AbsoluteSizeSpan(textSize, true), 0, oldHint.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.oldPwdEt.setHint(oldHint);
                }
            }
        });
    }

    private void updateConfirmButton() {
        // Non-short-circuit AND of the three flags, true only when all are true. The shadow is
        // made INVISIBLE rather than GONE, so it keeps its space in the layout.
        boolean isValid = oldPwdValid & newPwdValid & newPwdAgainValid;
        binding.confirmTv.setEnabled(isValid);
        binding.btnShadow.setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, ResetPasswordActivity.class);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_reset_password;
    }

    @Override
    public void initView() {
        getViewModel(UserViewModel.class).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                if (userInfoData != null) {
                    // Auto accounts have no old password to enter, so the row is hidden and
                    // treated as valid.
                    if (userInfoData.isAutoAccount) {
                        binding.oldPwdRl.setVisibility(View.GONE);
                        oldPwdValid = true;
                    }
                    binding.curAccount.setText(getString(R.string.cur_account_string, userInfoData.account));
                }
            }
        });

        binding.oldPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips validation while the row is hidden, keeping the forced true value. Unlike
                // the new-password fields, the old value is not trimmed.
                if (binding.oldPwdRl.getVisibility() == View.VISIBLE) {
                    oldPwdValid = s.toString().length() >= minPasswordLength;
                }
                updateConfirmButton();
            }
        });

        binding.newPwdAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed length, so six spaces do not count as valid.
                newPwdAgainValid = s.toString().trim().length() >= minPasswordLength;
                updateConfirmButton();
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
                newPwdValid = s.toString().trim().length() >= minPasswordLength;
                updateConfirmButton();
            }
        });


        binding.confirmTv.setOnClickListener(this::onViewClicked);
        // Sets the initial disabled state before any text is typed.
        updateConfirmButton();

        applyPasswordHints();
    }

    /**
     * Re-validates on tap. It stops if user data has not loaded, then checks in order: the old
     * password (unless auto account), that both new fields are non-blank, that they match exactly,
     * and that the untrimmed new password has at least minPasswordLength characters. The first
     * failing check shows its toast. Example: entering 'abc' in both new fields passes the first
     * two checks and fails only the length check.
     */
    public void onViewClicked(View view) {
        UserViewModel viewModel = getViewModel(UserViewModel.class);
        UserInfoData userInfoData = viewModel.getUserLiveData().getValue();
        if (userInfoData == null) {
            return;
        }

        //老密码
        String old = binding.oldPwdEt.getText().toString();
        //老密码为空检查
        if (!userInfoData.isAutoAccount && TextUtils.isEmpty(old)) {
            ToastHelper.enqueueShortText(getString(R.string.old_password_empty));
            return;
        }
        //新密码
        String newPwd = binding.newPwdEt.getText().toString();

        if (TextUtils.isEmpty(newPwd.trim()) || TextUtils.isEmpty(binding.newPwdAgainEt.getText().toString().trim())) {
            //密码为空检查
            ToastHelper.enqueueShortText(getString(R.string.right_password_tip));
        } else if (!newPwd.equals(binding.newPwdAgainEt.getText().toString())) {
            //新密码与再次输入密码对比
            ToastHelper.enqueueShortText(getString(R.string.password_no_same));
        } else if (newPwd.length() < minPasswordLength) {
            //新密码长度检查
            ToastHelper.enqueueShortText(getString(R.string.password_length_less));
        } else {
            //密码合法
            viewModel.changePassword(old, newPwd, new ViewModelCallback() {
                @Override
                public void onSuccess() {
                    // Hides the keyboard from whichever view has focus before closing.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    ToastHelper.enqueueShortText(getString(R.string.reset_success));
                    finish();
                }

                @Override
                public void onError(String errMsg) {
                    ToastHelper.enqueueShortText(errMsg);
                }
            });
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every call to finish, not only after a successful change.
        KeyboardUtil.hideSoftInput(binding.newPwdEt);
        super.finish();
    }
}
