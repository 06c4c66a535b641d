/*
 * Shows a comment's replies in the book detail comment layout through BaseListAdapter, reusing
 * rows through a ViewHolder kept as each row's tag. The holder attaches its four tap handlers
 * once, when it is built. bind records the current reply in the holder, so a tap on a recycled row
 * reports the reply it now shows. addData builds a new list from the shown replies plus the new
 * page and hands it to setData.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.beandata.comment.ReplyCommentData;
import com.tormelin.commonlib.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.BookDetailCommentBinding;

/**
 * The replies to a comment on the comment detail screen (sender, text). Taps on a row's avatar,
 * reply button, text and like button go to the {@link Listener}.
 */
public class ReplyCommentAdapter extends BaseListAdapter<ReplyCommentData> {

    /**
     * Each callback also receives the holder, so the screen can reach that row's views.
     */
    public interface Listener {
        void onAvatarClick(ViewHolder holder, ReplyCommentData data);

        void onReplyClick(ViewHolder holder, ReplyCommentData data);

        void onContentClick(ViewHolder holder, ReplyCommentData data);

        void onSupportClick(ViewHolder holder, ReplyCommentData data);
    }

    private Listener listener;

    public ReplyCommentAdapter(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Adds a page of replies after the ones shown (a null page adds nothing). */
    public void addData(List<ReplyCommentData> list) {
        if (list == null) {
            return;
        }
        // setData replaces the whole list, so the shown replies are copied first and the page is
        // appended. For example, 20 shown replies plus a page of 10 gives 30.
        List<ReplyCommentData> all = new ArrayList<>(getData());
        all.addAll(list);
        setData(all);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(BookDetailCommentBinding.inflate(LayoutInflater.from(context), parent, false));
            convertView = holder.binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    /**
     * This class is not static: its handlers read the adapter's listener field at tap time, so a
     * listener set after rows exist is still used.
     */
    public class ViewHolder {
        final BookDetailCommentBinding binding;
        ReplyCommentData data;

        ViewHolder(BookDetailCommentBinding binding) {
            this.binding = binding;
            binding.header.setOnClickListener(v -> {
                if (listener != null) listener.onAvatarClick(this, data);
            });
            binding.reply.setOnClickListener(v -> {
                if (listener != null) listener.onReplyClick(this, data);
            });
            binding.content.setOnClickListener(v -> {
                if (listener != null) listener.onContentClick(this, data);
            });
            binding.zan.setOnClickListener(v -> {
                if (listener != null) listener.onSupportClick(this, data);
            });
        }

        void bind(ReplyCommentData reply) {
            // The reply is stored before any text is set, so the handlers, created only once,
            // always pass the reply this row now shows.
            data = reply;
            binding.userName.setText(reply.SenderName);
            // _content is shown when present; otherwise the raw Content is shown.
            binding.content.setText(reply._content != null ? reply._content : reply.Content);
        }
    }
}
