/*
 * Shows the dialog that appears when a timed reading task is complete and leads the reader through
 * claiming its reward. showReadTask fills the hint from the task's minutes and points, opens the
 * dialog and shows the claim panel. The claim button calls server action 3505 with the task id.
 * Its reply either switches to the reward panel with an ad link, shows a remark as a toast and
 * closes, or simply closes. The reward button opens that ad link through the host activity, whose
 * handler can make the same switch. CompletePopViews owns the three panels, and each of its show
 * methods leaves exactly one of them visible.
 */
package com.tormelin.bookread.text.advertise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.app.AdEvents;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.ExtraAdData;
import com.tormelin.beandata.Response_3505;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.read.Response_500431;
import com.tormelin.bookread.R;
import com.tormelin.common.view.TextFitHelper;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.changu.android.compat.BackgroundCompat;
import com.changu.android.compat.DimenCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ReadTaskTimeCompletePopWindow extends BaseDialog<ReadTaskTimeCompletePopWindow.CompletePopViews> {

    /**
     * Set by showExtraAd or by a successful 3505 reply that has an extra ad; while it is empty the
     * reward button only tracks the click.
     */
    private String adLink;
    /**
     * Stored by showReadTask; the claim button sends no request while it is null.
     */
    Response_500431.ReadTimeTask readTask;

    /**
     * Holds the dialog's views and their day or night styling, and keeps the owning dialog so that
     * showMessageAndClose can dismiss it.
     */
    public static class CompletePopViews implements AbsPopupWindow.ViewHolder {

        ImageView rewardIcon;
        ImageView iconView;
        TextView hintText;
        View claimGroup;

        TextView actionText;

        TextView rewardEarn;

        TextView rewardAction;

        TextView rewardHint;
        private TextView messageText;
        View rewardGroup;

        private ReadTaskTimeCompletePopWindow popWindow;

        public CompletePopViews(ReadTaskTimeCompletePopWindow popWindow) {
            this.popWindow = popWindow;
        }

        @Override
        public void bindView(View view) {
            messageText = view.findViewById(R.id.message);
            // The mode is read once here, so switching between day and night later does not
            // restyle a dialog that is already built.
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            messageText.setTextColor(Color.parseColor(isDayMode ? "#ffffff" : "#B2ffffff"));
            GradientDrawable gd = DrawableUtil.createGradient(view.getContext(),
                    Color.parseColor(isDayMode ? "#a1000000" : "#3B3B3B"),
                    DensityUtils.dp(12f));
            BackgroundCompat.setBackground(messageText, gd);

            iconView = view.findViewById(R.id.icon);
            claimGroup = view.findViewById(R.id.read_task_claim_group);

            hintText = view.findViewById(R.id.hint);
            actionText = view.findViewById(R.id.action);
            GradientDrawable gd1 = DrawableUtil.createGradient(view.getContext(),
                    Color.parseColor("#FF5161"),
                    DimenCompat.dp(view.getContext(), 21f));
            actionText.setBackground(gd1);
            iconView.setImageResource(isDayMode ? R.drawable.read_time_gain_point_icon : R.drawable.read_time_gain_point_icon_night);
            hintText.setAlpha(isDayMode ? 1f : 0.87f);
            claimGroup.setBackground(DrawableUtil.createGradient(view.getContext(),
                    isDayMode
                            ? ColorUtil.adjustAlpha(Color.parseColor("#000000"), 0.8f)
                            : Color.parseColor("#3B3B3B"),
                    DimenCompat.dp(view.getContext(), 8f)));

            // reward view
            rewardGroup = view.findViewById(R.id.read_task_reward_group);
            rewardHint = view.findViewById(R.id.read_task_reward_hint);
            rewardEarn = view.findViewById(R.id.read_task_reward_earn);
            rewardAction = view.findViewById(R.id.read_task_reward_action);

            rewardIcon = view.findViewById(R.id.read_task_reward_icon);
            rewardIcon.setImageResource(isDayMode ? R.drawable.read_task_reward_icon : R.drawable.read_task_reward_night_icon);
            rewardGroup.setBackground(DrawableUtil.createGradient(view.getContext(),
                    isDayMode
                            ? ColorUtil.adjustAlpha(Color.parseColor("#000000"), 0.8f)
                            : Color.parseColor("#3B3B3B"),
                    DimenCompat.dp(view.getContext(), 8f)));
            GradientDrawable gd2 = DrawableUtil.createGradient(view.getContext(),
                    Color.parseColor("#FF5161"),
                    DimenCompat.dp(view.getContext(), 21f));
            rewardAction.setBackground(gd2);
            Drawable drawable = hintText.getResources().getDrawable(isDayMode ? R.drawable.read_task_reward_action_icon : R.drawable.read_task_reward_action_icon_night);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to a
            // square as wide as the button's text size.
            drawable.setBounds(0, 0, (int) rewardAction.getTextSize(), (int) rewardAction.getTextSize());
            rewardAction.setCompoundDrawables(drawable, null, null, null);
            rewardAction.setPadding(DensityUtils.dp(10f), 0, DensityUtils.dp(10f), 0);
            rewardAction.setTextColor(Color.parseColor(isDayMode ? "#ffffff" : "#B2ffffff"));
            rewardEarn.setTextColor(Color.parseColor(isDayMode ? "#ffffff" : "#B2ffffff"));
            rewardHint.setTextColor(Color.parseColor(isDayMode ? "#ffffff" : "#B2ffffff"));
        }

        public void showMessageAndClose(String message) {
            TextFitHelper.fit(message, messageText, (int) messageText.getPaint().getTextSize(), (int) messageText.getPaint().getTextSize());
            // A View can have only one parent, so messageText is taken out of the dialog layout
            // before it is handed to the toast as its view; after this it no longer belongs to the
            // dialog.
            if (messageText != null) {
                if (messageText.getParent() != null) {
                    if (messageText.getParent() instanceof ViewGroup) {
                        ((ViewGroup) messageText.getParent()).removeView(messageText);
                    }
                }
            }
            ToastHelper.showShortView(messageText);

            // createViewHolder passes the dialog in, so this closes the dialog straight after the
            // toast is shown.
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }

        public void setRewardText(String htmlText) {
            try {
                // The text is HTML from the server; any exception while parsing it is logged and
                // the hint keeps its previous text.
                rewardHint.setText(Html.fromHtml(htmlText));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }

        /**
         * Each of the three show methods makes one panel visible and hides the other two.
         */
        public void showClaimGroup() {
            rewardGroup.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            claimGroup.setVisibility(View.VISIBLE);
        }

        public void showMessage() {
            rewardGroup.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            claimGroup.setVisibility(View.GONE);
        }

        public void showRewardGroup() {
            rewardGroup.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            claimGroup.setVisibility(View.GONE);
        }
    }

    public void showReadTask(Response_500431.ReadTimeTask readTask) {
        if (readTask == null) {
            return;
        }
        this.readTask = readTask;
        // The exposure is tracked on every call, including calls that only refresh a dialog that
        // is already open.
        String typedPositionJson = TrackPositionHelper.buildTypedPositionJson(50340301L, 0, readTask.readMin + "");
        ArrayList<String> strings = new ArrayList<>();
        strings.add(typedPositionJson);
        Analytics.trackList(50340301L, strings);
        String str = ResourceUtils.getString(R.string.readtime_popup_get);
        // fontc is not a standard HTML tag, so Html.fromHtml hands it to the FontTagHandler passed
        // below. Example: with readMin 30 and getPoint 50, {0} becomes 30 and {1} becomes <fontc
        // color='#FF2122'>50</fontc>.
        String point = String.format("<fontc color='#FF2122'>%d</fontc>", readTask.getPoint);
        str = str.replace("{0}", readTask.readMin + "");
        str = str.replace("{1}", point);

        getViewHolder().hintText.setText(Html.fromHtml(str, null, new FontTagHandler()));
        // The dialog is shown and the scene-entry event sent only when it is not already open, so
        // a repeat call just updates the text and the panel.
        if (!isShowing()) {
            show();
            AdEvents.trackEvent(AdEvents.EVENT_ENTER_SCENE, "page_task_reward");
        }
        getViewHolder().showClaimGroup();
    }

    /**
     * showMessage makes the message visible before showMessageAndClose moves it into a toast and
     * dismisses the dialog.
     */
    public void showRemarkOnly(String remark) {
        getViewHolder().showMessage();
        getViewHolder().showMessageAndClose(remark);
    }

    /**
     * Unlike the claim reply, this uses the remark as given, with no choice between day and night
     * texts.
     */
    public void showExtraAd(String extraAdRemark, String extraAdLink) {
        getViewHolder().showRewardGroup();
        getViewHolder().setRewardText(extraAdRemark);
        adLink = extraAdLink;
    }

    public ReadTaskTimeCompletePopWindow(Context context) {
        super(context);
        getViewHolder().actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 点击领取
                if (readTask != null) {
                    try {
                        // Tracking failures are ignored so they cannot stop the claim request.
                        Analytics.track(TrackPositionHelper.buildTypedPositionJson(50340301L, 0, readTask.readMin + ""));
                    } catch (Exception e) {
                    }

                    ServerRequestParams params = new ServerRequestParams();
                    params.putParam("taskId", readTask.taskId);
                    String url = params.buildActionUrl(3505);
                    HttpHelper.Companion.createHelper().newBuilder()
                            .setDataClass(Response_3505.class)
                            .setTag(3505)
                            .setUrl(url)
                            .setForcePull(true)
                            .setCallback(new HttpCallback<BaseData<Response_3505>>() {
                                @Override
                                public void onPulled(BaseData<Response_3505> responseData) {
                                    // With a success status, an extra ad switches to the reward
                                    // panel; no extra ad and an empty remark closes the dialog; no
                                    // extra ad with a remark shows it as a toast and closes. A
                                    // missing extraAd or any other status closes the dialog.
                                    if (responseData.StatusCode == BaseData.SUCCESS_CODE) {
                                        ExtraAdData extraAd = responseData.get().extraAd;
                                        if (extraAd != null) {
                                            if (extraAd.hasExtraAd) {
                                                if (readTask != null) {
                                                    Analytics.trackPositionEvent(TrackPositionHelper.buildTypedPositionJson(50340302L, 0, readTask.readMin + ""), null);
                                                }

                                                getViewHolder().showRewardGroup();
                                                // Day mode picks extraAdRemark and night mode
                                                // extraAdBlackRemark, the same choice the reward
                                                // handler below makes.
                                                getViewHolder().setRewardText(ReadSettings.getInstance().isDayMode() ? extraAd.extraAdRemark : extraAd.extraAdBlackRemark);
                                                adLink = extraAd.extraAdLink;
                                            } else {
                                                if (TextUtils.isEmpty(extraAd.extraAdRemark)) {
                                                    dismiss();
                                                } else {
                                                    ReadSettings setting = ReadSettings.getInstance();
                                                    getViewHolder().showMessageAndClose(setting.isDayMode() ? extraAd.extraAdRemark : extraAd.extraAdBlackRemark);
                                                    getViewHolder().showMessage();
                                                }
                                            }
                                        } else {
                                            dismiss();
                                        }
                                    } else {
                                        dismiss();
                                    }
                                    // The server's Description is queued as a toast in every
                                    // branch above, including the non-success status.
                                    ToastHelper.enqueueShortText(responseData.Description);
                                }

                                @Override
                                public void onError(int errorCode, @Nullable Throwable throwable) {
                                    // A network error leaves the dialog open on the claim panel,
                                    // so the button can be pressed again.
                                    ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                                }
                            }).get();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewHolder().rewardAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adLink)) {
                    // context here is the constructor parameter captured by this listener, not the
                    // inherited field, so it is still set after dismiss clears that field.
                    Activity activity = findActivity(context);
                    if (activity instanceof BaseActivity) {
                        AdEvents.trackEvent(AdEvents.EVENT_PROCEED_TO_WATCH, "page_task_reward");
                        // The placementid parameter tags the ad action with the same scene name
                        // used for the ad events.
                        String s = NdActionHelper.addPara(adLink, "placementid", "page_task_reward");
                        ((BaseActivity) activity).executeNdAction(s, new AdvertiseActionHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    // A 9088 message carrying a Response_3505 updates the panels
                                    // as the claim reply does, though a null extraAd leaves them
                                    // as they are; a 9088 with any other payload closes the
                                    // dialog, and other message codes are ignored.
                                    case 9088:
                                        if (msg.obj instanceof Response_3505) {
                                            ExtraAdData extraAd = ((Response_3505) msg.obj).extraAd;
                                            if (extraAd != null) {
                                                if (extraAd.hasExtraAd) {
                                                    ReadSettings setting = ReadSettings.getInstance();
                                                    getViewHolder().setRewardText(setting.isDayMode() ? extraAd.extraAdRemark : extraAd.extraAdBlackRemark);
                                                    getViewHolder().showRewardGroup();
                                                } else {
                                                    ReadSettings setting = ReadSettings.getInstance();
                                                    getViewHolder().showMessageAndClose(setting.isDayMode() ? extraAd.extraAdRemark : extraAd.extraAdBlackRemark);
                                                    getViewHolder().showMessage();
                                                }
                                            }
                                        } else {
                                            dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the inherited context reference once the dialog is closed.
        context = null;
    }

    @Override
    public boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected ReadTaskTimeCompletePopWindow.CompletePopViews createViewHolder() {
        // Passing this lets the holder dismiss its dialog from showMessageAndClose.
        return new ReadTaskTimeCompletePopWindow.CompletePopViews(this);
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated with a null root, so the layout's root layout attributes take effect only once
        // the view is added to a parent.
        return LayoutInflater.from(context).inflate(R.layout.popup_read_time_complete_layout, null);
    }

    @Override
    protected int getAlpha() {
        return 0;
    }
}
