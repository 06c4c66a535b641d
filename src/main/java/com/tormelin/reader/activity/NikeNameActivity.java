/*
 * Provides a screen for editing the user's nickname. setupViews makes the navigation bar's right
 * button check the trimmed text: it must not be empty and must not be longer than maxLength. A
 * valid name goes to UserViewModel, where a success toasts and closes the screen and an error
 * toasts the server message. The field is filled from the user LiveData whenever it emits, and the
 * clear button empties the field through this class's own onClick.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import reader.changdu.com.reader.databinding.ActNikeNameLayoutBinding;

public class NikeNameActivity extends BaseViewModelActivity<ActNikeNameLayoutBinding> implements View.OnClickListener {
    /**
     * Upper bound on the trimmed nickname length, read from an integer resource; a name of exactly
     * this many characters is accepted.
     */
    private int maxLength;//最大昵称长度

    public NikeNameActivity() {
        maxLength = ResourceUtils.getInteger(R.integer.nike_name_length);
    }

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, NikeNameActivity.class));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only binding.remove is registered with this listener, so the view id is not checked and
        // any call just empties the field.
        binding.nikeName.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setupViews() {
        binding.navigationBar.setUpRightListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Trimming means "  Tom  " is checked and sent as "Tom", while an all-space entry
                // becomes empty and fails the first check.
                String userName = binding.nikeName.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.nike_name_no_null));
                    // Each early return records the click itself, because the tracking call at the
                    // end of the method is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // String.length counts UTF-16 code units, so a character outside the basic plane
                // counts as two toward maxLength.
                int length = userName.length();
                if (length > maxLength) {
                    ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.nike_length_tip));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Map<String, String> paramsMap = new HashMap();
                // Only the nickname key is put in the request map, so other profile fields are not
                // part of this update.
                paramsMap.put(UserViewModel.nickNameKey, userName);
                getViewModel(UserViewModel.class).updateUserInfoWithCallback(paramsMap, new ViewModelCallback() {

                    @Override
                    public void onSuccess() {
                        ToastHelper.enqueueShortText(getString(com.fenberen.pay.base.R.string.change_success));

                        // The screen closes only after the view model reports success; on error it
                        // stays open so the user can edit and submit again.
                        finish();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastHelper.enqueueShortText(errMsg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewModel(UserViewModel.class).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                if (userInfoData != null) {
                    binding.nikeName.setText(userInfoData.nickName);
                    // Puts the cursor at the trimmed length, which is the end of the text when the
                    // loaded name has no surrounding spaces.
                    binding.nikeName.setSelection(binding.nikeName.getText().toString().trim().length());
                }
            }
        });

        binding.remove.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_nike_name_layout;
    }
}
