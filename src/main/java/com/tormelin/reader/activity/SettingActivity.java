/*
 * A settings screen that sends each tapped row to another screen, a system action or an analytics
 * event. initViews styles the change-login button with a left-to-right gradient, registers the
 * click listeners and shows the teen mode row only when the current user info supports it.
 * onResume re-checks notification status each time the screen returns and shows the notify row
 * only while notifications are off. A RESULT_OK for LoginActivity's request code closes this
 * screen.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.user.AccountCancellationDialog;
import com.tormelin.reader.utils.NotificationUtil;
import com.tormelin.score.ScoreHelper;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.ActSettingLayoutBinding;

public class SettingActivity extends BaseViewModelActivity<ActSettingLayoutBinding> implements View.OnClickListener {
    /**
     * Request code passed by launch; the caller matches it in its own onActivityResult.
     */
    public static int settingRequestCode = 11121;
    public static int settingSecondaryRequestCode = 11122;
    @Override
    public int getLayoutId() {
        return R.layout.act_setting_layout;
    }

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,  SettingActivity.class);
        activity.startActivityForResult(intent, settingRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoginActivity.LOGIN_REQUEST_CODE together with RESULT_OK finishes this screen;
        // every other result is left to the superclass call above.
        if(requestCode == LoginActivity.LOGIN_REQUEST_CODE && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void initViews() {
        // Gradient from #f52e69 to #ff2122 with 25 dp corners, set so that change_login keeps its
        // padding.
        GradientDrawable drawable = DrawableUtil.createGradientDrawable(this,new int[]{Color.parseColor("#f52e69"),Color.parseColor("#ff2122")}, GradientDrawable.Orientation.LEFT_RIGHT,0,0, DensityUtils.dpToPx(25));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.changeLogin,drawable);
        binding.resetPassword.setOnClickListener(this);
        binding.changeLogin.setOnClickListener(this);
        binding.notifyGroup.setOnClickListener(this);
        binding.accountCancellation.setOnClickListener(this);
        binding.notification.setOnClickListener(this);
        binding.aboutUs.setOnClickListener(this);
        binding.teenMode.setOnClickListener(this);
        binding.rlScore.setOnClickListener(this);
        // A null user info hides the teen mode row, the same as a user without support.
        UserInfoData data = UserManager.getInstance().getUserInfo();
        if (data != null && data.isSupportTeenMode()) {
            binding.teenMode.setVisibility(View.VISIBLE);
        } else {
            binding.teenMode.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reset_password ://重置密码
                ResetPasswordActivity.start(this);
            break;
            case R.id.change_login :
                LoginActivity.start(this);
                break;
            // Opens the system notification settings; onResume hides this row once notifications
            // are on.
            case R.id.notify_group :
                NotificationUtil.openNotificationSettings();
                Analytics.trackEvent(40140000L);
                break;
            case R.id.account_cancellation :
                Analytics.trackEvent(40140100L);
                AccountCancellationDialog dialog = new AccountCancellationDialog();
                // The dialog is shown only if the fragment manager is not destroyed. showNow
                // commits it at once, and the follow-up event is tracked only in that case.
                if (!getSupportFragmentManager().isDestroyed()){
                    dialog.showNow(getSupportFragmentManager(),"calcellation");
                    Analytics.trackEvent(40140101L,new ArrayList<>());
                }

                break;
            case R.id.notification :
                NotificationSettingActivity.launch(this);
                break;
            case R.id.about_us :
                AboutUsActivity.start(this);
                break;
            case R.id.teen_mode:
                TeenModeActivity.launch(getActivity());
                break;
            case R.id.rl_score:
                ScoreHelper.rate(this,1);
                break;
            case R.id.copy_qq_num:
                // The toast appears only when copy reports success; the email branch reuses the
                // same format string.
                if (copy(getString(com.fenberen.pay.base.R.string.qq_service_num_1))) {
                    ToastHelper.enqueueShortText(ResourceUtils.getFormattedString(com.fenberen.pay.base.R.string.copy_qq_to_clipboar, this.getString(com.fenberen.pay.base.R.string.qq_service_num_1)));
                }
                break;
            case R.id.kf_phone:
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                Intent call = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(com.fenberen.pay.base.R.string.service_phone_1));
                call.setData(data);
                startActivity(call);
                break;
            case R.id.kf_email:
                if (copy(getString(com.fenberen.pay.base.R.string.email_service_num_1))) {
                    ToastHelper.enqueueShortText(ResourceUtils.getFormattedString(com.fenberen.pay.base.R.string.copy_qq_to_clipboar, this.getString(com.fenberen.pay.base.R.string.email_service_num_1)));
                }
                break;
            default:
                break;
        }

        // Click tracking runs for every id, including ids that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Checked on every resume, so coming back from the system settings updates the row.
         boolean isNotificationEnable = NotificationUtil.isNotificationEnabled();
         binding.notifyGroup.setVisibility(isNotificationEnable ? View.GONE : View.VISIBLE);
         // While notifications stay off, this event is tracked again on each resume.
         if(!isNotificationEnable){
             Analytics.trackEvent(40140000L,null);
         }
    }
}
