/*
 * Keeps its own list of chat entries and shows each in the platform two-line list item, with the
 * nickname on the first line and the message on the second. setData and removeItem change the
 * list, notify RecyclerView, and then pass the list to the data-change listener. getData returns
 * the same list object the adapter uses.
 */
package com.tormelin.reader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.db.entry.TalkEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats of the message list, one row each (the other side's nickname and the last message).
 * The data-change listener hears every change of the rows (set or removed).
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.TalkHolder> {

    public interface OnDataChangeListener {
        void onDataChanged(List<TalkEntry> data);
    }

    /**
     * The list is never replaced, only cleared and refilled, so a reference taken from getData
     * stays valid across setData calls.
     */
    private final List<TalkEntry> data = new ArrayList<>();
    private OnDataChangeListener dataChangeListener;

    public List<TalkEntry> getData() {
        return data;
    }

    /**
     * Entries are copied in, so later changes to the caller's list are not seen here; null empties
     * the list.
     */
    public void setData(List<TalkEntry> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        // The listener runs after RecyclerView is notified and receives the live list, not a copy.
        notifyDataChange();
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored with no notification. For example, with three rows,
        // position 3 or -1 returns here.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        // Only the removed row is reported, so RecyclerView can animate it out instead of
        // redrawing every row.
        notifyItemRemoved(position);
        notifyDataChange();
    }

    public void setDataChangeListener(OnDataChangeListener listener) {
        dataChangeListener = listener;
    }

    private void notifyDataChange() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(data);
        }
    }

    @NonNull
    @Override
    public TalkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new TalkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TalkHolder holder, int position) {
        TalkEntry entry = data.get(position);
        holder.name.setText(entry.nickName);
        holder.message.setText(entry.msg);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TalkHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView message;

        TalkHolder(View itemView) {
            super(itemView);
            // text1 shows the nickname and text2 shows the last message.
            name = itemView.findViewById(android.R.id.text1);
            message = itemView.findViewById(android.R.id.text2);
        }
    }
}
