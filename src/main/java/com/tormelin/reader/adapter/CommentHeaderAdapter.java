package com.tormelin.reader.adapter;

import android.view.View;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.comment.CommentData;

import reader.changdu.com.reader.databinding.BookDetailCommentBinding;

/**
 * The comment shown at the head of the comment detail screen.
 */
public class CommentHeaderAdapter {

    /**
     * The views of the head comment (the comment row included as {@code comment_header}): its
     * reply button, the block of reply previews, and the like button.
     */
    public static class ViewHolder {
        public final View replyView;
        public final View replyContainer;
        public final View supportView;
        private final BookDetailCommentBinding binding;

        public ViewHolder(View headerView) {
            View comment = headerView.findViewById(R.id.comment_header);
            binding = BookDetailCommentBinding.bind(comment != null ? comment : headerView);
            replyView = binding.reply;
            View container = headerView.findViewById(R.id.child_group_root);
            // Without a block of reply previews the reply button's row stands for it.
            replyContainer = container != null ? container : binding.reply;
            supportView = binding.zan;
        }

        public void bind(CommentData data) {
            binding.userName.setText(data.SenderName);
            binding.content.setText(data._content != null ? data._content : data.Content);
            binding.zan.setText(String.valueOf(data.SupportNum));
            binding.zan.setSelected(data.HasSupport);
            binding.reply.setText(String.valueOf(data.CommentNum));
        }
    }
}
