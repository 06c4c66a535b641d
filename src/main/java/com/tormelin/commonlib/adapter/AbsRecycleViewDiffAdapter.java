/*
 * Adapter base that turns list and selection changes into DiffUtil updates instead of full
 * refreshes. Each change loads the old and new data lists into a shared DiffCallBack, then the old
 * and new selected lists as contents, and dispatchDiffUpdates computes the diff and sends it to
 * this adapter. The adapter is its own comparator: it matches items and contents by hashCode and
 * passes the new item as the change payload.
 */
package com.tormelin.commonlib.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecycleViewDiffAdapter<D, VH extends AbsRecycleViewHolder> extends AbsRecycleViewAdapter<D, VH>
        implements DiffComparator<D>
{
    DiffCallBack<D> diffCallBack;
    /**
     * Snapshot of the selected list taken before a selection change; it is the old side of the
     * contents comparison.
     */
    List<D> items = new ArrayList<>();

    public AbsRecycleViewDiffAdapter(Context context)
    {
        super(context);
        this.diffCallBack = new DiffCallBack<>(this);
    }

    @Override
    public void updateDataList(List<D> list)
    {
        List<D> oldList = getDataList();
        diffCallBack.setItems(oldList, list);
        List<D> contentList = getSelectedList();
        super.setDataList(list, false);
        diffCallBack.setContents(items, contentList);
        dispatchDiffUpdates(false);
    }

    /**
     * Records the selection before and after the change but dispatches nothing; call
     * forceDiffUpdate afterwards to rebind rows whose selection changed.
     */
    @Override
    public void setSelectedItem(D d)
    {
        items.clear();
        items.addAll(getSelectedList());
        super.setSelectedItem(d);
        diffCallBack.setContents(items, getSelectedList());
    }

    public void dispatchDiffUpdates(boolean callItemChanged)
    {
        if (callItemChanged)
        {
            // When the current list is compared with itself, only content differences, such as an
            // item entering or leaving the selection, produce updates.
            diffCallBack.setItems(getDataList(), getDataList());
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallBack);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Replaces the data and the selection together, so a single diff covers both.
     */
    public void replaceDataWith(List<D> list, D selectedItem)
    {
        List<D> oldList = getDataList();
        diffCallBack.setItems(oldList, list);

        items.clear();
        items.addAll(getSelectedList());
        super.setSelectedItem(selectedItem);
        super.setDataList(list, false);
        diffCallBack.setContents(items, getSelectedList());
        dispatchDiffUpdates(false);
    }

    @Override
    public void setSelectedList(List<D> list)
    {
        super.setSelectedList(list);
    }

    @Override
    public void setSelectedPosition(int index)
    {
        super.setSelectedPosition(index);
    }

    public void forceDiffUpdate()
    {
        dispatchDiffUpdates(true);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position)
    {
        super.onBindViewHolder(holder, position);
        bindViewHolder(holder, getItem(position), position, 0);
    }

    /**
     * Called after the holder has bound the item, for what the adapter itself adds to the row.
     */
    public void bindViewHolder(VH holder, D info, int position, int extra)
    {
    }


    @Override
    public Object payload(D oldItem, D newItem)
    {
        return newItem;
    }

    @Override
    public boolean sameItem(D oldItem, D newItem)
    {
        // Items with equal hashCode count as the same row with unchanged content, so an edit that
        // keeps the hash is rebound only if its selection state differs.
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean sameContent(D oldItem, D newItem)
    {
        return oldItem.hashCode() == newItem.hashCode();
    }
}
