/*
 * Feeds a RecyclerView with comment cards from its own copy of the list. setDataList replaces that
 * copy, and removeItem drops one comment with an item-removed notice. onBindViewHolder fills a
 * card and wires four taps to the CommentListener. Each tap reads the holder's adapter position at
 * tap time and passes it along with the comment bound to that card.
 */
package com.tormelin.reader.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.comment.CommentData;
import com.tormelin.commonlib.adapter.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.DetailHorizonCommentLayoutBinding;

/**
 * The horizontal strip of comments on a book's detail page: name, content and likes of each. The
 * listener hears taps on the card and its content, on the like count, and on the report/delete
 * button; rebinding a holder (onBindViewHolder) redraws a comment after its like changed.
 */
public class BookDetailHorizontalCommentAdapter extends RecyclerView.Adapter<BaseHolder> {

    public interface CommentListener {
        void onDelete(BaseHolder holder, CommentData commentData, int position);

        void onItemClick(BaseHolder holder, CommentData data, int position);

        void onSupport(BaseHolder holder, CommentData commentData, int position);

        void onCommentClick(BaseHolder holder, CommentData data, int position);
    }

    /**
     * The list holds its own copy: setDataList copies the caller's items, so later changes to the
     * caller's list do not reach the adapter until setDataList is called again.
     */
    private final List<CommentData> dataList = new ArrayList<>();
    private CommentListener commentListener;

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    public void setDataList(List<CommentData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(CommentData data) {
        // indexOf matches with equals. A comment that is not in the list leaves both the list and
        // the view untouched.
        int index = dataList.indexOf(data);
        if (index >= 0) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseHolder.createHolder(R.layout.detail_horizon_comment_layout, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // A position outside the list returns early, and the card keeps whatever it showed before.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        final CommentData data = dataList.get(position);
        DetailHorizonCommentLayoutBinding binding = DetailHorizonCommentLayoutBinding.bind(holder.itemView);
        binding.userName.setText(data.SenderName);
        // _content is shown when set; otherwise the raw Content is shown.
        binding.content.setText(data._content != null ? data._content : data.Content);
        binding.likeTv.setText(String.valueOf(data.SupportNum));
        binding.likeTv.setSelected(data.HasSupport);
        binding.comment.setText(String.valueOf(data.CommentNum));
        binding.root.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, because
            // notifyItemRemoved moves later cards up without rebinding them, which would leave a
            // captured position stale. NO_POSITION skips the call.
            int p = holder.getAdapterPosition();
            if (commentListener != null && p != RecyclerView.NO_POSITION) commentListener.onItemClick(holder, data, p);
        });
        binding.content.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (commentListener != null && p != RecyclerView.NO_POSITION) commentListener.onCommentClick(holder, data, p);
        });
        binding.likeTv.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (commentListener != null && p != RecyclerView.NO_POSITION) commentListener.onSupport(holder, data, p);
        });
        binding.commentReportGroup.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (commentListener != null && p != RecyclerView.NO_POSITION) commentListener.onDelete(holder, data, p);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
