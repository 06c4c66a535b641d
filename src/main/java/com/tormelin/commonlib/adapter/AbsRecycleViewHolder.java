package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that binds one item of type T. Subclasses override one of the bind methods; each
 * default passes on to the next, so whichever is overridden runs.
 */
public class AbsRecycleViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;
    private int position;

    public AbsRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getData() {
        return data;
    }

    public int getDataPosition() {
        return position;
    }

    /** Redraws the countdown the row shows, if any, from its current item. */
    public void refreshCountdown() {
    }

    /** Called by the adapter; keeps the item and binds it. */
    public void bindHolder(T data, int position) {
        this.data = data;
        this.position = position;
        bindData(data, position);
    }

    public void bindData(T data, int position) {
        bindItem(data, position);
    }

    public void bindItem(T data, int position) {
        bind(data, position);
    }

    public void bind(T data, int position) {
        onBind(data, position);
    }

    public void onBind(T data, int position) {
        bindItemData(data, position);
    }

    public void bindItemData(T data, int position) {
    }
}
