package com.tormelin.commonlib.adapter;

public class AbsRecycleViewHolder<T> extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
}
