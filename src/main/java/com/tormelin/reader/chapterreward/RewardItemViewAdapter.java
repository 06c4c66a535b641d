/*
 * Feeds a ViewPager from its own copy of the rewarders. In loop mode with two or more rewarders,
 * getCount reports Integer.MAX_VALUE, and instantiateItem maps any page position back with a
 * modulo. getItemPosition always answers POSITION_NONE, so each notifyDataSetChanged, from setLoop
 * or setUserRewards, rebuilds the pages with the current data and colours.
 */
package com.tormelin.reader.chapterreward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.beandata.readend.TodayBookUserReward;
import com.tormelin.commonlib.common.ResourceUtils;
import com.jr.cdxs.ptreader.R;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.PageItemRewardPopItemBinding;

/**
 * The auto-scrolling strip of today's rewarders (page_item_reward_pop_item): one rewarder a page.
 * In loop mode, more than one rewarder scrolls on without end. As its own page transformer it
 * fades the pages that move out.
 */
public class RewardItemViewAdapter extends PagerAdapter implements ViewPager.PageTransformer {

    /**
     * Filled in setUserRewards, so later changes to the caller's list don't reach the pages.
     */
    private final List<TodayBookUserReward> userRewards = new ArrayList<>();
    private boolean loop;
    private boolean dayMode = true;
    private boolean popupMode;

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    /**
     * Doesn't notify, so the new text colour shows only on pages created afterwards.
     */
    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /** Set by the reward popup; its pages bind the same way as the screen's. */
    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
    }

    public void setUserRewards(List<TodayBookUserReward> rewards) {
        userRewards.clear();
        if (rewards != null) {
            userRewards.addAll(rewards);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = userRewards.size();
        return loop && count > 1 ? Integer.MAX_VALUE : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageItemRewardPopItemBinding binding = PageItemRewardPopItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        // Never called with no rewarders, because getCount is then 0. With 3 rewarders, page 7
        // shows index 7 % 3 = 1, the second one.
        TodayBookUserReward reward = userRewards.get(position % userRewards.size());
        binding.remark.setText(reward.nick);
        binding.remark.setTextColor(ResourceUtils.getColor(dayMode ? com.fenberen.pay.base.R.color.uniform_text_1 : R.color.night_text_color));
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Alpha falls in a straight line with distance from the centre: 1 at position 0, 0.5 at
        // ±0.5, and 0 from ±1 outward.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
