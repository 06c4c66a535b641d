package com.tormelin.reader.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of T: subclasses write getView; the list itself is set with
 * setData (replaces) or addData (appends), each redrawing the list.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList = new ArrayList<>();

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        dataList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
