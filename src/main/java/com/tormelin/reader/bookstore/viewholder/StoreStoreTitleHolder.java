/*
 * Shows a store header row whose more button both runs the shared more listener and reports the
 * header data to the holder callback. initViews creates the header holder on the whole item view
 * and replaces its more listener, and bind then feeds it the list data and current channel.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.reader.bookstore.StoreBookListHeaderHolder;
import com.tormelin.reader.bookstore.StoreBookItemInfo;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.LayoutBookStoreTitleBinding;

public class StoreStoreTitleHolder extends StoreBaseViewHolder<LayoutBookStoreTitleBinding> {
    StoreBookListHeaderHolder headerHolder;

    private void onMoreClicked(View view) {
        // The callback runs only when the reference and its target are both non-null, and it
        // receives the data last bound into the header holder.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onDataClick(headerHolder.getData());
        }
    }

    @Override
    protected void initViews() {
        headerHolder = new StoreBookListHeaderHolder(itemView, moreClick);

        // The more button runs the more listener and is routed through onMoreClicked, so the
        // click also reaches the holder callback together with the header data.
        headerHolder.setMoreClickListener(view -> {
            if (moreClick != null) {
                moreClick.onClick(view);
            }
            onMoreClicked(view);
        });
    }

    public StoreStoreTitleHolder(Context context, ViewGroup parent, View.OnClickListener listener, View.OnClickListener moreListener, View.OnClickListener actionClick) {
        super(context, R.layout.layout_book_store_title, parent, listener, moreListener, actionClick);
    }

    @Override
    public void bind(StoreBookItemInfo storeBean, int position) {
        // bind relies on headerHolder, which is created in initViews.
        headerHolder.bind(storeBean.getListData(), channel);
    }

    @Override
    public LayoutBookStoreTitleBinding createBinding() {
        return LayoutBookStoreTitleBinding.bind(itemView);
    }
}
