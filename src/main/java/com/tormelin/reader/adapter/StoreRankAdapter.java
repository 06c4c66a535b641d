/*
 * Fills each book row through BaseAdapter's bindItem with the cover, name, author, introduction
 * and a rank number. The row click handler is installed once in the constructor. The rank number
 * gets a handler on each bind. Channel, rank data and listener are only read at bind or click
 * time, so the setters may run after construction.
 */
package com.tormelin.reader.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tormelin.beandata.basedata.BookData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.rank.RankData;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.jr.cdxs.ptreader.R;

import java.util.List;

/**
 * The books of one rank, numbered from 1. A tap on a book goes to OnRankItemClickListener.onBookClick
 * with its id; a tap on a book's rank number goes to onRankClick with the shown rank (its whole list).
 */
public class StoreRankAdapter extends BaseAdapter<BookData> {

    public interface OnRankItemClickListener {
        void onRankClick(RankData data);

        void onBookClick(String bookId);
    }

    private Response140.ChannelDto channel;
    private OnRankItemClickListener onRankItemClickListener;
    private RankData rankData;

    public StoreRankAdapter(List<BookData> datas, int[] layoutIds) {
        super(datas, layoutIds);
        setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or a tag that is not a BookData, the tap does nothing.
                if (onRankItemClickListener != null && v.getTag() instanceof BookData) {
                    onRankItemClickListener.onBookClick(((BookData) v.getTag()).BookId);
                }
            }
        });
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public void setRankData(RankData rankData) {
        this.rankData = rankData;
    }

    public void setOnRankItemClickListener(OnRankItemClickListener listener) {
        this.onRankItemClickListener = listener;
    }

    @Override
    protected void bindItem(BaseHolder holder, BookData item, int position) {
        holder.setImageUrl(R.id.cover, item.Img);
        holder.setText(R.id.book_name, item.BookName);
        holder.setText(R.id.author, item.Author);
        holder.setText(R.id.desc, item.Introduce);
        // Positions start at 0, so the first row shows "1" and the tenth shows "10".
        holder.setText(R.id.rank_tv, String.valueOf(position + 1));
        holder.setOnClickListener(R.id.rank_tv, v -> {
            // rankData is read when tapped, not when bound, so a later setRankData still applies;
            // with none set the tap is ignored.
            if (onRankItemClickListener != null && rankData != null) {
                onRankItemClickListener.onRankClick(rankData);
            }
        });
        // No tag is written when there is no channel or its trackPosition is empty.
        if (channel != null && !TextUtils.isEmpty(channel.trackPosition)) {
            holder.getItemView().setTag(com.fenberen.pay.base.R.id.style_click_track_position_base, channel.trackPosition);
        }
    }

    @Override
    public void release() {
        super.release();
        // After this, taps on rows still on screen hit the null checks and do nothing.
        onRankItemClickListener = null;
    }
}
