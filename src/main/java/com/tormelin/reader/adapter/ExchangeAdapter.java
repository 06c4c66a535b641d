/*
 * Holds an append-only list of shop items and shows each one as a cell from the exchange item
 * binding. RecyclerView inflates cells in onCreateViewHolder and fills them in onBindViewHolder,
 * which passes the item to the holder's bind and attaches a tap handler that forwards to the
 * listener when one is set.
 */
package com.tormelin.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.credit.JiFenShopItem;
import com.tormelin.reader.credit.OnExchangeClickListener;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.ExchangeItemLayoutBinding;

/**
 * The goods cells of the points shop (exchange_item_layout). Pages are appended with addItems; a
 * tap on a cell goes to the OnExchangeClickListener with its position and item.
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeViewHolder> {

    /**
     * The adapter owns this list and never replaces it, so every position RecyclerView asks for
     * indexes into it.
     */
    private final List<JiFenShopItem> items = new ArrayList<>();
    private OnExchangeClickListener onExchangeClickListener;

    public void setOnExchangeClickListener(OnExchangeClickListener listener) {
        this.onExchangeClickListener = listener;
    }

    public void addItems(List<JiFenShopItem> list) {
        // A null or empty page is ignored, so it causes no full refresh.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(ExchangeItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, int position) {
        final JiFenShopItem item = items.get(position);
        holder.bind(item);
        // A new handler is attached on every bind because a recycled view now shows a different
        // item. The item captured here is the one just bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExchangeClickListener != null) {
                    // The position is read at tap time, so it reflects any move since the bind.
                    // RecyclerView returns NO_POSITION (-1) for a holder it is removing.
                    onExchangeClickListener.onExchangeClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExchangeViewHolder extends RecyclerView.ViewHolder {
        final ExchangeItemLayoutBinding binding;

        public ExchangeViewHolder(ExchangeItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(JiFenShopItem item) {
            // Each bind reloads the image, so a recycled cell is refilled for this item.
            GlideLoader.getInstance().pullForImageView(item.imgUrl, binding.img);
            binding.title.setText(item.name);
            binding.needCount.setText(String.valueOf(item.needJiFen));
        }
    }
}
