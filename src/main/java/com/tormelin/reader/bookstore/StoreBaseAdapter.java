/*
 * Builds the store channel list: getItemViewType picks a row type from each StoreBookItemInfo, and
 * onCreateViewHolder maps that type to a holder, giving it the channel and the shared click
 * listeners. onBindViewHolder tags the row with its item before the holder binds it. The three
 * listeners are made once per adapter, and every holder uses the same ones. They read what they
 * act on from view tags when the click happens, not from the holder.
 */
package com.tormelin.reader.bookstore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.reader.bookstore.viewholder.StoreA15ViewHolder;
import com.tormelin.reader.bookstore.viewholder.StoreBaseViewHolder;
import com.tormelin.reader.bookstore.viewholder.StoreS2ViewHolder;
import com.tormelin.reader.bookstore.viewholder.StoreS5ViewHolder;
import com.tormelin.reader.bookstore.viewholder.StoreStoreTitleHolder;
import com.tormelin.reader.fragment.StoreNormalFragment;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.LayoutBookStoreH1ItemBinding;

/**
 * The rows of a store channel: each book list shows as its title row followed by one row per
 * book, or, when its header names a section style (S2 book pager, S5 banners, A15 book grid), as
 * one row of that style's holder. A book row carries its StoreBookItemInfo as the
 * style_click_wrap_data tag and reports taps to the item click listener; the title's button opens
 * the list's link, or, without one, asks the book-list callback for another batch of the list.
 */
