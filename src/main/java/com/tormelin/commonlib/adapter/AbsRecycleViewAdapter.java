package com.tormelin.commonlib.adapter;

public class AbsRecycleViewAdapter<T, VH extends AbsRecycleViewHolder<T>> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
}
