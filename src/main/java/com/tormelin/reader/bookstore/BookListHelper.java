package com.tormelin.reader.bookstore;

import android.text.TextUtils;

import com.tormelin.beandata.bookstore.Response141;

/**
 * Rules shared by the store's book-list rows.
 */
public class BookListHelper {

    /**
     * The position code of the list a row belongs to: its header id, 0 for a row without a list
     * or header.
     */
    public static int getAbsolutePosition(StoreBookItemInfo item) {
        if (item == null || item.getListData() == null || item.getListData().header == null) {
            return 0;
        }
        return item.getListData().header.id;
    }

    /**
     * A list's button is shown when it links somewhere, or when the server has another batch of the
     * list (skip is not -1).
     */
    public static boolean canShowButton(Response141.BookListViewDto data) {
        if (data == null || data.header == null) {
            return false;
        }
        return !TextUtils.isEmpty(data.header.buttonHref) || data.skip != -1;
    }
}
