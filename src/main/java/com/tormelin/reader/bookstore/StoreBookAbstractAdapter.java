package com.tormelin.reader.bookstore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;

/**
 * The books of one store card. The card's channel, header and source are kept here; the header
 * is handed to each holder as it is bound (the holders' tracking tags read it).
 */
public abstract class StoreBookAbstractAdapter<VH extends StoreBookAbstractViewHolder> extends AbsRecycleViewAdapter<Response141.BookInfoViewDto, VH> {
    protected Response140.ChannelDto channel;
    protected Response141.BookListHeaderInfoDto header;
    protected String source;

    public StoreBookAbstractAdapter(Context context) {
        super(context);
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public void setHeader(Response141.BookListHeaderInfoDto header) {
        this.header = header;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setHeader(header);
        super.onBindViewHolder(holder, position);
    }
}
