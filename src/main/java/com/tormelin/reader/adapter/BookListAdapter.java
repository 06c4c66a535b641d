package com.tormelin.reader.adapter;

import com.tormelin.beandata.list.ListBookData;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.reader.view.StoreBookCoverView;
import com.jr.cdxs.ptreader.R;

import java.util.List;

/**
 * Rows of a book list: cover, name and author; the row's tag is its book (set by BaseAdapter
 * for the item click listener).
 */
public class BookListAdapter extends BaseAdapter<ListBookData> {

    public BookListAdapter(List<ListBookData> datas) {
        super(datas, R.layout.book_list_item_layout_2);
    }

    @Override
    protected void bindItem(BaseHolder holder, ListBookData item, int position) {
        StoreBookCoverView cover = holder.findView(R.id.book_cover);
        if (cover != null) {
            cover.setCover(item.img);
        }
        holder.setText(R.id.book_name, item.bookName);
        holder.setText(R.id.author, item.author);
        holder.getItemView().setTag(com.fenberen.pay.base.R.id.style_click_track_position, item.trackPosition);
    }
}
