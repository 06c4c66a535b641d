package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T whose rows are inflated from one layout per view type (the
 * view type is the index into the layouts) and held in a BaseHolder. Subclasses set up a row view
 * once when it is created and bind an item into it; each hook passes on to the next by default,
 * so whichever one a subclass overrides runs.
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context context;
    protected List<T> dataList;
    private final int[] layoutIds;
    private View.OnClickListener itemClickListener;

    public BaseAdapter(List<T> datas, int layoutId) {
        this(datas, new int[]{layoutId});
    }

    public BaseAdapter(List<T> datas, int[] layoutIds) {
        this.dataList = datas == null ? new ArrayList<>() : datas;
        this.layoutIds = layoutIds;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return dataList;
    }

    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /** Replaces the items (a null list empties it) and redraws. */
    public void setDataList(List<T> datas) {
        dataList = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void setData(List<T> datas) {
        setDataList(datas);
    }

    /** Appends the items (none for a null or empty list) and redraws. */
    public void addData(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            dataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /** Index of the item in the list, or -1. */
    public int getDataPosition(T data) {
        return dataList.indexOf(data);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        int layout = layoutIds[viewType >= 0 && viewType < layoutIds.length ? viewType : 0];
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        initItemView(view, viewType);
        return new BaseHolder(view);
    }

    /** One click listener for every row; the clicked row's item is its view's tag. */
    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Drops the click listener when the list goes away. */
    public void release() {
        itemClickListener = null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        T item = getItem(position);
        if (itemClickListener != null) {
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(itemClickListener);
        }
        bindView(holder, item, position);
    }

    // ---- row set-up, once per created row ----

    public void initItemView(View view, int type) {
        onItemViewCreated(view);
    }

    public void onItemViewCreated(View view) {
        bindItemView(view);
    }

    public void bindItemView(View view) {
    }

    // ---- binding an item into a row ----

    protected void bindView(BaseHolder holder, T data, int position) {
        bindItem(holder, data, position);
    }

    protected void bindItem(BaseHolder holder, T data, int position) {
        onBindItem(holder, data, position);
    }

    protected void onBindItem(BaseHolder holder, T data, int position) {
        bindData(holder, data, position);
    }

    protected void bindData(BaseHolder holder, T data, int position) {
    }
}
