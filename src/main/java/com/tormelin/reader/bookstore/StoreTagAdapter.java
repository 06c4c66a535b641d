/*
 * Adapts a book's tag list to a RecyclerView laid out by a left-aligned FlowLayoutManager, with
 * one text item per tag and a dot separator between items. setupTagLayout installs the layout
 * manager and this adapter on the given RecyclerView. setTextColor must be called before holders
 * are created for it to affect them.
 */
package com.tormelin.reader.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.jr.cdxs.ptreader.R;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class StoreTagAdapter extends AbsRecycleViewAdapter<Response141.TagInfo, StoreTagAdapter.TagViewHolder> {
    /**
     * 0 means no override, so the inflated layout's colors stay; a color whose int value is 0
     * cannot be applied.
     */
    private int textColor = 0;

    public static class TagViewHolder extends AbsRecycleViewHolder<Response141.TagInfo> {

        StoreTagAdapter adapter;
        public TextView dotView;
        public TextView nameView;

        public TagViewHolder(View itemView, StoreTagAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            dotView = itemView.findViewById(R.id.dot);
            nameView = itemView.findViewById(R.id.name);
        }

        @Override
        public void onBind(Response141.TagInfo data, int position) {
            // the separator dot is hidden before the first tag
            boolean showDot = position != 0;
            dotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
            nameView.setText(data.tagName);
        }
    }

    public StoreTagAdapter(Context context) {
        super(context);
    }

    public void setupTagLayout(RecyclerView tags) {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1).setAlignment(Alignment.LEFT);
        flowLayoutManager.setAutoMeasureEnabled(true);
        tags.setLayoutManager(flowLayoutManager);
        tags.setAdapter(this);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so layout_ attributes on its root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_book_tag, null, false);
        TagViewHolder viewHolder = new TagViewHolder(view, this);
        // The color is applied only when a holder is created. Holders that already exist keep
        // their old color after setTextColor.
        if (textColor != 0) {
            viewHolder.nameView.setTextColor(textColor);
            viewHolder.dotView.setTextColor(textColor);
        }
        return viewHolder;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
