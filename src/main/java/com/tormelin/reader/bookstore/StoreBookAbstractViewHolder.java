package com.tormelin.reader.bookstore;

import android.view.View;

import com.tormelin.reader.glideimageload.GlideLoader;

import app.image.ImageLoader;

/**
 * A book of a store card's inner list. Besides the channel and header of the card (for the click
 * tracking tags) it keeps the card's source and its item and "more" click listeners.
 */
public abstract class StoreBookAbstractViewHolder extends StoreAbstractPagerViewHolder {
    protected ImageLoader imageLoader = GlideLoader.getInstance();
    protected String source;
    protected View.OnClickListener itemClickListener;
    protected View.OnClickListener moreClickListener;

    public StoreBookAbstractViewHolder(View itemView) {
        super(itemView);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }
}