public class StoreBaseAdapter extends RecyclerView.Adapter<StoreBaseViewHolder> {
    /**
     * These are the view types that getItemViewType returns. onCreateViewHolder builds a book
     * holder, or an S2, S5 or A15 section holder for the matching value, and a title holder for
     * any other value, TYPE_TITLE included.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_BOOK = 2;
    public static final int TYPE_S2 = 3;
    public static final int TYPE_S5 = 4;
    public static final int TYPE_A15 = 5;

    private List<StoreBookItemInfo> items;
    private Response140.ChannelDto channel;
    private StoreItemClickListener onItemClickListener;
    private StoreNormalFragment.BookListCallback bookListCallback;

    /**
     * The position is looked up when the tap happens, so it stays right after rows move. It is
     * NO_POSITION when no holder is found or the row is waiting for an update.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = findHolder(v);
            onItemClickListener.onItemClick(v, holder, holder == null ? RecyclerView.NO_POSITION : holder.getBindingAdapterPosition());
        }
    };

    /**
     * Acts only on views whose style_click_wrap_data tag is a BookListViewDto. A non-empty
     * buttonHref wins over the callback, so a list with a link never reaches onBookListSelected.
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.style_click_wrap_data);
            if (!(tag instanceof Response141.BookListViewDto)) {
                return;
            }
            Response141.BookListViewDto list = (Response141.BookListViewDto) tag;
            if (list.header != null && list.header.buttonHref != null && !list.header.buttonHref.isEmpty()) {
                ActionRouter.openUrlFromView(v, list.header.buttonHref);
            } else if (bookListCallback != null) {
                bookListCallback.onBookListSelected(list);
            }
        }
    };

    private final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object href = v.getTag(R.id.style_click_wrap_data_action);
            if (href instanceof String) {
                ActionRouter.openUrlFromView(v, (String) href);
            }
        }
    };

    /**
     * Climbs to the ancestor whose direct parent is a RecyclerView and asks that list for the
     * holder. It stops at the nearest RecyclerView, so a view inside a nested list gives the
     * nested list's holder, and a view in no list gives null.
     */
    private static RecyclerView.ViewHolder findHolder(View v) {
        View child = v;
        while (child != null && child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        if (child != null && child.getParent() instanceof RecyclerView) {
            return ((RecyclerView) child.getParent()).getChildViewHolder(child);
        }
        return null;
    }

    /**
     * Holders get the channel only in onCreateViewHolder, so a change here reaches only holders
     * created afterwards.
     */
    public void setChannel(Response140.ChannelDto channel) {
        this.channel = channel;
    }

    public void setOnItemClickListener(StoreItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setBookListCallback(StoreNormalFragment.BookListCallback callback) {
        this.bookListCallback = callback;
    }

    public List<StoreBookItemInfo> getItems() {
        return items;
    }

    public void setItems(List<StoreBookItemInfo> items) {
        // Copies the list so later changes to the caller's list don't alter the rows, then redraws
        // every row.
        this.items = items == null ? null : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows without notifying; the caller dispatches the changes (DiffUtil).
     */
    public void setItemsSilently(List<StoreBookItemInfo> items) {
        // Keeps the caller's list itself, not a copy, so any later change to it must also be
        // dispatched by the caller.
        this.items = items;
    }

    /**
     * Holders keep the shared listeners, but with these fields null a row tap reaches no one and a
     * list button without a link does nothing.
     */
    public void release() {
        onItemClickListener = null;
        bookListCallback = null;
    }

    @Override
    public int getItemViewType(int position) {
        StoreBookItemInfo item = items.get(position);
        // An explicit client type wins. Otherwise a row with a book is a book row, and a row
        // without one takes its type from its list's header style.
        if (item.hasClientTypeSet()) {
            return item.getClientType();
        }
        return item.getBookInfo() == null ? getStyleType(item.getListData()) : TYPE_BOOK;
    }

    /**
     * The row type of a list shown whole in one row by its header's style; TYPE_TITLE otherwise.
     */
    public static int getStyleType(Response141.BookListViewDto list) {
        // The match is case-sensitive: "S5" gives TYPE_S5 (4), while "s5", a missing header or a
        // null list gives TYPE_TITLE (1).
        String style = list == null || list.header == null ? null : list.header.style;
        return "S2".equals(style) ? TYPE_S2 : "S5".equals(style) ? TYPE_S5 : "A15".equals(style) ? TYPE_A15 : TYPE_TITLE;
    }

    @NonNull
    @Override
    public StoreBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StoreBaseViewHolder holder;
        if (viewType == TYPE_BOOK) {
            // Book rows get only the row listener. The section and title holders get no row
            // listener, but they do get the shared more and action listeners.
            holder = new BookItemHolder(parent, itemClickListener);
        } else if (viewType == TYPE_S2) {
            holder = new StoreS2ViewHolder(parent.getContext(), parent, null, moreClickListener, actionClickListener);
        } else if (viewType == TYPE_S5) {
            holder = new StoreS5ViewHolder(parent.getContext(), parent, null, moreClickListener, actionClickListener);
        } else if (viewType == TYPE_A15) {
            holder = new StoreA15ViewHolder(parent.getContext(), parent, null, moreClickListener, actionClickListener);
        } else {
            holder = new StoreStoreTitleHolder(parent.getContext(), parent, null, moreClickListener, actionClickListener);
        }
        holder.bindChannel(channel);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreBaseViewHolder holder, int position) {
        StoreBookItemInfo item = items.get(position);
        holder.itemView.setTag(R.id.style_click_wrap_data, item);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * One book of a list: cover, title, introduction and tags.
     */
    public static class BookItemHolder extends StoreBaseViewHolder<LayoutBookStoreH1ItemBinding> {
        /**
         * Assigned in initView, which the base constructor runs before this class's field
         * initializers. The field has no initializer, so that value survives construction.
         */
        private StoreTagAdapter tagAdapter;

        public BookItemHolder(ViewGroup parent, View.OnClickListener itemClickListener) {
            super(parent.getContext(), com.jr.cdxs.ptreader.R.layout.layout_book_store_h1_item, parent, itemClickListener, null, null);
        }

        @Override
        public LayoutBookStoreH1ItemBinding createBinding() {
            return LayoutBookStoreH1ItemBinding.bind(itemView);
        }

        @Override
        protected void initView() {
            tagAdapter = new StoreTagAdapter(getContext());
            tagAdapter.setupTagLayout(binding.tags);
        }

        @Override
        public void bind(StoreBookItemInfo item, int position) {
            // Only reached for TYPE_BOOK rows, which getItemViewType picks when a row has a book
            // and no client type, so book is expected non-null here.
            Response141.BookInfoViewDto book = item.getBookInfo();
            binding.bookCover.bindBook(book);
            binding.name.setText(book.title);
            binding.desc.setText(book.introduce);
            tagAdapter.setDataList(book.tags);
        }
    }
}
