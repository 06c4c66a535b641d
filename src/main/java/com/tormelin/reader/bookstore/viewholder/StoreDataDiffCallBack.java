package com.tormelin.reader.bookstore.viewholder;

import androidx.recyclerview.widget.DiffUtil;

import com.tormelin.reader.bookstore.StoreBookItemInfo;

import java.util.List;

/**
 * Compares two versions of the store rows. A row is the same row when it is the same object; its
 * content is the same when it shows the same list, book and type.
 */
public class StoreDataDiffCallBack extends DiffUtil.Callback {
    private final List<StoreBookItemInfo> oldList;
    private final List<StoreBookItemInfo> newList;

    public StoreDataDiffCallBack(List<StoreBookItemInfo> oldList, List<StoreBookItemInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        StoreBookItemInfo oldItem = oldList.get(oldItemPosition);
        StoreBookItemInfo newItem = newList.get(newItemPosition);
        return oldItem.getListData() == newItem.getListData()
                && oldItem.getBookInfo() == newItem.getBookInfo()
                && oldItem.getClientType() == newItem.getClientType();
    }
}
