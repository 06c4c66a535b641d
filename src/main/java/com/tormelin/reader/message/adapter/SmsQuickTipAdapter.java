package com.tormelin.reader.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.message.HotProblemRepInfo;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.SmsQuickTipBinding;

/**
 * The quick questions above the chat input: one chip per hot problem (its name, a red dot while
 * it is flagged new). A tap goes to the item click listener with the problem in the view's tag
 * R.id.style_click_wrap_data.
 */
public class SmsQuickTipAdapter extends RecyclerView.Adapter<SmsQuickTipAdapter.TipHolder> {
    private final Context context;
    private List<HotProblemRepInfo> data = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public SmsQuickTipAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the given problems; null shows nothing. */
    public void setData(List<HotProblemRepInfo> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipHolder(SmsQuickTipBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipHolder holder, int position) {
        HotProblemRepInfo info = data.get(position);
        holder.binding.text.setText(info.name);
        holder.binding.red.setVisibility(info.isRedNotice ? View.VISIBLE : View.GONE);
        holder.itemView.setTag(R.id.style_click_wrap_data, info);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        final SmsQuickTipBinding binding;

        TipHolder(SmsQuickTipBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
