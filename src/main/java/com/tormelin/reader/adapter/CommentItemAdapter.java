/*
 * Shows book comments in a list view built on BaseListAdapter. Each row is inflated once from the
 * book detail comment layout and recycled through the CommentViewHolder kept in its tag. The
 * holder wires its four buttons when it is created, and bind records the row's current comment, so
 * a tap reports the comment shown at that moment. appendData and removeItem change the shown
 * comments through the base class's setData and removeData.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.beandata.comment.CommentData;
import com.tormelin.commonlib.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.BookDetailCommentBinding;

/**
 * A list of book comments (name, content, likes, replies). Taps on a row's reply, like, content and
 * report/delete buttons go to the {@link CommentActionListener} with the row's holder, whose
 * {@link CommentViewHolder#bind(CommentData)} redraws the row after a change.
 */
public class CommentItemAdapter extends BaseListAdapter<CommentData> {

    public interface CommentActionListener {
        void onReplyClick(CommentViewHolder holder, CommentData comment);

        void onSupportClick(CommentViewHolder holder, CommentData comment);

        void onContentClick(CommentViewHolder holder, CommentData data);

        void onDeleteClick(CommentViewHolder holder, CommentData comment);
    }

    /**
     * This field is protected so subclasses can reach it. It is read at tap time, so a listener
     * set after rows exist still receives their taps.
     */
    protected CommentActionListener commentActionListener;

    public CommentItemAdapter(Context context) {
        super(context);
    }

    public void setCommentActionListener(CommentActionListener listener) {
        commentActionListener = listener;
    }

    /** Adds a page of comments after the ones shown (a null page adds nothing). */
    public void appendData(List<CommentData> list) {
        if (list == null) {
            return;
        }
        // A new list is built from the shown comments followed by the page and passed to setData,
        // so the list returned by getData is not changed here.
        List<CommentData> all = new ArrayList<>(getData());
        all.addAll(list);
        setData(all);
    }

    public void removeItem(CommentData data) {
        removeData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // The row is inflated without attaching, so the list view adds it itself.
            holder = new CommentViewHolder(BookDetailCommentBinding.inflate(LayoutInflater.from(context), parent, false));
            convertView = holder.binding.getRoot();
            // The tag is set only on rows made here, and the cast below relies on that when a row
            // comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    /**
     * This is an inner class, so its click handlers read the adapter's current
     * commentActionListener when tapped.
     */
    public class CommentViewHolder {
        final BookDetailCommentBinding binding;
        /**
         * This is replaced on each bind, and the handlers read it at tap time, so a recycled row
         * reports its new comment.
         */
        CommentData data;

        CommentViewHolder(BookDetailCommentBinding binding) {
            this.binding = binding;
            // Handlers are attached once per holder rather than on every bind, since they fetch
            // the listener and the comment only when tapped.
            binding.reply.setOnClickListener(v -> {
                if (commentActionListener != null) commentActionListener.onReplyClick(this, data);
            });
            binding.zan.setOnClickListener(v -> {
                if (commentActionListener != null) commentActionListener.onSupportClick(this, data);
            });
            binding.content.setOnClickListener(v -> {
                if (commentActionListener != null) commentActionListener.onContentClick(this, data);
            });
            binding.commentReportGroup.setOnClickListener(v -> {
                if (commentActionListener != null) commentActionListener.onDeleteClick(this, data);
            });
        }

        public void bind(CommentData comment) {
            data = comment;
            binding.userName.setText(comment.SenderName);
            // _content is preferred, and the raw Content shows only when _content is null.
            binding.content.setText(comment._content != null ? comment._content : comment.Content);
            binding.zan.setText(String.valueOf(comment.SupportNum));
            binding.zan.setSelected(comment.HasSupport);
            binding.reply.setText(String.valueOf(comment.CommentNum));
        }
    }
}
