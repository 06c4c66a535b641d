package com.tormelin.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.shelf.ReadingHistoryItem;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import reader.changdu.com.reader.databinding.ReadHistoryItemLayoutBinding;

/**
 * The reading history: one row per book (cover, name, author, last read time), with buttons to add
 * the book to the shelf (hidden once it is there) and to delete the entry. Taps go to the
 * ItemActionListener.
 */
public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.HistoryHolder> {
    private List<ReadingHistoryItem> data = new ArrayList<>();
    private ItemActionListener itemActionListener;

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public List<ReadingHistoryItem> getData() {
        return data;
    }

    /**
     * Shows the given list (the view model's accumulated pages); null shows nothing.
     */
    public void setData(List<ReadingHistoryItem> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void updateItem(ReadingHistoryItem item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void removeItem(ReadingHistoryItem item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(ReadHistoryItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        final ReadingHistoryItem item = data.get(position);
        ReadHistoryItemLayoutBinding binding = holder.binding;
        binding.bookName.setText(item.bookName);
        binding.author.setText(item.author);
        binding.updateTime.setText(readTimeText(item.readTime));
        GlideLoader.getInstance().pullForImageView(item.cover, binding.cover);
        binding.addShelf.setVisibility(item.isBookShelf == 1 ? View.GONE : View.VISIBLE);
        binding.addShelf.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onAddShelf(item);
            }
        });
        binding.delHistory.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onDelete(item);
            }
        });
        binding.mainRoot.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onItemClick(item);
            }
        });
    }

    /**
     * The server sends the last read time as epoch milliseconds; it shows as the other time rows
     * (coin and gift records) do, "yyyy-MM-dd HH:mm" in local time. Other text shows as it came.
     */
    static String readTimeText(String readTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(readTime)));
        } catch (NumberFormatException e) {
            return readTime;
        }
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        final ReadHistoryItemLayoutBinding binding;

        HistoryHolder(ReadHistoryItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemActionListener {
        void onAddShelf(ReadingHistoryItem item);

        void onItemClick(ReadingHistoryItem item);

        void onDelete(ReadingHistoryItem item);
    }
}
