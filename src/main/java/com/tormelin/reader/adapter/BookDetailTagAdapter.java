/*
 * Shows a book's tags in a RecyclerView, each as an inflated layout_book_tag item with an icon and
 * a name. setDataList copies the given tags and redraws every item. Each bind stores the tag on
 * the item view and attaches the single shared click listener, which can read the tapped tag back
 * from the view.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.book.BookTag;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a book on its detail page (icon and name). Each item view carries its
 * {@link BookTag} as tag; the click listener opens the tag's action.
 */
public class BookDetailTagAdapter extends RecyclerView.Adapter<BookDetailTagAdapter.TagHolder> {

    private final Context context;
    private final List<BookTag> dataList = new ArrayList<>();
    private View.OnClickListener onTagClickListener;

    public BookDetailTagAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<BookTag> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(View.OnClickListener listener) {
        onTagClickListener = listener;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false so the RecyclerView attaches it itself,
        // while the parent still supplies its layout params.
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.layout_book_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        BookTag tag = dataList.get(position);
        holder.name.setText(tag.name);
        GlideLoader.getInstance().pullForImageView(tag.icon, holder.icon);
        // The tag is set on every bind, since a recycled item view would otherwise keep the tag it
        // carried for an earlier item.
        holder.itemView.setTag(tag);
        // One listener object serves every item. With no listener set, a tap on an item calls
        // nothing.
        holder.itemView.setOnClickListener(onTagClickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so later binds reuse them.
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
