/*
 * Turns a list of rank entries into two kinds of rows: one row for the top three and a plain row
 * for each other fan. getItemViewType picks the kind for each entry, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder back to bind either the tops list or
 * the single fan. Both holders fill avatar, name and value through the shared bindFan, so an
 * absent fan blanks a slot the same way in both layouts.
 */
package com.tormelin.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.fans.FansRankAdapterData;
import com.tormelin.beandata.fans.FansRankResponse;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.view.UserHeadView;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.FansRankSimpleTypeBinding;
import reader.changdu.com.reader.databinding.FansRankTopTypeBinding;

/**
 * The fans rank list: a row holding the top three (second left, first in the middle, third right)
 * when the item has tops, then one row per further fan (head, name, value, level, rank).
 */
public class FansRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view type codes that getItemViewType returns and onCreateViewHolder checks.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_SIMPLE = 1;

    private List<FansRankAdapterData> data = new ArrayList<>();

    /** Shows the given list (the view model's accumulated pages); null shows nothing. */
    public void setData(List<FansRankAdapterData> list) {
        // The caller's list is kept rather than copied, so changes the caller makes to it appear
        // here after the next notify.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        FansRankAdapterData item = data.get(position);
        // An entry is a top row only when it has no single fan and a non-empty tops list. For
        // example, simple null with three tops gives TYPE_TOP. An entry with both set, or with an
        // empty tops list, gives TYPE_SIMPLE.
        return item.simple == null && item.tops != null && !item.tops.isEmpty() ? TYPE_TOP : TYPE_SIMPLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TOP) {
            return new TopHolder(FansRankTopTypeBinding.inflate(inflater, parent, false));
        }
        return new SimpleHolder(FansRankSimpleTypeBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FansRankAdapterData item = data.get(position);
        // The holder's class was fixed by the view type when the holder was created, and it
        // decides which field of the entry is bound.
        if (holder instanceof TopHolder) {
            ((TopHolder) holder).bind(item.tops);
        } else {
            ((SimpleHolder) holder).bind(item.simple);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static void bindFan(FansRankResponse fan, UserHeadView header, TextView name, TextView value) {
        // A fan with neither a head image nor a nick counts as empty, and every field is then
        // cleared. This stops a reused row from keeping the previous fan's data.
        boolean empty = fan == null || fan.headImg == null && fan.nick == null;
        header.setHeadUrl(empty ? null : fan.headImg);
        // The VIP frame is shown only when a frame image exists.
        header.setVipFrame(!empty && fan.headFrameImg != null, empty ? null : fan.headFrameImg);
        name.setText(empty || fan.nick == null ? "" : fan.nick);
        // A missing fans value leaves the text blank instead of formatting null into the string.
        value.setText(empty || fan.fansValue == null
                ? "" : ResourceUtils.getFormatString(R.string.fans_list_value, fan.fansValue));
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        final FansRankTopTypeBinding binding;

        TopHolder(FansRankTopTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(List<FansRankResponse> tops) {
            // List order maps to slots: index 0 goes to the middle, 1 to the left and 2 to the
            // right. With only two tops, the right slot is blanked.
            bindFan(tops.size() > 0 ? tops.get(0) : null, binding.middleHeader, binding.middleName, binding.middleJifen);
            bindFan(tops.size() > 1 ? tops.get(1) : null, binding.leftHeader, binding.leftName, binding.leftJifen);
            bindFan(tops.size() > 2 ? tops.get(2) : null, binding.rightHeader, binding.rightName, binding.rightJifen);
        }
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        final FansRankSimpleTypeBinding binding;

        SimpleHolder(FansRankSimpleTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(FansRankResponse fan) {
            bindFan(fan, binding.header, binding.name, binding.jifen);
            binding.num.setText(fan == null ? "" : String.valueOf(fan.rank));
            GlideLoader.getInstance().pullForImageView(fan == null ? null : fan.fansLevelImg, binding.level);
            // GONE removes the level badge from the layout when the fan has no level image.
            binding.level.setVisibility(fan == null || fan.fansLevelImg == null ? View.GONE : View.VISIBLE);
        }
    }
}
