/*
 * A reward-task popup over the reader shows the user's balances, a row of step rewards and a
 * button that opens a rewarded video, plus an optional reading-time task. Callers fill it through
 * bindTaskInfo, bindBalance and bindReadTaskInfo, or call loadTaskInfo to fetch the same data from
 * the server. Each video reward raises the task's progress and pushes an entry into the shared
 * AdColdStartManager. refreshProgress and startCountdown then read that entry back and run a
 * cooldown that masks the button until the remaining time reaches zero. Tapping a finished,
 * unclaimed step posts a claim request and updates the balance and step row in place. Dismissing
 * the popup cancels pending requests and any running countdown tick, and in that case hands the
 * top cooldown entry back to the manager.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.app.AdColdStartManager;
import com.tormelin.advertise.app.AdEvents;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.Response_5210;
import com.tormelin.beandata.response.Video3TaskDetail;
import com.tormelin.beandata.response.Video3TaskInfo;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.advertise.StyleChangeListener;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.ConfigManager;
import com.tormelin.common.view.ViewUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.utils.HtmlUtils;
import com.changu.android.compat.CompatUtils;

import java.util.ArrayList;

/**
 * The dialog owns one HttpHelper and reuses a single shared cold-start manager, so only one
 * cooldown state is seen across every instance of this popup.
 */
public class ReadTaskPopupWindow extends BaseDialog<ReadTaskPopupWindow.PopupViews> {

    /**
     * Last reading-time task passed to bindReadTaskInfo, or null when the reading-time group is
     * hidden.
     */
    @Nullable
    private Video3TaskInfo currentReadTaskInfo;

    /**
     * Video task currently bound; the button click, step claims, progress refresh and the
     * rule-text fallback all read it, so it is null until bindTaskInfo or setTaskInfo supplies a
     * value.
     */
    @Nullable
    private Video3TaskInfo currentTaskInfo;

    /**
     * Every request from this popup goes through this helper, which lets onPopupDismissed cancel
     * them all at once.
     */
    HttpHelper httpHelper;

    AdColdStartManager coldStartManager;

    private Activity hostActivity;

    /**
     * Watch-ad freeze time in milliseconds, taken from the config value in seconds.
     */
    private long freezeTime;

    /**
     * The constructor wires every listener once, against the view holder built by the base class,
     * so getViewHolder must already return bound views here.
     */
    public ReadTaskPopupWindow(@NonNull Activity context) {
        super(context);

        hostActivity = context;

        // For example, a configured 30 becomes 30000 ms.
        freezeTime = ConfigManager.getInstance().getConfig().getWatchAdFreezeTime() * 1000L;

        httpHelper = HttpHelper.Companion.createHelper();

        coldStartManager = AdColdStartManager.readTaskPopInstance;
        // A pending cold-start schedule is cancelled while the popup is open; onPopupDismissed
        // schedules again if a countdown was still ticking.
        coldStartManager.cancelPending();

        ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();

        // On API 23 and higher a translucent black foreground dims the content in day mode, and in
        // night mode it is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewHolder.rootView.setForeground(ReadSettings.getInstance().isNightMode() ? null : new ColorDrawable(Color.parseColor("#66000000")));
        }

