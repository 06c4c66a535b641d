/*
 * Shows rank choices in a popup list: RankChoiceHolder binds the layout and sets up a RankAdapter,
 * setData stores the shown rank's id in that adapter and hands it the list, and a row tap passes
 * its RankData to the OnChoiceListener. The adapter marks a row selected when its id equals the
 * stored id.
 */
package com.tormelin.reader.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.beandata.rank.RankData;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.jr.cdxs.ptreader.R;

import java.util.List;

import reader.changdu.com.reader.databinding.RankChoiseListLayoutBinding;

/**
 * Drop-down list of the ranks; the shown rank is marked selected. A tap hands the rank to the
 * OnChoiceListener (the popup stays open until the listener dismisses it).
 */
public class RankListChoisePop extends AbsPopupWindow<RankListChoisePop.RankChoiceHolder> {

    public interface OnChoiceListener {
        void onChoiceSelected(RankData rankData);
    }

    private OnChoiceListener onChoiceListener;

    public RankListChoisePop(Context context) {
        super(context);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.onChoiceListener = listener;
    }

    /** Shows the ranks, the one with selected's id marked. */
    public void setData(List<RankData> ranks, RankData selected) {
        RankChoiceHolder holder = getViewHolder();
        // The id is set before setDataList so the rows bound from the new list compare against it;
        // a null selected uses Integer.MIN_VALUE, which marks no rank unless one has that id.
        holder.adapter.selectedId = selected == null ? Integer.MIN_VALUE : selected.id;
        holder.adapter.setDataList(ranks);
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.rank_choise_list_layout, null);
    }

    @Override
    protected RankChoiceHolder createViewHolder() {
        return new RankChoiceHolder();
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    /**
     * Inner rather than static because its click handler reads the popup's onChoiceListener at tap
     * time, so a listener set after binding still receives taps.
     */
    public class RankChoiceHolder implements AbsPopupWindow.ViewHolder {
        RankChoiseListLayoutBinding binding;
        RankAdapter adapter;

        @Override
        public void bindView(View contentView) {
            binding = RankChoiseListLayoutBinding.bind(contentView);
            adapter = new RankAdapter();
            adapter.setItemClickListener(v -> {
                // A tap whose view tag is not a RankData, or that comes with no listener set, does
                // nothing.
                if (v.getTag() instanceof RankData && onChoiceListener != null) {
                    onChoiceListener.onChoiceSelected((RankData) v.getTag());
                }
            });
            binding.rankList.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            binding.rankList.setAdapter(adapter);
        }
    }

    static class RankAdapter extends BaseAdapter<RankData> {
        int selectedId = Integer.MIN_VALUE;

        RankAdapter() {
            super(null, R.layout.rank_list_item_layout);
        }

        @Override
        protected void bindItem(BaseHolder holder, RankData item, int position) {
            holder.setText(R.id.title, item.name);
            // Set on every bind so recycled rows drop a stale mark.
            holder.getItemView().setSelected(item.id == selectedId);
        }
    }
}
