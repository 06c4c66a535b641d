package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T with a selection (one or more selected items) and one click
 * listener for every item view; the clicked item is the view's tag {@code R.id.style_click_wrap_data}, its
 * position the tag {@code R.id.style_click_position}.
 */
public abstract class AbsRecycleViewAdapter<T, VH extends AbsRecycleViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    protected final List<T> selectedList = new ArrayList<>();
    protected View.OnClickListener itemClickListener;

    public AbsRecycleViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Inflates a row layout with the list as parent (for its layout params), not attached. */
    protected View inflateView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent != null ? parent.getContext() : context).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItem(position);
        holder.itemView.setTag(R.id.style_click_wrap_data, item);
        holder.itemView.setTag(R.id.style_click_position, position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(itemClickListener);
        }
        holder.bindHolder(item, position);
        onBindItem(holder, item, position);
    }

    /** After the holder bound item: what the list itself sets on the row (position-dependent parts). */
    public void onBindItem(VH holder, T item, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    /** Replaces the items (a null list empties it) and redraws. */
    public void setDataArray(List<T> list) {
        dataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setDataList(List<T> list) {
        setDataArray(list);
    }

    /** Replaces the items; redraws only when notify is set (callers that diff do it themselves). */
    public void setDataList(List<T> list, boolean notify) {
        dataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<T> list) {
        setDataArray(list);
    }

    public void setItems(List<T> list) {
        setDataArray(list);
    }

    public void updateDataList(List<T> list) {
        setDataArray(list);
    }

    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Makes this the only selected item. */
    public void setSelectItem(T item) {
        selectedList.clear();
        if (item != null) {
            selectedList.add(item);
        }
    }

    public void setSelectedItem(T item) {
        setSelectItem(item);
    }

    public void setSelectedPosition(int index) {
        setSelectItem(getItem(index));
    }

    public void setSelectedList(List<T> list) {
        selectedList.clear();
        if (list != null) {
            selectedList.addAll(list);
        }
    }

    public void setSelectedItems(List<T> list) {
        setSelectedList(list);
    }

    public boolean isSelected(T item) {
        return isSelectedItem(item);
    }

    public boolean isSelectedItem(T item) {
        return selectedList.contains(item);
    }

    public List<T> getSelectedList() {
        return selectedList;
    }

    public List<T> getSelectItems() {
        return selectedList;
    }

    public List<T> getSelectedItems() {
        return selectedList;
    }
}