        viewHolder.readTimeList.setListener(this);

        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEvents.trackEvent(AdEvents.EVENT_CANCEL_WATCH, "page_task_reward");
                dismiss();
            }
        });

        final TextView ruleText = viewHolder.ruleText;
        viewHolder.tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip toggles the rule text between shown and gone.
                ruleText.setVisibility(ruleText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        viewHolder.earnMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(50340200L);

                UserInfoData userInfoData = UserManager.getInstance().getUserInfo();
                // A non-empty task-center link from the user's bonus links takes priority;
                // otherwise the config task-center URL is wrapped in a "toweb" action and
                // dispatched.
                if (userInfoData != null && userInfoData.bonusLink != null) {
                    String actionUrl = userInfoData.bonusLink.readPageTaskCenterUrl;
                    if (!TextUtils.isEmpty(actionUrl)) {
                        ActionDispatcher.with(context).dispatch(actionUrl);
                        dismiss();
                        return;
                    }
                }

                String url = ConfigManager.getInstance().getConfig().taskCenterUrl;
                String actionUrl = new NdActionHelper.NdActionBuilder("toweb")
                        .addParam("url", url).build();
                ActionDispatcher.with(context).dispatch(actionUrl);
                dismiss();
            }
        });

        // Any touch on the root hides an open rule text. Returning false leaves the event for the
        // child views and for touch-to-dismiss.
        viewHolder.rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ruleText.getVisibility() == View.VISIBLE) {
                    ruleText.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // 按钮
        viewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes ahead only when ClickUtils.isRepeatClick returns true for this
                // view's hash within a 1000 ms window, and only while progress has not reached
                // progressAll.
                if (ClickUtils.isRepeatClick(v.hashCode(), 1000)) {
                    if (currentTaskInfo != null
                            && currentTaskInfo.progress != currentTaskInfo.progressAll) {
                        // A positive clip level means the cooldown mask still covers part of the
                        // button, so the tap only shows a toast and no video is requested.
                        if (viewHolder.getProgress() > 0) {
                            ToastHelper.enqueueLongResource(R.string.watch_freezing_toast);
                            return;
                        }

                        // The task is read from the button tag that bindTaskInfo sets, so the
                        // click does nothing before a task has been bound.
                        final Video3TaskInfo taskInfo = (Video3TaskInfo) v.getTag(R.id.style_click_wrap_data);
                        if (taskInfo == null) {
                            return;
                        }

                        AdEvents.trackEvent(AdEvents.EVENT_PROCEED_TO_WATCH, "page_task_reward");

                        // The placement id is appended to the task link so the ad action is tagged
                        // with this page's placement.
                        String link = NdActionHelper.addPara(taskInfo.link, "placementid", "page_task_reward");
                        ActionDispatcher.with(context).dispatchWithHandler(null, link,
                                null, new AdvertiseActionHandler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        switch (msg.what) {
                                            // When the dispatched action reports message 9088, the
                                            // task data is pulled again from the server.
                                            case 9088:
                                                loadTaskInfo();
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onAdReward(AdSdkType adSdkType, AdType adType, String adAppId, String adUnitId) {
                                        super.onAdReward(adSdkType, adType, adAppId, adUnitId);
                                        // The reward raises the local progress by one before
                                        // refreshProgress compares it with progressAll. For
                                        // example, with progressAll 5, going from 4 to 5 marks the
                                        // task finished.
                                        ++taskInfo.progress;
                                        // The pushed entry is what refreshProgress peeks to decide
                                        // whether to start a cooldown.
                                        coldStartManager.pushColdInfo();
                                        refreshProgress();
                                    }

                                    @Override
                                    public void onAdLoad(RewardAdvertise ad) {
                                        super.onAdLoad(ad);
                                    }

                                    @Override
                                    public void onAdExposure(AdSdkType adSdkType, AdType adType, String adAppId, String adUnitId) {
                                    }

                                    @Override
                                    public void onEvent(String id, Bundle bundle) {
                                        // Ad events are forwarded to analytics with the
                                        // application context.
                                        AnalyticsManager.getInstance().onEvent(AppEnv.getAppContext(), id, bundle);
                                    }
                                });
                    }
                }
            }
        });

        // The rule text starts hidden; it is shown only through the tip toggle.
        ruleText.setVisibility(View.GONE);
        final RecyclerView recyclerView = getViewHolder().progressList;
        // Step claims are handled on the RecyclerView's touch stream rather than on item click
        // listeners, so a tap just left of a step can still reach it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                // Horizontal tolerance used for the second hit test.
                float dp = ReaderUtils.dpToPxInt(15.0F);

                // Only ACTION_UP claims. The item under the finger is tried first, then the item
                // 15 dp to the right; for example, with a 30 px tolerance a tap at x=100 is
                // retried at x=130. Returning true consumes the event only when a claim request
                // was sent.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = recyclerView.findChildViewUnder(x, y);
                    boolean result = claimReward(view);

                    if (result) {
                        return true;
                    }

                    // 点击位置偏左时再尝试右侧的条目
                    view = recyclerView.findChildViewUnder(x + dp, y);
                    return claimReward(view);
                }

                return false;
            }

            // Returns true only when a claim request was sent for this view's step. A null view,
            // an untagged view, a step already claimed and a step not yet finished all return
            // false, and so does a click rejected by ClickUtils.isRepeatClick.
            private boolean claimReward(View view) {
                if (view == null) {
                    return false;
                }

                Video3TaskDetail item = (Video3TaskDetail) view.getTag(R.id.style_click_wrap_data);
                if (item == null) {
                    return false;
                }

                if (!ClickUtils.isRepeatClick(view.hashCode(), 1000)) {
                    return false;
                }

                if (item.hasGetReward || !item.hasFinished) {
                    return false;
                }

                ServerRequestParams requestParams = new ServerRequestParams();
                requestParams.putParam("taskId", item.id);
                // The claim request carries the step's taskId and is forced past any cache, tagged
                // 3505 on the shared helper.
                String url = requestParams.buildActionUrl(3505);
                httpHelper.newBuilder().setDataClass(Void.class).setForcePull(true)
                        .setUrl(url).setTag(3505).setCallback(new HttpCallback<BaseData<Void>>() {
                            @Override
                            public void onPulled(@Nullable BaseData<Void> ndData) {
                                // A null response is dropped without a toast.
                                if (ndData == null) return;

                                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                    // On success every step's "get" marker is cleared, and only
                                    // the matching step that is finished and unclaimed is flagged
                                    // as claimed. Its points are added once, so a repeated success
                                    // for the same id does not add them again.
                                    for (Video3TaskDetail video3TaskDetail : currentTaskInfo.taskItemList) {
                                        video3TaskDetail.showGet = false;
                                        if (video3TaskDetail.id == item.id) {
                                            if (video3TaskDetail.hasFinished && !video3TaskDetail.hasGetReward) {
                                                video3TaskDetail.hasGetReward = true;
                                                // For example, a balance of 120 and a step worth 30
                                                // gives 150, which is written to the balance text
                                                // below.
                                                currentTaskInfo.balanceJiFen += video3TaskDetail.getJiFen;
                                            }
                                        }
                                    }

                                    ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();
                                    // After the balance text is updated, the adapter is refreshed,
                                    // the list is animated and TextActionHelper is told to
                                    // refresh.
                                    viewHolder.jifenText.setText(String.valueOf(currentTaskInfo.balanceJiFen));
                                    viewHolder.progressAdapter.notifyDataSetChanged();

                                    ViewUtils.playAnimation(recyclerView);
                                    TextActionHelper.refresh();
                                }

                                // The server description is shown as a toast for both success and
                                // failure statuses.
                                ToastHelper.enqueueLongText(ndData.Description);
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable ex) {
                                // A network failure shows the generic no-network toast.
                                ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                            }
                        }).get();

                // True is returned as soon as the request is sent, before any answer arrives.
                return true;
            }
        });

        // Tapping the large cooldown time opens a countdown popup when the manager has an entry
        // and the remaining time is not negative.
        viewHolder.bigColdTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdColdStartManager.ColdInfo coldInfo = coldStartManager.peekColdInfo();
                if (coldInfo == null) {
                    return;
                }

                // The remaining time is in milliseconds. The popup gets whole seconds, for example
                // 90500 ms becomes 90.
                long remaining = coldStartManager.getRemainingTime();
                if (remaining < 0) {
                    return;
                }

                Analytics.trackWithPosition(
                        TrackPositionHelper.buildTypedPositionJson(20120100L, 0, "2"),
                        null
                );

                // The countdown popup is shown only while the host activity is neither finishing
                // nor destroyed.
                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    new ColdCountdownPopup(hostActivity, (int) (remaining / 1000)).show();
                }
            }
        });

        AdEvents.trackEvent(AdEvents.EVENT_ENTER_SCENE, "page_task_reward");
    }

    /**
     * Syncs the button with the bound task: a finished task disables it, and otherwise it is
     * enabled unless a cooldown entry with time left takes over and starts the countdown.
     */
    private void refreshProgress() {
        if (currentTaskInfo == null) return;

        // Progress equal to progressAll counts as finished, so the button stays disabled with the
        // full mask.
        boolean allFinished = currentTaskInfo.progress == currentTaskInfo.progressAll;

        ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();
        viewHolder.updateGetButton(!allFinished);

        if (allFinished) {
            return;
        }

        // Without a cooldown entry, or when its remaining time is not positive, the button stays
        // in the enabled state set above.
        AdColdStartManager.ColdInfo currentColdInfo = coldStartManager.peekColdInfo();
        if (currentColdInfo == null) {
            return;
        }

        if (coldStartManager.computeRemaining(currentColdInfo) > 0) {
            viewHolder.bindColdInfo(currentColdInfo);
            startCountdown(currentColdInfo);
        }
    }

    /**
     * Pending countdown tick posted on btnAction, or null when no tick is waiting;
     * onPopupDismissed uses it to decide whether to stop the countdown.
     */
    Runnable countdownRunnable;

    /**
     * Redraws the cooldown every 100 ms by re-posting itself until the remaining time is no longer
     * positive, then enables the button.
     */
    private void startCountdown(AdColdStartManager.ColdInfo currentColdInfo) {
        // Cleared first, so after the final tick no stale runnable is left for onPopupDismissed to
        // remove.
        countdownRunnable = null;

        long remaining = coldStartManager.computeRemaining(currentColdInfo);

        ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();
        // Type 1 shows minutes and seconds, for example 75500 ms becomes 75 s and is shown as
        // "01:15".
        if (currentColdInfo.type == 1) {
            viewHolder.bigColdTimeText.setText(String.format("%02d:%02d", (remaining / 1000) / 60, (remaining / 1000) % 60));
        } else {
            // Other types map the remaining share of coldTime onto clip levels 0 to 10000; for
            // example, 15000 ms left of 60000 gives level 2500.
            long progress = remaining * 10000 / currentColdInfo.coldTime;
            viewHolder.setProgressLevel((int) progress);
        }

        // While time remains, the next tick is posted on the button view so it runs on that view's
        // thread.
        if (remaining > 0) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    startCountdown(currentColdInfo);
                }
            };

            viewHolder.btnAction.postDelayed(countdownRunnable, 100);

            return;
        }

        // Once time has run out, the mask is cleared and the button is enabled again.
        viewHolder.updateGetButton(true);
    }

    /**
     * Cancels every request on the helper and stops the countdown before the base class finishes
     * dismissing.
     */
    @Override
    protected void onPopupDismissed() {
        if (httpHelper != null) {
            httpHelper.cancelAll();
        }

        if (countdownRunnable != null) {
            PopupViews viewHolder = getViewHolder();
            viewHolder.btnAction.removeCallbacks(countdownRunnable);
            // Only an interrupted countdown reschedules the top cold entry with the manager.
            coldStartManager.scheduleTopColdInfo();
        }

        super.onPopupDismissed();
    }

    /**
     * Binds the video task. Passing null only hides the center panel and leaves currentTaskInfo
     * unchanged. trackView also refreshes the button and reports the link's TrackPosition.
     */
    public void bindTaskInfo(Video3TaskInfo taskInfo, boolean trackView) {
        if (taskInfo == null) {
            ((ReadTaskPopupWindow.PopupViews) getViewHolder()).panelCenter.setVisibility(View.GONE);
            return;
        } else {
            ((ReadTaskPopupWindow.PopupViews) getViewHolder()).panelCenter.setVisibility(View.VISIBLE);
        }

        // The task is stored before refreshProgress runs, because that method reads
        // currentTaskInfo.
        currentTaskInfo = taskInfo;

        if (trackView) {
            refreshProgress();
        }

        ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();
        viewHolder.titleText.setText(Html.fromHtml(taskInfo.title));
        viewHolder.subTitleText.setText(Html.fromHtml(taskInfo.description));
        viewHolder.normalTaskTotal.setText(String.valueOf(taskInfo.jifen));

        // Only the first finished, unclaimed step gets the "get" marker; later ones are left as
        // they are.
        for (Video3TaskDetail video3TaskDetail : taskInfo.taskItemList) {
            if (video3TaskDetail.hasFinished && !video3TaskDetail.hasGetReward) {
                video3TaskDetail.showGet = true;
                break;
            }
        }

        viewHolder.progressAdapter.setDataList(taskInfo.taskItemList);
        // The tag is what the button click reads back as the task to open.
        viewHolder.btnAction.setTag(R.id.style_click_wrap_data, taskInfo);

        // Link parsing or tracking failures are logged and never stop the bind.
        if (trackView) {
            try {
                NdActionHelper.NdAction ndAction = NdActionHelper.NdAction.parse(taskInfo.link);
                Analytics.trackWithPosition(ndAction.getParam("TrackPosition"), new ArrayList<>());
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }
    }

    /**
     * Stores the reading-time task and shows its group with title, description, total and list, or
     * hides the group when the task is null.
     */
    public void bindReadTaskInfo(Video3TaskInfo taskInfo) {
        currentReadTaskInfo = taskInfo;

        if (taskInfo != null) {
            PopupViews viewHolder = getViewHolder();

            viewHolder.readTimeGroup.setVisibility(View.VISIBLE);
            viewHolder.readTimeTitle.setText(taskInfo.title);
            viewHolder.readTimeSubTitle.setText(Html.fromHtml(taskInfo.description));
            viewHolder.readTimeTotal.setText(String.valueOf(taskInfo.jifen));

            viewHolder.readTimeList.bindData(taskInfo);
        } else {
            ((ReadTaskPopupWindow.PopupViews) getViewHolder()).readTimeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the three balances. A non-empty rule is formatted as HTML; otherwise the bound task's
     * own rule is used, and with no bound task the rule text keeps its old content.
     */
    public void bindBalance(int gift, int coin, int jifen, String rule) {
        ReadTaskPopupWindow.PopupViews viewHolder = getViewHolder();
        viewHolder.giftText.setText(String.valueOf(gift));
        viewHolder.coinText.setText(String.valueOf(coin));
        viewHolder.jifenText.setText(String.valueOf(jifen));

        if (!TextUtils.isEmpty(rule)) {
            viewHolder.ruleText.setText(Html.fromHtml(HtmlUtils.formatContent(rule)));
        } else {
            if (currentTaskInfo != null) {
                viewHolder.ruleText.setText(Html.fromHtml(HtmlUtils.formatContent(currentTaskInfo.readTaskRule)));
            }
        }
    }

    /**
     * Fetches fresh task data and rebinds the popup without tracking the view again.
     */
    public void loadTaskInfo() {
        HttpCallback<BaseData<Response_5210>> pullDataListener = new HttpCallback<BaseData<Response_5210>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_5210> ndData) {
                // A null response is ignored and shows no toast.
                if (ndData == null) return;

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_5210 response_5210 = ndData.get();
                    // The task is bound before bindBalance so the rule fallback can read the new
                    // currentTaskInfo.
                    ReadTaskPopupWindow.this.bindTaskInfoWithoutTracking(response_5210.video3TaskInfo);
                    ReadTaskPopupWindow.this.bindBalance(response_5210.balanceGift, response_5210.balanceMoney, response_5210.balanceJiFen, response_5210.readTaskRule);
                    ReadTaskPopupWindow.this.bindReadTaskInfo(response_5210.readTaskInfo);
                }

                // The description toast appears whatever the status code.
                ToastHelper.enqueueLongText(ndData.Description);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable ex) {
            }
        };

        pullTaskInfo(pullDataListener);
    }

    /**
     * Requests the task data with a forced pull through the shared helper and hands the result to
     * the given callback; the request is cancelled if the popup is dismissed first.
     */
    public void pullTaskInfo(HttpCallback<BaseData<Response_5210>> pullDataListener) {
        ServerRequestParams requestParams = new ServerRequestParams();
        String url = requestParams.buildActionUrl(5210);
        httpHelper.newBuilder().setDataClass(Response_5210.class).setForcePull(true)
                .setUrl(url).setTag(5210).setCallback(pullDataListener).get();
    }

    /**
     * Binds without calling refreshProgress or sending the view tracking event.
     */
    private void bindTaskInfoWithoutTracking(Video3TaskInfo video3TaskInfo) {
        bindTaskInfo(video3TaskInfo, false);
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_read_task, null);
    }

    /**
     * A touch outside the content closes the popup.
     */
    @Override
    public boolean isTouchDismissible() {
        return true;
    }

    /**
     * False is returned, so the popup does not wrap its content.
     */
    @Override
    protected boolean isWrapContent() {
        return false;
    }

    @Override
    protected ReadTaskPopupWindow.PopupViews createViewHolder() {
        return new PopupViews();
    }

    /**
     * Holds the popup's views and the two clip drawables that together draw the button's cooldown
     * mask.
     */
    public static class PopupViews implements AbsPopupWindow.ViewHolder {
        View tipView;
        RecyclerView progressList;
        TextView earnMoreText;
        TextView coinText;
        TextView giftText;
        TextView ruleText;
        TextView jifenText;
        TextView normalTaskTotal;

        TextView watchAdText;

        TextView bigColdTimeText;

        /*
         * 观看视频的按钮
         */
        View btnAction;
        /**
         * Left-anchored clip of the pink button background; its level is always 10000 minus
         * currentProgress.
         */
        ClipDrawable btnClip;

        StyleChangeListener readTimeList;
        View panelCenter;

        View rootView;

        /**
         * Overlay view whose background is the right-anchored mask clip.
         */
        private View mastAction;
        ClipDrawable mastClip;

        View panelContent;
        View panelBalance;

        Group readTimeGroup;

        ImageView closeButton;

        TextView readTimeTitle;
        TextView readTimeTotal;
        TextView readTimeSubTitle;

        /**
         * Current mask level from 0 to 10000; 0 means no cooldown mask is drawn.
         */
        private int currentProgress;

        TextView titleText;
        TextView subTitleText;

        ProgressAdapter progressAdapter;

        /**
         * Looks up the views, installs rounded backgrounds and sets both clips to level 0, so the
         * button starts fully visible with no mask.
         */
        @Override
        public void bindView(View view) {
            this.rootView = view;
            Context context = view.getContext();
            coinText = view.findViewById(R.id.coin);
            giftText = view.findViewById(R.id.gift);

            bigColdTimeText = view.findViewById(R.id.text_big_cold_time);
            watchAdText = view.findViewById(R.id.text_watch_ad);

            ruleText = view.findViewById(R.id.message);

            // 钱包
            panelBalance = view.findViewById(R.id.panel_balance);
            panelBalance.setBackground(DrawableUtil.createRoundedDrawable(context, Color.parseColor("#FDE3D8"), ReaderUtils.dpToPxInt(10.0F)));

            tipView = view.findViewById(R.id.tip);
            jifenText = view.findViewById(R.id.jifen);
            titleText = view.findViewById(R.id.title);
            subTitleText = view.findViewById(R.id.sub_title);
            earnMoreText = view.findViewById(R.id.txt_earn_more);
            earnMoreText.getPaint().setUnderlineText(true);

            // 按钮
            btnAction = view.findViewById(R.id.btn_action);

            closeButton = view.findViewById(R.id.close);

            mastAction = view.findViewById(R.id.mast_action);

            progressList = view.findViewById(R.id.progress);
            // The step row scrolls horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(coinText.getContext(), RecyclerView.HORIZONTAL, false);

            normalTaskTotal = view.findViewById(R.id.normal_task_total);

            progressList.setLayoutManager(linearLayoutManager);
            progressAdapter = new ProgressAdapter(view.getContext());

            progressList.setAdapter(progressAdapter);

            ReaderUtils.dpToPxInt(3.0F);

            readTimeGroup = view.findViewById(R.id.read_time_group_visible);

            currentProgress = 0;
            // The mask is kept from the right edge, so higher levels cover more of the button from
            // the right.
            mastClip = new ClipDrawable(ResourceUtils.getDrawable(R.drawable.mask_read_task_btn_ad), Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            mastClip.setLevel(currentProgress);
            mastAction.setBackground(mastClip);

            GradientDrawable normalDrawable = DrawableUtil.createRoundedDrawable(context, Color.parseColor("#fffe5c73"), DensityUtils.dpToPx(13.0F));

            // The button colour is kept from the left edge and shrinks as the mask grows.
            btnClip = new ClipDrawable(normalDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            btnClip.setLevel(10000 - currentProgress);

            btnAction.setBackground(btnClip);

            panelCenter = view.findViewById(R.id.panel_center);
            panelCenter.setBackground(DrawableUtil.createRoundedDrawable(context, Color.WHITE, ReaderUtils.dpToPxInt(7.0F)));
            panelContent = view.findViewById(R.id.panel_content);

            view.findViewById(R.id.read_time_task_bg).setBackground(DrawableUtil.createRoundedDrawable(context, Color.WHITE, ReaderUtils.dpToPxInt(7.0F)));

            readTimeTitle = view.findViewById(R.id.read_time_title);
            readTimeTotal = view.findViewById(R.id.read_time_task_total);
            readTimeSubTitle = view.findViewById(R.id.read_time_sub_title);
            // The reading-time list is driven by a StyleChangeListener wrapped around its
            // ConstraintLayout, which the dialog registers as a listener.
            readTimeList = new StyleChangeListener((ConstraintLayout) view.findViewById(R.id.read_time_list));
        }

        /**
         * 切换普通/冷却按钮
         */
        public void updateGetButton(boolean enabled) {
            // The button is shown and enabled or disabled; enabled clears the mask to level 0 and
            // disabled sets the full 10000 mask. In both cases the watch text is shown and the
            // large time text is hidden.
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setEnabled(enabled);
            setProgressLevel(enabled ? 0 : 10000);
            watchAdText.setVisibility(View.VISIBLE);
            bigColdTimeText.setVisibility(View.GONE);
        }

        /**
         * Keeps the two clips complementary. For example, at 2500 the button keeps its left 75
         * percent and the mask covers the right 25 percent.
         */
        public void setProgressLevel(int value) {
            currentProgress = value;
            btnClip.setLevel(10000 - value);
            mastClip.setLevel(value);
        }

        /**
         * 绑定冻结状态与进度条
         */
        public void bindColdInfo(AdColdStartManager.ColdInfo currentColdInfo) {
            // Type 0 keeps the watch text with level 0 so the countdown can shrink the mask; type
            // 1 covers the button fully and shows the large time text instead. A null entry
            // changes nothing.
            if (currentColdInfo == null) {
                return;
            }

            watchAdText.setVisibility(currentColdInfo.type == 0 ? View.VISIBLE : View.GONE);
            setProgressLevel(currentColdInfo.type == 0 ? 0 : 10000);
            bigColdTimeText.setVisibility(currentColdInfo.type == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * The button click reads this value; a positive level means a cooldown is still showing.
         */
        public int getProgress() {
            return currentProgress;
        }
    }

    /**
     * Sets the task without touching any view, unlike bindTaskInfo.
     */
    public void setTaskInfo(@Nullable Video3TaskInfo video3TaskInfo) {
        this.currentTaskInfo = video3TaskInfo;
    }

    /**
     * Adapter for the step row; AbsRecycleViewAdapter.onBindItem passes each step to the holder's
     * bindItemData.
     */
    public static class ProgressAdapter extends AbsRecycleViewAdapter<Video3TaskDetail, ProgressAdapter.ViewHolder> {
        public ProgressAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each step is inflated without a parent.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_task_step, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindItem(ViewHolder holder, Video3TaskDetail item, int position) {
            super.onBindItem(holder, item, position);

            if (!item.hasGetReward) {
                if (item.hasFinished) {
                }
            }

            // Any animation left on a recycled icon is cleared.
            holder.icon.clearAnimation();

            // Connector lines are hidden at the row ends; with three steps, step 0 has no left gap
            // and step 2 has no right gap.
            holder.gap.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.gapRight.setVisibility(getItemCount() - 1 == position ? View.GONE : View.VISIBLE);
        }

        /**
         * Draws one step: a state icon, a two-digit count, a "get" marker and the connectors on
         * both sides.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<Video3TaskDetail> {
            ImageView icon;
            View gapRight;
            View gap;
            TextView numCount;

            TextView getPoint;
            public ViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                gapRight = itemView.findViewById(R.id.gap_right);
                gap = itemView.findViewById(R.id.gap);

                numCount = itemView.findViewById(R.id.num_count);
                getPoint = itemView.findViewById(R.id.get_point);

                // Both connectors use a state drawable built from two flat colours, chosen by the
                // view's selected state.
                Drawable gapDrawable = DrawableUtil.createStateDrawable(
                        DrawableUtil.createRoundedDrawable(itemView.getContext(), Color.parseColor("#F1F1F1"), ReaderUtils.dpToPxInt(0.0F)),
                        DrawableUtil.createRoundedDrawable(itemView.getContext(), Color.parseColor("#FFEEEE"), ReaderUtils.dpToPxInt(0.0F)));

                CompatUtils.setBackgroundCompat(gap, gapDrawable);

                Drawable gapRightDrawable = DrawableUtil.createStateDrawable(
                        DrawableUtil.createRoundedDrawable(itemView.getContext(), Color.parseColor("#F1F1F1"), ReaderUtils.dpToPxInt(0.0F)),
                        DrawableUtil.createRoundedDrawable(itemView.getContext(), Color.parseColor("#FFEEEE"), ReaderUtils.dpToPxInt(0.0F)));

                CompatUtils.setBackgroundCompat(gapRight, gapRightDrawable);
            }

            @Override
            public void bindItemData(Video3TaskDetail item, int position) {
                // Icon priority is claimed, then finished but unclaimed, then not yet reached.
                if (item.hasGetReward) {
                    icon.setImageResource(R.drawable.read_task_item_finish);
                } else if (item.hasFinished) {
                    icon.setImageResource(R.drawable.read_task_item_can_get);
                } else {
                    icon.setImageResource(R.drawable.read_task_item_normal);
                }

                // Connectors are selected for every step not yet claimed.
                gap.setSelected(!item.hasGetReward);
                gapRight.setSelected(!item.hasGetReward);

                // The needed value is zero-padded to two digits, for example 5 becomes "05".
                numCount.setText(String.format("%02d", item.needValue));

                // INVISIBLE rather than GONE keeps the marker's space so steps stay aligned.
                if (item.showGet) {
                    getPoint.setVisibility(View.VISIBLE);
                } else {
                    getPoint.setVisibility(View.INVISIBLE);
                }

                // Only a step that can be claimed now gets the red count colour; all others are
                // grey.
                if (item.hasFinished && !item.hasGetReward) {
                    numCount.setTextColor(Color.parseColor("#FF4E52"));
                } else {
                    numCount.setTextColor(Color.parseColor("#D6D6D6"));
                }
            }
        }
    }
}
