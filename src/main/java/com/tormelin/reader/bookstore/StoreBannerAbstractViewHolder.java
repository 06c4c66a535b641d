package com.tormelin.reader.bookstore;

import android.view.View;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.reader.glideimageload.GlideLoader;

import app.image.ImageLoader;

/**
 * One banner of a store carousel: it loads the banner's picture and keeps the card's item and
 * "more" click listeners.
 */
public abstract class StoreBannerAbstractViewHolder extends AbsRecycleViewHolder<Response141.BannerDto> {
    protected ImageLoader imageLoader = GlideLoader.getInstance();
    protected View.OnClickListener itemClickListener;
    protected View.OnClickListener moreClickListener;

    public StoreBannerAbstractViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }
}
