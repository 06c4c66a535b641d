/*
 * A dialog shown after sign-in that displays the reward and offers a rewarded video for extra
 * credit. bindSignResult has to run before the watch button is pressed, because the click reads
 * the ad list from the stored sign result. When the ad grants its reward, the view model's
 * sendAction is called, and a result state of 10000 reloads sign-in info. The holder's views are
 * looked up in bindView and used by the constructor's click listeners and by bindSignResult.
 */
package com.tormelin.reader.credit;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.advertise.AdListenerHelper;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdListenerHelper;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.net.response.Response_3503;
import com.tormelin.reader.viewmodel.CreditCenterViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class SignResultDialog extends BaseDialog<SignResultDialog.SignResultHolder> {


    private final CreditCenterViewModel viewModel;
    /**
     * Set by bindSignResult and read by the watch button for its ad list.
     */
    private Response_3503 signResult;

    public SignResultDialog(Context context, final CreditCenterViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        final SignResultHolder holder = getViewHolder();
        holder.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AdEventLogger.logEvent("BeginWatchVideo", "开始看激励视频");
                // Loads a rewarded video from the ad list converted from signResult.admobInfos,
                // using the root view's context.
                AdvertiseManager.loadRewardVideoDefault(holder.root.getContext(), AdDtoConverter.fromAdmobInfos(signResult.admobInfos), new RewardVediolAdvertiseListener() {

                    @Override
                    public void onADClicked(AdSdkType adSdkType, AdType adType, String s, String s1) {

                    }

                    @Override
                    public void onAdClose(AdSdkType adSdkType, AdType adType, String s, String s1) {

                    }

                    @Override
                    public void onAdError(AdvertiseError adError) {
                        // An ad failure only shows the SDK's error message; no credit action
                        // follows.
                        ToastHelper.enqueueShortText(adError.errorMessage);
                    }

                    @Override
                    public void onAdExposure(AdSdkType adSdkType, AdType adType, String s, String s1) {

                    }

                    @Override
                    public void onAdLoad(AdSdkType adSdkType, AdType adType, String s, String s1) {

                    }

                    @Override
                    public void onAdLoad(RewardAdvertise baseAdvertise) {
                        // Readiness, generic events and pay events are handed to the shared helper
                        // classes with this listener as the source.
                        NormalAdListenerHelper.notifyNormalAdReady(this, baseAdvertise);
                    }

                    @Override
                    public void onAdReward(AdSdkType adSdkType, AdType adType, String s, String s1) {
                        // The reward triggers a server action through the view model; only
                        // resultState 10000 leads to a sign-in info reload, which passes no
                        // callback.
                        viewModel.sendAction(new CreditCenterViewModel.ActionListener() {
                            @Override
                            public void onActionResult(BaseResponse result) {
                                if (result.resultState == 10000) {
                                    viewModel.loadSignInInfo(null);
                                }
                            }
                        });

                    }

                    @Override
                    public void onEvent(String s, Bundle bundle) {
                        AdListenerHelper.notifyAdEvent(this, s, bundle);
                    }

                    @Override
                    public void onPayEvent(AdSdkType adSdkType, AdType adType, String s, String s1, Map map) {
                        NormalAdListenerHelper.notifyNormalAdEvent(this, adSdkType, adType, s, s1, map);
                    }
                });
                // Click tracking is reported after the ad load has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindSignResult(Response_3503 ndData) {
        signResult = ndData;
        // signResult is stored before this check, so a result without signInfo still supplies the
        // ad list but leaves the texts unchanged.
        if (ndData.signInfo == null)
            return;
        // The remaining ad count is formatted into the template and rendered as HTML, with
        // FontTagHandler as the tag handler.
        getViewHolder().rewardCountText.setText(
                Html.fromHtml(StringUtil.format(ResourceUtils.getString(com.fenberen.pay.base.R.string.sign_result_reward_count_left), ndData.signInfo.remainAdTime), null, new FontTagHandler()));
        // exGain is shown as a bare number, while gain below goes into the sign_result_gift
        // template.
        getViewHolder().rewardText.setText(String.valueOf(ndData.signInfo.exGain));
        getViewHolder().resultText.setText(
                Html.fromHtml(StringUtil.format(ResourceUtils.getString(com.fenberen.pay.base.R.string.sign_result_gift), ndData.signInfo.gain), null, new FontTagHandler()));
    }

    @Override
    protected SignResultHolder createViewHolder() {
        return new SignResultHolder();
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.layout_sign_result, null);
    }

    public static class SignResultHolder implements AbsPopupWindow.ViewHolder {
        public View watchButton;
        public View exitButton;
        public TextView rewardText;
        public TextView resultText;
        public TextView rewardCountText;
        private ViewGroup root;

        @Override
        public void bindView(View popView) {
            watchButton = popView.findViewById(com.jr.cdxs.ptreader.R.id.watch);
            resultText = (TextView) popView.findViewById(com.jr.cdxs.ptreader.R.id.result);
            rewardText = (TextView) popView.findViewById(com.jr.cdxs.ptreader.R.id.rewardText);
            rewardCountText = (TextView) popView.findViewById(com.jr.cdxs.ptreader.R.id.rewardCount);
            exitButton = popView.findViewById(com.jr.cdxs.ptreader.R.id.btn_exit);
            // The root is kept for its context when loading the ad, and the cast requires the
            // layout's root view to be a ViewGroup.
            root = (ViewGroup) popView;
        }
    }
}
