/*
 * Lets the user bind a phone number by requesting and confirming an SMS code. The user LiveData
 * from UserViewModel switches the screen between a bound state (read-only phone, change link) and
 * an unbound state (code field, no-receive link, confirm button). Two text watchers keep
 * phoneValid and codeValid current from trimmed lengths, and updateConfirmEnabled enables confirm
 * only when both hold. All clicks go through onClick, which requests a code, verifies code and
 * phone, shows an SMS help dialog, or returns to the unbound state.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.TipDialog;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reader.changdu.com.reader.databinding.ActBindPhoneLayoutBinding;

public class BindPhoneActivity extends BaseViewModelActivity<ActBindPhoneLayoutBinding> implements View.OnClickListener {
    /**
     * Intent extra key read in initView; true makes the real-name tip visible, false leaves it as
     * the layout sets it.
     */
    public static String SHOW_REAL_NAME_EXTRA = "show_real_name";
    /**
     * Written only by the text watchers in initView; both start false, so confirm stays disabled
     * until both fields reach their minimum lengths.
     */
    private boolean phoneValid;
    private boolean codeValid;

    /**
     * Lengths at or above the minimum pass, so a 12-character phone entry also counts as valid.
     */
    private int phoneMinLength = 11;
    private int codeMinLength = 6;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_phone_layout;
    }

    /**
     * Bound shows the badge and change link, hides the code row, no-receive link and confirm
     * button, and locks the phone field; unbound reverses each of these.
     */
    private void updateBindState(boolean binded) {
        binding.binded.setVisibility(binded ? View.VISIBLE : View.GONE);
        binding.changeTv.setVisibility(binded ? View.VISIBLE : View.GONE);

        binding.identifyingRl.setVisibility(binded ? View.GONE : View.VISIBLE);
        binding.noReceiveTv.setVisibility(binded ? View.GONE : View.VISIBLE);
        binding.confirmTv.setVisibility(binded ? View.GONE : View.VISIBLE);

        binding.phoneEt.setEnabled(!binded);
    }


    private void updateConfirmEnabled() {
        // Both flags must be true; an 11-character phone with a 5-character code leaves confirm
        // disabled.
        boolean enabled = phoneValid & codeValid;
        binding.confirmTv.setEnabled(enabled);
    }


    @Override
    public void finish() {
        // Hides the soft keyboard from the phone field before the window closes.
        KeyboardUtil.hideKeyboard(binding.phoneEt);
        super.finish();
    }

    public static void launch(Activity act, boolean showRealName) {
        Intent intent = new Intent(act, BindPhoneActivity.class);
        intent.putExtra(SHOW_REAL_NAME_EXTRA, showRealName);
        act.startActivity(intent);
    }

    @Override
    public void initView() {
        //初始化未接受
        binding.noReceiveTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        binding.noReceiveTv.getPaint().setAntiAlias(true);//抗锯齿

        // A null user leaves the views untouched; a non-empty phone shows the bound state and
        // fills the field, which fires the phone watcher and sets phoneValid; an empty phone shows
        // the unbound state without clearing the field.
        getViewModel(UserViewModel.class).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                if(userInfoData!= null) {
                    boolean hasPhone = !TextUtils.isEmpty(userInfoData.phone);
                    updateBindState( hasPhone);
                    if(hasPhone){
                        binding.phoneEt.setText(userInfoData.phone);
                    }
                }
            }
        });

        binding.identifyingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone never count toward the six characters.
                codeValid = s.toString().trim().length() >= codeMinLength;
                updateConfirmEnabled();
            }
        });

        binding.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneValid = s.toString().trim().length() >= phoneMinLength;
                updateConfirmEnabled();
            }
        });

        binding.realNameTip.setText(Html.fromHtml(getString(com.fenberen.pay.base.R.string.real_name_tip)));
        if (getIntent().getBooleanExtra(SHOW_REAL_NAME_EXTRA, false)) {
            binding.realNameTip.setVisibility(View.VISIBLE);
        }

        binding.getIdentifyingTv.setOnClickListener(this);
        binding.confirmTv.setOnClickListener(this);
        binding.noReceiveTv.setOnClickListener(this);
        binding.changeTv.setOnClickListener(this);

        // Applies the initial false flags so confirm starts disabled before any text changes.
        updateConfirmEnabled();
    }


    public static void launchDefault(Activity act) {
        launch(act, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_receive_tv:
                Dialog dialog = new TipDialog(this, com.fenberen.pay.base.R.string.sms_tip, com.fenberen.pay.base.R.string.confirm);
                // Skips showing the dialog once the activity is finishing or destroyed, when its
                // window is going away.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
                break;
            case R.id.change_tv:
                // Clearing the field fires the phone watcher, so phoneValid turns false and
                // confirm is disabled again.
                updateBindState(false);
                binding.phoneEt.setText("");
                break;
            case R.id.get_identifying_tv:
                // Only emptiness is checked here; a number shorter than eleven characters is still
                // sent.
                String phone = binding.phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.phone_error_tip));
                    // Tracked here because the early return skips the shared tracking call at the
                    // end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getViewModel(UserViewModel.class).sendBindPhoneSms(phone, new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.sms_code_tip));
                    }

                    @Override
                    public void onError(String msg) {
                        ToastHelper.enqueueShortText(msg);
                    }
                });
                break;
            case R.id.confirm_tv:
                // Code and phone are sent untrimmed, unlike the code-request branch; errors appear
                // as a toast and success does nothing in this callback.
                getViewModel(UserViewModel.class).verifySmsCode(binding.identifyingEt.getText().toString(), binding.phoneEt.getText().toString(), new ViewModelCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String msg) {
                        ToastHelper.enqueueShortText(msg);
                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
