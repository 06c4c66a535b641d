package com.tormelin.reader.bookstore;

import android.content.Context;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;

/**
 * The banners of a store carousel. With looping on, the pager sees as many pages as it can hold
 * and each page shows the banner at its position modulo the banner count, so it can be swiped
 * (and scrolled) on past the last banner to the first again.
 */
public abstract class StoreBannerAbstractAdapter<VH extends StoreBannerAbstractViewHolder> extends AbsRecycleViewAdapter<Response141.BannerDto, VH> {
    protected Response140.ChannelDto channel;
    protected Response141.BookListHeaderInfoDto header;
    private boolean loopEnabled;

    public StoreBannerAbstractAdapter(Context context) {
        super(context);
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public void setHeader(Response141.BookListHeaderInfoDto header) {
        this.header = header;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return loopEnabled && count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public Response141.BannerDto getItem(int position) {
        int count = super.getItemCount();
        return count == 0 || position < 0 ? null : super.getItem(position % count);
    }
}
