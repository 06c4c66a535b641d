/*
 * Shows a dialog for picking a reward amount, with a three-column grid of reward options, an
 * auto-scrolling pager of other users' rewards, a balance line and a confirm button. The Activity
 * constructor may switch to night colours and records a show event. Both constructors then call
 * setupViews, which builds the two adapters and wires the grid and the button. bindData fills the
 * views from a server response and keeps the earlier chosen amount selected when it is still
 * offered. The confirm button hands the selected item to the listener set through
 * setRewardClickListener and records a click event.
 */
package com.tormelin.reader.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.read.ThemedPanel;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.beandata.readend.TodayBookUserReward;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.reader.chapterreward.RewardChapterAdapter;
import com.tormelin.reader.chapterreward.RewardItemViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.PopRewardBookLayoutBinding;

public class RewardBookPopup extends BaseDialog2<RewardBookPopup.RewardHolder> {

    /**
     * Holds the reward options and their selection; bindData reads and sets it, and the confirm
     * button takes its first selected item.
     */
    RewardChapterAdapter rewardAdapter;
    RewardItemViewAdapter remarkAdapter;

    private RewardClickListener rewardClickListener;

    /**
     * Starts as day mode, and only the Activity constructor can turn it off. It must be settled
     * before setupViews, because the adapters take its value when they are created.
     */
    private boolean dayMode = true;

    public RewardBookPopup(Activity activity, boolean useNight) {
        super(activity);
        // Night colours are used only when the caller asks for them and the reader settings are
        // not in day mode.
        if (useNight && !ReadSettings.getInstance().isDayMode()) {
            dayMode = false;
        }

        RewardHolder viewHolder = getViewHolder();
        viewHolder.setDayMode(dayMode);

        setupViews(activity);

        Analytics.trackShowEvent(60000020L,null);
    }

    /**
     * This constructor leaves dayMode true, does not pass a mode to the holder, and records no
     * show event.
     */
    public RewardBookPopup(Context context) {
        super(context);
        setupViews(context);
    }

    @Override
    protected RewardHolder createViewHolder() {
        return new RewardHolder();
    }

    private void setupViews(Context context) {
        rewardAdapter = new RewardChapterAdapter(context, false, dayMode);
        rewardAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object object = v.getTag(R.id.style_click_wrap_data);
                if (object instanceof Response_40010.RewardItem) {
                    // Tapping an option makes it the only selected one. The item is read from the
                    // tag stored under the style_click_wrap_data id; other tags are ignored.
                    rewardAdapter.selectOnly((Response_40010.RewardItem) object);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewHolder().binding.rewardList.setAdapter(rewardAdapter);

        remarkAdapter = new RewardItemViewAdapter();
        remarkAdapter.setPopupMode(true);
        remarkAdapter.setDayMode(dayMode);
        getViewHolder().binding.rewardRemark.setAdapter(remarkAdapter);
        // The remark adapter also serves as the pager's page transformer.
        getViewHolder().binding.rewardRemark.setPageTransformer(false, remarkAdapter);

        getViewHolder().binding.doReward.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps on the same id within 1500 ms are dropped, but they are still tracked.
                if (ClickUtils.canClick(v.getId(), 1500)) {
                    if (null != rewardClickListener) {
                        BaseListAdapter rewardAdapter = RewardBookPopup.this.rewardAdapter;
                        if (null != rewardAdapter) {
                            try {
                                // Takes the first selected item. If none is selected, get(0)
                                // throws and the catch logs it, so the listener is not called and
                                // no click event is recorded.
                                Response_40010.RewardItem rewardItem = ((Response_40010.RewardItem) (rewardAdapter.getSelectedItems().get(0)));
                                rewardClickListener.onRewardClick(rewardItem);
                                // The click event carries the chosen reward value as a string.
                                Analytics.trackClickEvent(TrackPositionHelper.buildTypedPositionJson(60000021L,0, String.valueOf(rewardItem.reward)));
                            } catch (Exception e) {
                                LogUtils.logException(e);
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.pop_reward_book_layout, null);
    }

    /**
     * Must run after a constructor, since it uses the adapters built in setupViews. When
     * response.rewards is null the grid keeps its old options and selection.
     */
    public void bindData(Response_40010 response) {
        if (null == response.bookUserRewards || response.bookUserRewards.isEmpty()) {
            getViewHolder().binding.rewardRemark.setVisibility(View.GONE);
        }

        // Stays 0 when nothing was selected before or the old amount is gone, so the first option
        // gets selected. For example, an old selection of 50 and new rewards [10, 50, 100] give
        // realIndex 1.
        int realIndex = 0;
        // 跟随之前的选中位置
        if (!rewardAdapter.getSelectedItems().isEmpty() && null != response.rewards) {
            int oldSelectedReward = rewardAdapter.getSelectedItems().get(0).reward;
            for (int i = 0; i < response.rewards.size(); i++) {
                if (response.rewards.get(i).reward == oldSelectedReward) {
                    realIndex = i;
                    break;
                }
            }
        }

        // 公聊区
        if (null == response.bookUserRewards || response.bookUserRewards.isEmpty()) {
            getViewHolder().binding.rewardRemark.setVisibility(View.GONE);
        } else {
            getViewHolder().binding.rewardRemark.setVisibility(View.VISIBLE);
            remarkAdapter.setUserRewards(response.bookUserRewards);
        }

        // 打赏选项
        if (null != response.rewards) {
            // setData runs before selectPosition, so the index refers to the new list.
            rewardAdapter.setData(response.rewards);
            rewardAdapter.selectPosition(realIndex);
        }

        // The text is the remain_money label, ": ", the coin count and the money label, and
        // SpanTextHelper colours its digits with #ff5959.
        String balanceText = ResourceUtils.getString(R.string.remain_money) + ": " + response.coin + ResourceUtils.getString(R.string.money);
        getViewHolder().binding.banlance.setText(SpanTextHelper.applyNumberColor(getViewHolder().binding.banlance.getContext(), balanceText, Color.parseColor("#ff5959")));
    }

    public void setRewardClickListener(RewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    public interface RewardClickListener {
        void onRewardClick(Response_40010.RewardItem item);
    }

    /**
     * Binds the layout through data binding and styles the options grid and the remarks pager.
     * Pager scrolling is every 5000 ms at velocity 100.
     */
    public static class RewardHolder extends ThemedPanel {

        PopRewardBookLayoutBinding binding;
        boolean dayMode;

        @Override
        public void bindView(View root) {
            super.bindView(root);
            binding = PopRewardBookLayoutBinding.bind(root);
            binding.rewardList.setNumColumns(3);
            binding.rewardRemark.setScrollInterval(5000);
            binding.rewardRemark.setScrollVelocity(100);
        }

        public void setDayMode(boolean dayMode) {
            this.dayMode = dayMode;
            // Needs bindView to have run, because it reads binding; only the title's text colour
            // switches between the day and night colours.
            applyTextColor(binding.mainRoot);
        }

        private void applyTextColor(View view) {
            binding.title.setTextColor(ResourceUtils.getColor(dayMode ? R.color.uniform_text_1 : com.jr.cdxs.ptreader.R.color.night_text_color));
        }
    }
}
