/*
 * Adapts DiffUtil to a DiffComparator by comparing two snapshots of the data list and two
 * snapshots of the selected items. Items are matched through sameItem; contents count as changed
 * when an item's selection membership changed, and otherwise sameContent decides. Load fresh items
 * and contents before each DiffUtil.calculateDiff, because the lists persist between runs.
 */
package com.tormelin.commonlib.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public class DiffCallBack<T> extends DiffUtil.Callback
{
    /**
     * These are internal copies, so callers may change or reuse their own lists after passing them
     * in.
     */
    private final List<T> oldItems = new ArrayList<>();
    private final List<T> newItems = new ArrayList<>();
    private final List<T> oldContents = new ArrayList<>();
    private final List<T> newContents = new ArrayList<>();
    private DiffComparator callback;

    public DiffCallBack(DiffComparator<T> callback)
    {
        this(null, null, callback);
    }

    /**
     * A null list is treated as empty, so a diff from null to a list reports every item as
     * inserted.
     */
    public void setItems(List<T> oldItems, List<T> newItems)
    {
        this.oldItems.clear();
        if (oldItems != null)
        {
            this.oldItems.addAll(oldItems);
        }

        this.newItems.clear();
        if (newItems != null)
        {
            this.newItems.addAll(newItems);
        }
    }

    public void setContents(List<T> oldContents, List<T> newContents)
    {
        this.oldContents.clear();
        if (oldContents != null)
        {
            this.oldContents.addAll(oldContents);
        }

        this.newContents.clear();
        if (newContents != null)
        {
            this.newContents.addAll(newContents);
        }
    }


    public DiffCallBack(List<T> oldItems, List<T> newItems, DiffComparator<T> callback)
    {
        setItems(oldItems, newItems);
        this.callback = callback;
    }


    @Override
    public int getNewListSize()
    {
        return this.newItems == null ? 0 : this.newItems.size();
    }

    @Override
    public int getOldListSize()
    {
        return this.oldItems == null ? 0 : this.oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        T oldT = this.oldItems.get(oldItemPosition);
        T newT = this.newItems.get(newItemPosition);
        return callback.sameItem(oldT, newT);
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        T oldT = this.oldItems.get(oldItemPosition);
        T newT = this.newItems.get(newItemPosition);
        // Membership uses equals. For example, an item that is unselected in the old snapshot and
        // selected in the new one is reported as changed, even if sameContent would call it equal.
        boolean oldCheck = this.oldContents.contains(oldT);
        boolean newCheck = this.newContents.contains(newT);
        if (oldCheck != newCheck)
        {
            return false;
        }

        return callback.sameContent(oldT, newT);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition)
    {
        // DiffUtil asks for this only for matched items whose contents changed; RecyclerView hands
        // the returned object to onBindViewHolder with payloads.
        T oldT = this.oldItems.get(oldItemPosition);
        T newT = this.newItems.get(newItemPosition);
        return callback.payload(oldT, newT);
    }
}
