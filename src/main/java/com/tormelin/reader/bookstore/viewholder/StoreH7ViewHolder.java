package com.tormelin.reader.bookstore.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.readend.Response145;

/**
 * A store row that shows the end-of-chapter book; the store page follows its scroll.
 */
public class StoreH7ViewHolder extends RecyclerView.ViewHolder {
    private Response145.EndChapterBookInfoDto endChapterBookInfo;

    public StoreH7ViewHolder(View itemView) {
        super(itemView);
    }

    public Response145.EndChapterBookInfoDto getEndChapterBookInfo() {
        return endChapterBookInfo;
    }
}
