/*
 * Base for ListView adapters that keeps a data list and a separate list of selected items. The
 * mutators call notifyDataSetChanged, except removeSelected and selectPosition when nothing
 * changes. Selection is matched by equals, not by position, and is not cleared when data is
 * replaced or removed, so selected items can be missing from the data. getData and
 * getSelectedItems return the live lists, and subclasses supply getView.
 */
package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据加载基类
 * 
 */
public abstract class BaseListAdapter<D> extends android.widget.BaseAdapter {

    private List<D> dataList;

    private List<D> selectedItems = new ArrayList<D>();

    /** 调用对象 */
    protected Context context;

    /** 本类名称 */
    protected String className;

    /**
     * 数据加载基类构造函数
     * 
     * @param context
     *            调用对象
     */
    public BaseListAdapter(Context context) {
        this(context, null);
    }

    /**
     * 数据加载基类构造函数
     * 
     * @param context
     *            调用对象
     * @param initDatas
     *            初始化数据，如果为null会创建一个default的数据成员对象
     */
    public BaseListAdapter(Context context, List<D> initDatas) {
        this.context = context;
        this.className = this.getClass().getName();
        if (initDatas == null) {
            this.dataList = new ArrayList<D>();
        } else {
            // A non-null list is kept by reference, so changes made through the adapter also
            // change the caller's list, and the reverse.
            this.dataList = initDatas;
        }
    }

    /**
     * 增加列表对象的数据对象
     * 
     * @param arrayData
     *            列表数据对象
     */
    public void addAll(java.util.List<D> arrayData) {
        if (this.dataList != null && arrayData != null) {
            this.dataList.addAll(arrayData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 增加选择对象
     * 
     * @param arrayData
     *            选择对象
     */
    public void addItem(D arrayData) {
        // Adds to the selection, not to the data; the same item can be added twice.
        selectedItems.add(arrayData);
        this.notifyDataSetChanged();
    }

    /**
     * 清除全部选择对象
     */
    public void clearSelected() {
        selectedItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 是否选中选择对象
     * 
     * @param item
     *            选择列表数据对象
     * @return 是否选中
     */
    public boolean isSelected(D item) {
        return selectedItems.indexOf(item) > -1;
    }

    /**
     * 返回选择对象当前的位置，仅选中一项时有效，否则返回-1
     */
    public int getSelectedPosition() {
        // Zero or several selected items give -1, and so does one selected item that is no longer
        // in the data.
        if (selectedItems.size() != 1)
            return -1;
        return dataList.indexOf(selectedItems.get(0));
    }

    /**
     * 选择/非选择对象
     * 
     * @param item
     */
    public void toggleSelect(D item) {
        if (selectedItems.contains(item)) {
            // remove deletes only the first equal entry, so an item added twice stays selected
            // after one toggle.
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 清除指定列表对象的数据对象
     * 
     * @param arrayData
     *            列表数据对象
     */
    public void removeData(D arrayData) {
        if (dataList != null) {
            dataList.remove(arrayData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 清除指定选择对象的数据对象
     * 
     * @param arrayData
     *            选择对象
     */
    public void removeSelected(D arrayData) {
        if (selectedItems.remove(arrayData)) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * 选择全部对象
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(dataList);
        this.notifyDataSetChanged();
    }

    /**
     * 改变列表对象的数据对象, 并清除源数据
     * 
     * @param arrayData
     *            列表数据对象
     */
    public void setData(List<D> arrayData) {
        // Clears before copying, so passing the list returned by getData leaves the data empty;
        // the list object is kept, so a list given to the constructor is changed in place.
        dataList.clear();
        if (arrayData != null) {
            dataList.addAll(arrayData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 仅仅选择某项对象，而不是toggle对象行为
     * @param item
     */
    public void selectOnly(D item) {
        selectedItems.clear();
        selectedItems.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * 选择某项对象
     * @param position position
     */
    public void selectPosition(int position) {
        if(position >= 0 && position < dataList.size()) {
            // If the item at this position is already the only selection, nothing changes and no
            // notify is sent; out-of-range positions are ignored above.
            if (getSelectedPosition() != position) {
                selectedItems.clear();
                selectedItems.add(dataList.get(position));
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获得列表对象的数据对象
     * 
     * @return 列表数据对象
     */
    public List<D> getData() {
        return this.dataList;
    }

    /**
     * 获得列表对象的数据对象数量
     * 
     * @return 列表数据对象数量
     */
    public int getDataCount() {
        return dataList.size();
    }

    /**
     * 获得数据对象在列表中的位置
     *
     * @return 位置，不存在时为-1
     */
    public int indexOfData(D entity) {
        return dataList.indexOf(entity);
    }

    /**
     * 获得选择对象列表
     * 
     * @return 选择对象列表
     */
    public List<D> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public D getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change when rows shift.
        return position;
    }

    protected View inflateView(int resId) {
        // With a null root, layout params declared on the layout's root element are not applied.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * inflate layout for item with viewGroup root
     */
    protected View inflateWithRoot(@LayoutRes int layoutId, ViewGroup root) {
        // With a non-null root, the inflated view is attached to it and root itself is returned,
        // not the new view.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

}
