/*
 * Tip screen about teen mode: it styles its buttons, offers to open TeenModeActivity, and closes
 * on close or acknowledge. Each time initViews runs, it also sends a request with EnableTeenMode 0
 * under action 1010, the same action TeenModeActivity uses. No callback is set, so the reply and
 * any failure are not looked at here.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reader.changdu.com.reader.databinding.ActTeenModeTipLayoutBinding;

public class TeenModeTipActivity extends BaseViewModelActivity<ActTeenModeTipLayoutBinding> {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TeenModeTipActivity.class));
    }

    /**
     * Returns the base class choice unchanged.
     */
    @Override
    public boolean isTransparentStatusBar() {
        return super.isTransparentStatusBar();

    }

    @Override
    protected ActTeenModeTipLayoutBinding bindViewBinding(View inflate) {
        return ActTeenModeTipLayoutBinding.bind(inflate);
    }

    /**
     * Inflates without a parent, as an alternative to bindViewBinding, which binds a view already
     * inflated from getLayoutId.
     */
    protected ActTeenModeTipLayoutBinding createBinding() {
        return ActTeenModeTipLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_teen_mode_tip_layout;
    }

    @Override
    public void initViews() {
        GradientDrawable gradientDrawable = DrawableUtil.createGradientDrawable(this
                , new int[]{Color.parseColor("#f52e69"), Color.parseColor("#ff2120")}
                , GradientDrawable.Orientation.LEFT_RIGHT
                , Color.TRANSPARENT
                , 0
                , DensityUtils.dpToPx(24.0F));


        // Same two-colour, left-to-right gradient as the toggle button on TeenModeActivity.
        binding.know.setBackground(gradientDrawable);

        int dp = DensityUtils.dpToPx(12.0F);
        // The radius array sets 12dp on its first four entries and 0 on its last four, so the
        // corners do not all get the same rounding.
        GradientDrawable roundDrawable = DrawableUtil.createRoundedDrawable(this, Color.WHITE, new float[]{dp,dp,dp,dp,0,0,0,0});
        binding.bgView.setBackground(roundDrawable);
        binding.toOpen.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Launches the toggle screen before finishing, so the user lands on it instead of
                // returning to whatever was behind the tip.
                TeenModeActivity.launch(getActivity());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Close and acknowledge share dismiss, which only finishes and records the click.
        binding.close.setOnClickListener(this::dismiss);
        binding.know.setOnClickListener(this::dismiss);

        // Report teen mode as disabled to the server
        final ServerRequestParams requestParams = new ServerRequestParams();
        requestParams.putParam("EnableTeenMode", 0);
        String requestURL = requestParams.buildActionUrl(1010);

        // This request sets JsonResolver for the reply, while TeenModeActivity's request does not
        // set a resolver.
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Void.class)
                .setResolver(JsonResolver.class)
                .setForcePull(Boolean.TRUE).setUrl(requestURL).setTag(1010).get();

    }

    @SensorsDataInstrumented
    private void dismiss(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
