package com.tormelin.reader.shelf;

import android.app.Activity;
import android.view.View;

import com.tormelin.beandata.shelf.Response_9071;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.BaseActivity;

import reader.changdu.com.reader.databinding.ShelfAdViewBinding;

/**
 * The shelf's "watch a video for points" panel. While the day's reward can still be had it shows
 * the watch button with its points text; once taken, the unused state with its note. A tap runs
 * the task's link, and the panel asks for fresh data when the user comes back.
 */
public class ShelfAdViewHolder {

    public interface RefreshListener {
        void onRefresh();
    }

    private final ShelfAdViewBinding binding;
    private RefreshListener refreshListener;
    private Response_9071.WatchVideoItem item;

    public ShelfAdViewHolder(ShelfAdViewBinding binding) {
        this.binding = binding;
        View.OnClickListener watch = v -> runLink();
        binding.watchUseAd.setOnClickListener(watch);
        binding.claimUseAd.setOnClickListener(watch);
        binding.adUseBtnGroup.setOnClickListener(watch);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void bind(Response_9071 response) {
        item = response == null ? null : response.videoTaskInfo;
        if (item == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.shelfAdTip.setText(item.bookshelfWatchAd);
        if (item.hasGetReward) {
            binding.adUseBtnGroup.setVisibility(View.GONE);
            binding.adUnuseBtnGroup.setVisibility(View.VISIBLE);
            binding.adUnuseTitle.setText(item.notReceivePoints);
        } else {
            binding.adUnuseBtnGroup.setVisibility(View.GONE);
            binding.adUseBtnGroup.setVisibility(View.VISIBLE);
            binding.adUseTitle.setText(item.canReceivePoints);
        }
    }

    private void runLink() {
        if (item == null || item.hasGetReward) {
            return;
        }
        Activity activity = ActivityUtils.getActivity(binding.getRoot().getContext());
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).executeNdAction(item.link);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void destroy() {
        refreshListener = null;
        item = null;
    }
}
