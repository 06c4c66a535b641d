/*
 * Gives every store row the same construction order: inflate the layout unattached, build the view
 * binding from itemView, attach the row click listener if one is given, then run initView and
 * initViews. Rows are bound through bind, which hands the row to bindData, the method subclasses
 * override. The channel is set through setChannel.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.reader.bookstore.StoreBookItemInfo;
import com.tormelin.reader.bookstore.StoreItemData;

import java.lang.ref.WeakReference;

/**
 * A row of the store list, inflated from its layout and bound through its view binding. The
 * store adapter hands it the row click, the list's "more" click and the book action click.
 */
public abstract class StoreBaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    protected VB binding;
    protected Response140.ChannelDto channel;
    protected WeakReference<HolderCallback> callbackRef;
    protected View.OnClickListener itemClickListener;
    protected View.OnClickListener moreClickListener;
    /**
     * The same listener as moreClickListener.
     */
    protected View.OnClickListener moreClick;
    protected View.OnClickListener actionClickListener;
    /**
     * The same listeners as itemClickListener and actionClickListener.
     */
    protected View.OnClickListener itemClick;
    protected View.OnClickListener actionClick;

    public StoreBaseViewHolder(Context context, int layoutId, ViewGroup parent,
                               View.OnClickListener itemClickListener,
                               View.OnClickListener moreClickListener,
                               View.OnClickListener actionClickListener) {
        // createBinding and both init hooks run from this constructor, before subclass field
        // initializers. They may rely only on itemView and on fields they assign themselves.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.itemClickListener = itemClickListener;
        this.moreClickListener = moreClickListener;
        this.moreClick = moreClickListener;
        this.actionClickListener = actionClickListener;
        this.itemClick = itemClickListener;
        this.actionClick = actionClickListener;
        binding = createBinding();
        if (itemClickListener != null) {
            itemView.setOnClickListener(itemClickListener);
        }
        initView();
        initViews();
    }

    public abstract VB createBinding();

    protected void initView() {
    }

    protected void initViews() {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Delegates to setChannel, so overriding setChannel covers both ways in.
     */
    public void bindChannel(Response140.ChannelDto channel) {
        setChannel(channel);
    }

    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    /**
     * The StoreBookItemInfo is passed on as a StoreItemData, so a subclass that overrides only
     * bindData still gets every bound row.
     */
    public void bind(StoreBookItemInfo item, int position) {
        bindData(item, position);
    }

    public void bindData(StoreItemData item, int position) {
    }

    public void setCallback(HolderCallback callback) {
        // Held weakly, so the holder does not keep the callback alive: whoever registers it must
        // hold its own reference. Passing null clears it.
        callbackRef = callback == null ? null : new WeakReference<>(callback);
    }

    public interface HolderCallback {
        void onDataClick(Response141.BookListViewDto data);

        void onHeaderClick(Response141.BookListViewDto data);
    }
}
