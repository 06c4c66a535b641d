/*
 * Lets the user pick a gender and saves it when the screen closes. initView marks the option
 * matching the sex in UserViewModel's user data and wires both option rows. finish compares the
 * marked option with that stored value and sends only a change to the view model.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import reader.changdu.com.reader.databinding.ActGenderLayoutBinding;

public class GenderActivity extends BaseViewModelActivity<ActGenderLayoutBinding> implements View.OnClickListener {

    /**
     * How many more times finish may wait for the user data; with 3, a close with no data retries
     * after 1, 2 and 3 seconds, and the fourth call finishes without saving.
     */
    private int finishRetries = 3;

    private void setSexSelection(boolean isMen) {
        binding.menSel.setSelected(isMen);
        binding.womenSel.setSelected(!isMen);
    }

    public static void launch(Activity act) {
        Intent intent = new Intent(act, GenderActivity.class);
        act.startActivity(intent);
    }


    @Override
    public void finish() {
        UserViewModel viewModel = getViewModel(UserViewModel.class);
        UserInfoData value = viewModel.getUserLiveData().getValue();
        // 1 means the men option is marked, 2 the women option, 0 neither; 0 or a value equal to
        // the stored sex sends no update.
        int selectedValue = 0;
        if (value != null) {
            int sex = value.sex;
            if (binding.menSel.isSelected()) {
                selectedValue = 1;
            } else if (binding.womenSel.isSelected()) {
                selectedValue = 2;
            }
            if (selectedValue > 0 && sex != selectedValue) {
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put(UserViewModel.sexKey, String.valueOf(selectedValue));
                viewModel.updateUserInfoFields(userInfo);
            }
        } else {
            if (finishRetries > 0) {
                // user信息还未拿到时，延迟1秒重试 finish
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                finishRetries--;
                return;
            }
        }
        super.finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Any view other than the men row selects women.
        setSexSelection(R.id.gender_men_ll == v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initView() {
        getViewModel(UserViewModel.class).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData data) {
                if (data != null) {
                    int sex = data.sex;
                    // Stored sex 1 marks men, any other positive value marks women, and 0 or less
                    // leaves both options as they are.
                    if (sex > 0) {
                        boolean isMen = sex == 1;
                        setSexSelection(isMen);
                    }
                }

            }
        });

        binding.genderMenLl.setOnClickListener(this);
        binding.genderWomenLl.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_gender_layout;
    }
}
