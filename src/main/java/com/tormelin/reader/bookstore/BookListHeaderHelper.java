package com.tormelin.reader.bookstore;

import android.view.View;

import com.tormelin.beandata.bookstore.Response141;

/**
 * The header of a store section card: a book list header whose title can be tapped too.
 */
public class BookListHeaderHelper extends StoreBookListHeaderHolder {

    public BookListHeaderHelper(View root, View.OnClickListener moreClickListener) {
        super(root, moreClickListener);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public Response141.BookListViewDto getHeaderData() {
        return getData();
    }
}
