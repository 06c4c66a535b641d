/*
 * Provides a notification settings screen with a daily sign-in reminder toggle and a prompt to
 * turn on system notifications. Tapping the toggle flips its selected state. The new state is
 * saved in SignPreferences, the sign alarm is rescheduled, the state is sent to the server as
 * request 1303, and an analytics event is logged. setupViews seeds the toggle from the stored
 * preference and builds the two-color prompt text. onResume re-checks the system permission every
 * time, so the prompt disappears once notifications are enabled.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.sign.SignAlarmScheduler;
import com.tormelin.reader.sign.SignPreferences;
import com.tormelin.reader.utils.NotificationUtil;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.ActNotificationSettingLayoutBinding;

public class NotificationSettingActivity extends BaseViewModelActivity<ActNotificationSettingLayoutBinding>
        implements View.OnClickListener {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    /**
     * Sends the reminder state as signPushStatus (1 for on, 0 for off) in a GET built for action
     * 1303. The reply only produces toasts and never changes the local toggle or preference back.
     */
    public void syncSignPushStatus(boolean signState) {
        ServerRequestParams requestParam = new ServerRequestParams();
        //0未开启，1开启
        requestParam.putParam("signPushStatus", signState ? 1 : 0);
        String url = requestParam.buildActionUrl(1303);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(BaseResponse.class)
                .setUrl(url)
                .setTag(1303)
                .setCallback(new HttpCallback<BaseData<BaseResponse>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BaseResponse> ndData) {
                        // A null reply ends here with no message.
                        if (ndData == null) {
                            return;
                        }
                        // The reply's Description is toasted on every non-null reply. When
                        // StatusCode is not 10000, the body's errMsg is also shown as a long
                        // toast.
                        ToastHelper.enqueueShortText(ndData.Description);

                        if (ndData.StatusCode != 10000) {
                            BaseResponse response = ndData.get();
                            if (response != null) {
                                ToastHelper.enqueueLongText(response.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {

                    }
                })
                .get();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The row and its indicator view share one branch, so tapping either of them toggles the
        // same setting.
        switch (v.getId()) {
            case R.id.everyday_sign:
            case R.id.everyday_sign_selected:
                // The new state is the opposite of the view's current selected flag, which
                // setupViews first set from SignPreferences.
                boolean isSelected = !binding.everydaySignSelected.isSelected();
                binding.everydaySignSelected.setSelected(isSelected);
                // Local state is saved and the alarm is rescheduled before the server sync, so a
                // failed request still leaves the local reminder as chosen.
                SignPreferences.setSignTipEnabled(isSelected);
                SignAlarmScheduler.scheduleSignAlarm();
                syncSignPushStatus(isSelected);
                // The tracked value is the inverse of the new state: "0" when the reminder is
                // turned on and "1" when it is turned off.
                Analytics.trackJson(TrackPositionHelper.buildTypedPositionJson(
                        40150000L, 0, isSelected ? "0" : "1"
                ));
                break;
            case R.id.to_open_notification:
                // After returning from the system settings, onResume runs again and hides this
                // prompt if permission was granted.
                NotificationUtil.openNotificationSettings();
                Analytics.trackEvent(40140000L);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so changes made in the system settings are
        // reflected when the user comes back.
        if (NotificationUtil.isNotificationEnabled()) {
            binding.toOpenNotification.setVisibility(View.GONE);
        } else {
            binding.toOpenNotification.setVisibility(View.VISIBLE);
            // Event 40140000 is logged each time the prompt becomes visible; tapping the prompt
            // logs the same id through trackEvent.
            Analytics.trackEventWithParams(40140000L, new ArrayList<>());
        }
    }

    @Override
    public void setupViews() {
        // 签到按钮选中...
        binding.everydaySignSelected.setSelected(SignPreferences.isSignTipEnabled());
        binding.everydaySignSelected.setOnClickListener(this);
        binding.everydaySign.setOnClickListener(this);

        {
            // 初始化to_open_notification
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            // Only this trailing part gets the main theme color, over its full length. It is
            // appended after the plain push_permission5 text, so the call to action stands out.
            SpannableString spanKS = new SpannableString(getString(com.fenberen.pay.base.R.string.push_permission3));
            spanKS.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.uniform_main_color)), 0,
                    spanKS.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            stringBuilder.append(getString(com.fenberen.pay.base.R.string.push_permission5));
            stringBuilder.append(spanKS);

            binding.toOpenNotification.setText(stringBuilder);
            // The prompt shares this activity's onClick, which routes it to the notification
            // settings branch.
            binding.toOpenNotification.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_notification_setting_layout;
    }
}
