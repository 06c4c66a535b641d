/*
 * Base view holder for a single book that carries the enclosing list header and channel, so it can
 * write their tracking positions as tags on its item view.
 */
package com.tormelin.reader.bookstore;

import android.view.View;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;

public abstract class StoreAbstractPagerViewHolder extends AbsRecycleViewHolder<Response141.BookInfoViewDto> {
    protected Response141.BookListHeaderInfoDto header;
    protected Response140.ChannelDto channel;

    public StoreAbstractPagerViewHolder(View itemView) {
        super(itemView);
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public void setHeader(Response141.BookListHeaderInfoDto header) {
        this.header = header;
    }

    /**
     * The specialId tag is always written. A null header, channel or data leaves the earlier value
     * of that tag in place on a reused view.
     */
    public void bindTrackTags(final Response141.BookInfoViewDto data,final int specialId) {
        if(this.header != null)
            itemView.setTag(R.id.style_click_track_position_group,this.header.trackPosition);
        if(this.channel != null)
            itemView.setTag(R.id.style_click_track_position_base,this.channel.trackPosition);

        itemView.setTag(R.id.style_click_track_position_special_id,specialId);
        if (null!= data ){
            itemView.setTag(R.id.style_click_track_position, data.trackPosition);
        }

    }
}
