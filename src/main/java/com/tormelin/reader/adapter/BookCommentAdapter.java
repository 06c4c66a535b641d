package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.beandata.comment.CommentData;

/**
 * The comments of a book on its comment screen; a tap on a row (outside its buttons) goes to the
 * {@link OnCommentClickListener}.
 */
public class BookCommentAdapter extends CommentItemAdapter {

    public interface OnCommentClickListener {
        void onCommentClick(CommentData comment);
    }

    private OnCommentClickListener onCommentClickListener;

    public BookCommentAdapter(Context context) {
        super(context);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        onCommentClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final CommentData data = getItem(position);
        view.setOnClickListener(v -> {
            if (onCommentClickListener != null) onCommentClickListener.onCommentClick(data);
        });
        return view;
    }
}
