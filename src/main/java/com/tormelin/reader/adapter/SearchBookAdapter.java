/*
 * Keeps its own list of found books and binds each into the search book item layout: name, author,
 * introduction, score and cover. setItems copies a result list in and clearItems empties it, and
 * each refreshes the whole list. All rows share one click listener, and each row's tag tells the
 * listener which book was tapped.
 */
package com.tormelin.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.search.SearchBookData;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.LayoutSearchBookItemBinding;

/**
 * The books found by a search. Each item view carries its {@link SearchBookData} as tag, which the
 * click listener reads to open the book's details.
 */
public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.BookHolder> {

    /**
     * The adapter owns this list. Callers' lists are copied into it, never kept.
     */
    private final List<SearchBookData> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public void setItems(List<SearchBookData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutSearchBookItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        SearchBookData data = items.get(position);
        // _name is shown when set; otherwise the plain name is shown.
        holder.binding.bookName.setText(data._name != null ? data._name : data.name);
        holder.binding.author.setText(data.author);
        holder.binding.introduce.setText(data.introduce);
        holder.binding.score.setText(data.score);
        GlideLoader.getInstance().pullForImageView(data.cover, holder.binding.cover);
        // the answer gives no serial state
        holder.binding.statusDivider.setVisibility(View.GONE);
        // The divider is hidden along with the status text, so neither is shown.
        holder.binding.status.setVisibility(View.GONE);
        // The tag is set on every bind because the view may be reused for another book.
        holder.itemView.setTag(data);
        // The same listener object is set on every row. A null listener leaves the row with no
        // handler.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        final LayoutSearchBookItemBinding binding;

        BookHolder(LayoutSearchBookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
