/*
 * Keeps its own copy of the book list and shows one row per book with the book's name. setItems
 * replaces the copy and redraws every row. Each bound row gets the single listener from
 * setItemClickListener, which finds the book through the row's tag.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.search.SearchBookData;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.LayoutSearchTopBookBinding;

/**
 * The horizontal row of top books above the search results; each item view carries its
 * {@link SearchBookData} as tag for the click listener.
 */
public class SearchTopBookAdapter extends RecyclerView.Adapter<SearchTopBookAdapter.TopBookHolder> {

    private final Context context;
    /**
     * Holds only the elements handed to setItems, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    private final List<SearchBookData> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public SearchTopBookAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SearchBookData> list) {
        items.clear();
        // A null list just leaves the row empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public TopBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopBookHolder(LayoutSearchTopBookBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopBookHolder holder, int position) {
        SearchBookData data = items.get(position);
        holder.binding.name.setText(data.name);
        holder.itemView.setTag(data);
        // The listener is attached at bind time and setItemClickListener does not redraw, so rows
        // already bound keep the old listener until they are bound again.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TopBookHolder extends RecyclerView.ViewHolder {
        final LayoutSearchTopBookBinding binding;

        TopBookHolder(LayoutSearchTopBookBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
