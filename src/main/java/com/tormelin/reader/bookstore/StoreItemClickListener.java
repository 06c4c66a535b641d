package com.tormelin.reader.bookstore;

import android.view.View;

/**
 * A tap on a row of the store list: the tapped view, its holder and the row's position.
 */
public interface StoreItemClickListener {
    void onItemClick(View view, Object holder, int position);
}
