/*
 * Shows whether teen mode is on for the signed-in user and lets the user flip it. initViews reads
 * the cached user info once and uses it to fix the status text, the button label and the state the
 * click will send. The click builds a server request for the opposite value and hands the reply to
 * ToggleTeenModeCallback, which updates the saved user info and refreshes MainActivity.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.extend.HttpHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reader.changdu.com.reader.databinding.ActTeenModeLayoutBinding;

public class TeenModeActivity extends BaseViewModelActivity<ActTeenModeLayoutBinding> {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TeenModeActivity.class));
    }


    @Override
    public void initViews() {
        GradientDrawable gradientDrawable = DrawableUtil.createGradientDrawable(this
                , new int[]{Color.parseColor("#f52e69"), Color.parseColor("#ff2120")}
                , GradientDrawable.Orientation.LEFT_RIGHT
                , Color.TRANSPARENT
                , 0
                , DensityUtils.dpToPx(24.0F));
        binding.openBtn.setBackground(gradientDrawable);
        // With no cached user, opened is false, so the screen shows the closed state and a click
        // asks to turn teen mode on.
        UserInfoData userInfo = UserManager.getInstance().getUserInfo();
        boolean opened = userInfo != null && userInfo.isEnableTeenMode();
        binding.teenModeStatus.setText(opened ? R.string.teenmode_activated : R.string.teenmode_closed);
        binding.openBtn.setText(opened ? R.string.teenmode_close : R.string.teenmode_turnon);
        // The lambda captures opened and userInfo as they are at this moment; the labels are not
        // redrawn here after a successful toggle.
        binding.openBtn.setOnClickListener(v -> toggleTeenMode(opened, userInfo, v));
    }

    @Override
    protected ActTeenModeLayoutBinding bindViewBinding(View inflate) {
        return ActTeenModeLayoutBinding.bind(inflate);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_teen_mode_layout;
    }

    @SensorsDataInstrumented
    private void toggleTeenMode(boolean opened, final UserInfoData userInfo, final View v)
    {
        // Ask the server to switch teen mode to the opposite of its current state
        final ServerRequestParams requestParams = new ServerRequestParams();
        // Example: opened true sends 0, and opened false sends 1.
        requestParams.putParam("EnableTeenMode", opened ?  0 : 1);
        String requestURL = requestParams.buildActionUrl(1010);

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Void.class)
                .setForcePull(Boolean.TRUE).setUrl(requestURL).setTag(1010).setCallback(new ToggleTeenModeCallback(this, opened, userInfo)).get();

        // The analytics click is recorded after the request is queued, whatever its outcome.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
