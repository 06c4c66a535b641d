package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.readend.Response145;

/**
 * The store list of the end-of-book page (channel and scheme of the 145 response), drawn below the
 * page's floating top bar.
 */
public class ReadEndFragment extends StoreNormalFragment {
    private Response145 data;
    private String bookId;
    private int topBarHeight;

    public void setData(Response145 data) {
        this.data = data;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** The list starts below the top bar; applied at once when the view exists, else on creation. */
    public void setTopBarHeight(int height) {
        topBarHeight = height;
        applyTopBarHeight(getView());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTopBarHeight(view);
    }

    private void applyTopBarHeight(View root) {
        if (root == null) {
            return;
        }
        View list = root.findViewById(R.id.book_store_list);
        if (list != null) {
            list.setPadding(list.getPaddingLeft(), topBarHeight, list.getPaddingRight(), list.getPaddingBottom());
        }
    }
}
