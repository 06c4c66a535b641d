package com.tormelin.reader.shelf;

import android.app.Activity;

import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.reader.adapter.BookShelfAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the shelf's ad row (clientType 4) in step with the adapter's ad info: one row just before
 * the "add book" tile while there is ad info, none without.
 */
public class ShelfAdHelper {

    public static void refreshShelfAd(Activity activity, BookShelfAdapter adapter) {
        if (adapter == null || AppCommonUtils.isActivityGone(activity)) {
            return;
        }
        List<ShelfDataWrapper> rows = new ArrayList<>();
        for (ShelfDataWrapper wrapper : adapter.getItems()) {
            if (wrapper.clientType != 4) {
                rows.add(wrapper);
            }
        }
        if (adapter.getShelfAdInfo() != null && !rows.isEmpty()) {
            ShelfDataWrapper adRow = new ShelfDataWrapper();
            adRow.clientType = 4;
            int index = rows.size();
            ShelfDataWrapper last = rows.get(rows.size() - 1);
            if (last.bookShelfData != null && last.bookShelfData.isAddType) {
                index = rows.size() - 1;
            }
            rows.add(index, adRow);
        }
        adapter.setData(rows);
    }
}
