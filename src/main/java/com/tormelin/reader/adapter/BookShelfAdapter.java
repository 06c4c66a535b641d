/*
 * Drives the bookshelf RecyclerView from one list of ShelfDataWrapper rows. getItemViewType picks
 * each row's layout from its clientType and promotes book rows flagged isAddType to a type of
 * their own. setData and removeItem keep ShelfManager's rows in step with the adapter's.
 * setReadEntries feeds the top row, setShelfAdInfo supplies the ads for ad rows, and setEditMode
 * changes how book tiles react. Taps are forwarded to the ShelfItemListener; each handler checks
 * the listener for null, so after destroy they call nothing.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfAdInfo;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.reader.shelf.ShelfManager;
import com.jr.cdxs.ptreader.R;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.BookShelfItemLayoutBinding;
import reader.changdu.com.reader.databinding.BookShelfNativeAdLayoutBinding;
import reader.changdu.com.reader.databinding.BookShelfRecommendLayoutBinding;
import reader.changdu.com.reader.databinding.BookShelfSearchLayoutBinding;
import reader.changdu.com.reader.databinding.BookShelfTopLayoutBinding;

/**
 * The shelf grid. Rows by clientType: 0 a book (or the trailing "add book" tile when isAddType),
 * 1 recommendations, 2 the search bar, 3 the top row with the book last read, 4 an ad. In edit
 * mode each book shows its delete button and a tap deletes instead of opening.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ShelfItemListener {
        void onItemClick(BookShelfData shelfData);

        void onDelete(BookShelfData shelfData);

        void onAction(String ndaction);

        void onChangeShelf(BookShelfData data);

        void onRecommendClick(ShelfDataWrapper data, int pos);

        void onSearchClick();
    }

    /**
     * Values 0 to 4 match the rows' clientType. TYPE_ADD is derived in getItemViewType from a book
     * row with isAddType rather than read from clientType.
     */
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_RECOMMEND = 1;
    private static final int TYPE_SEARCH = 2;
    private static final int TYPE_TOP = 3;
    private static final int TYPE_AD = 4;
    private static final int TYPE_ADD = 5;

    private final Context context;
    private final List<ShelfDataWrapper> items = new ArrayList<>();
    /**
     * setReadEntries and release replace this list as a whole and nothing here changes it in
     * place. bindTop scans it in list order.
     */
    private List<ReadEntry> readEntries = new ArrayList<>();
    private ShelfItemListener shelfItemListener;
    private ShelfAdInfo shelfAdInfo;
    /**
     * bindBook reads this value at bind time, so changing it needs the full redraw that
     * setEditMode performs.
     */
    private boolean editMode = false;

    public BookShelfAdapter(Context context) {
        this.context = context;
    }

    public void setShelfItemListener(ShelfItemListener listener) {
        this.shelfItemListener = listener;
    }

    public List<ShelfDataWrapper> getItems() {
        return items;
    }

    /**
     * Only the books (clientType 0, not the add tile).
     */
    public List<ShelfDataWrapper> getShelfList() {
        List<ShelfDataWrapper> list = new ArrayList<>();
        for (ShelfDataWrapper wrapper : items) {
            // Book rows with a null bookShelfData are skipped as well, so the result can be
            // shorter than the number of clientType 0 rows.
            if (wrapper.clientType == TYPE_BOOK && wrapper.bookShelfData != null && !wrapper.bookShelfData.isAddType) {
                list.add(wrapper);
            }
        }
        return list;
    }

    /**
     * Replaces the rows; the shared ShelfManager gets the same rows, so its observers see the
     * shelf count change.
     */
    public void setData(List<ShelfDataWrapper> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
        // ShelfManager receives the adapter's own list after the notify, on every replace,
        // including one with null data.
        ShelfManager.getInstance().setItems(items);
    }

    public void removeItem(BookShelfData data) {
        for (int i = 0; i < items.size(); i++) {
            // Rows are matched by identity, not equals, so the caller must pass the exact object
            // held in a row. Only the first match is removed, and ShelfManager is updated even
            // when nothing matched.
            if (items.get(i).bookShelfData == data) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        ShelfManager.getInstance().setItems(items);
    }

    public void setEditMode(boolean edit) {
        // When the mode does not change, the full redraw is skipped.
        if (editMode != edit) {
            editMode = edit;
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ShelfAdInfo getShelfAdInfo() {
        return shelfAdInfo;
    }

    public void setShelfAdInfo(ShelfAdInfo shelfAdInfo) {
        this.shelfAdInfo = shelfAdInfo;
    }

    public void setReadEntries(List<ReadEntry> readEntries) {
        // A null list becomes an empty one so findLastRead can loop without a check, and the
        // redraw refreshes the top row.
        this.readEntries = readEntries != null ? readEntries : new ArrayList<ReadEntry>();
        notifyDataSetChanged();
    }

    /**
     * The latest read entry whose book is on the shelf, or null.
     */
    private ReadEntry findLastRead() {
        for (ReadEntry entry : readEntries) {
            // An entry whose book has left the shelf is passed over and the scan moves to the next
            // one. For example, with entries for books A then B and only B on the shelf, B is
            // chosen.
            if (entry != null && findBook(entry.bookId) != null) {
                return entry;
            }
        }
        return null;
    }

    private BookShelfData findBook(String bookId) {
        // A null or empty id matches nothing, so it cannot match a book whose BookId is empty.
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        for (ShelfDataWrapper wrapper : items) {
            if (wrapper.bookShelfData != null && bookId.equals(wrapper.bookShelfData.BookId)) {
                return wrapper.bookShelfData;
            }
        }
        return null;
    }

    public void release() {
        // The entries are emptied without a notify, so the top row keeps its content until it is
        // next bound.
        readEntries = new ArrayList<>();
    }

    public void destroy() {
        // Rows are cleared without notifying the view, and taps on rows still showing call no
        // listener.
        shelfItemListener = null;
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        ShelfDataWrapper wrapper = items.get(position);
        // For example, clientType 0 with isAddType true yields 5. clientType 0 with a null
        // bookShelfData stays 0, and bindBook then leaves the tile's views as they were.
        if (wrapper.clientType == TYPE_BOOK && wrapper.bookShelfData != null && wrapper.bookShelfData.isAddType) {
            return TYPE_ADD;
        }
        return wrapper.clientType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each type inflates its own layout. Any view type not listed falls through to the book
        // layout, which onBindViewHolder also binds as a book.
        switch (viewType) {
            case TYPE_ADD:
                // a book tile with a word (add_book_shelf_layout is the "added to shelf" toast)
                return new Holder(BookShelfItemLayoutBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_RECOMMEND:
                return new Holder(BookShelfRecommendLayoutBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_SEARCH:
                return new Holder(BookShelfSearchLayoutBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_TOP:
                return new Holder(BookShelfTopLayoutBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_AD:
                return new Holder(BookShelfNativeAdLayoutBinding.inflate(inflater, parent, false).getRoot());
            case TYPE_BOOK:
            default:
                return new Holder(BookShelfItemLayoutBinding.inflate(inflater, parent, false).getRoot());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ShelfDataWrapper wrapper = items.get(position);
        View itemView = holder.itemView;
        // The switch uses getItemViewType rather than clientType so the add tile takes its own
        // branch.
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                BookShelfItemLayoutBinding add = BookShelfItemLayoutBinding.bind(itemView);
                // The add tile reuses the book layout, so every extra the book branch may show is
                // hidden here. A view recycled from a book would otherwise keep them.
                add.bookName.setText(R.string.lay_shelf_add_books);
                add.readNum.setVisibility(View.GONE);
                add.updateCount.setVisibility(View.GONE);
                add.leftCorner.setVisibility(View.GONE);
                add.delBtn.setVisibility(View.GONE);
                add.mainGroup.setOnClickListener(v -> {
                    if (shelfItemListener != null) {
                        // The add row's own BookShelfData is passed, and its isAddType is true.
                        shelfItemListener.onItemClick(wrapper.bookShelfData);
                    }
                });
                break;
            case TYPE_RECOMMEND:
                BookShelfRecommendLayoutBinding recommend = BookShelfRecommendLayoutBinding.bind(itemView);
                List<String> names = new ArrayList<>();
                // Names are collected in the order of Recoms, so an index into names is the same
                // index into Recoms. A null Recoms gives an empty list.
                if (wrapper.Recoms != null) {
                    for (int i = 0; i < wrapper.Recoms.size(); i++) {
                        names.add(wrapper.Recoms.get(i).Name);
                    }
                }
                recommend.recommendTv.setDatas(names);
                recommend.recommendTv.setItemOnClickListener(pos -> {
                    if (shelfItemListener != null) {
                        shelfItemListener.onRecommendClick(wrapper, pos);
                    }
                });
                break;
            case TYPE_SEARCH:
                BookShelfSearchLayoutBinding search = BookShelfSearchLayoutBinding.bind(itemView);
                search.searchBg.setOnClickListener(v -> {
                    if (shelfItemListener != null) {
                        shelfItemListener.onSearchClick();
                    }
                });
                break;
            case TYPE_TOP:
                bindTop(BookShelfTopLayoutBinding.bind(itemView));
                break;
            case TYPE_AD:
                BookShelfNativeAdLayoutBinding ad = BookShelfNativeAdLayoutBinding.bind(itemView);
                // the whole grid again: a removed row has no position for the grid's span lookup
                Runnable removeRow = () -> {
                    // The row is removed with equals. A second run after it is gone finds nothing
                    // and skips the redraw, so the close button and a failed load do not both
                    // redraw.
                    if (items.remove(wrapper)) {
                        notifyDataSetChanged();
                    }
                };
                ad.closeAd.setOnClickListener(v -> removeRow.run());
                // the ad info's native ad in the row's group; no ad loads: the row goes (after this bind)
                if (shelfAdInfo != null && ad.adGroup.getChildCount() == 0) {
                    AdvertiseManager.showBannerAds(ad.adGroup, AdDtoConverter.fromShelfAdmobDtos(shelfAdInfo.admobs),
                            AdvertiseManager.createPositionBundle("shelfNativeAd"), itemView.getWidth(), new NormalAdvertiseListener<BaseAdvertise>() {
                                @Override
                                public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                                }

                                @Override
                                public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                                }

                                @Override
                                public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                                }

                                @Override
                                public void onAdError(AdvertiseError error) {
                                    // Posting defers the row removal and redraw to the view's
                                    // message queue instead of changing the rows from inside the
                                    // ad callback.
                                    itemView.post(removeRow);
                                }
                            });
                }
                break;
            case TYPE_BOOK:
            default:
                bindBook(BookShelfItemLayoutBinding.bind(itemView), wrapper.bookShelfData);
                break;
        }
    }

    private void bindTop(BookShelfTopLayoutBinding top) {
        // findLastRead returns only entries whose book is found, so the book looked up below is
        // not null.
        final ReadEntry entry = findLastRead();
        if (entry == null) {
            // With no entry, the view is hidden and no handlers are set, so handlers from an
            // earlier bind stay on the hidden view.
            top.topMainView.setVisibility(View.GONE);
            return;
        }
        final BookShelfData book = findBook(entry.bookId);
        top.topMainView.setVisibility(View.VISIBLE);
        top.bookName.setText(book.Name);
        // For example, an entry with an empty readProgress and chapterName "Chapter 3" shows
        // "Chapter 3".
        top.progress.setText(TextUtils.isEmpty(entry.readProgress) ? entry.chapterName : entry.readProgress);
        GlideLoader.getInstance().pullForImageView(book.Cover, top.cover);
        View.OnClickListener open = v -> {
            if (shelfItemListener != null) {
                shelfItemListener.onItemClick(book);
            }
        };
        top.read.setOnClickListener(open);
        top.topMainView.setOnClickListener(open);
    }

    private void bindBook(BookShelfItemLayoutBinding item, final BookShelfData book) {
        if (book == null) {
            return;
        }
        item.bookName.setText(book.Name);
        item.cover.setCover(book.Cover);
        item.readNum.setText(book.readNumText);
        // A null or empty readNumText hides the count instead of showing a blank.
        item.readNum.setVisibility(TextUtils.isEmpty(book.readNumText) ? View.GONE : View.VISIBLE);
        // This is always hidden here, which also clears it on a view recycled from another row.
        item.updateCount.setVisibility(View.GONE);
        item.leftCorner.setVisibility(book.isPush ? View.VISIBLE : View.GONE);
        // This reflects editMode only at bind time, hence the redraw in setEditMode.
        item.delBtn.setVisibility(editMode ? View.VISIBLE : View.GONE);
        item.delBtn.setOnClickListener(v -> {
            if (shelfItemListener != null) {
                shelfItemListener.onDelete(book);
            }
        });
        item.mainGroup.setOnClickListener(v -> {
            if (shelfItemListener == null) {
                return;
            }
            // editMode is read at tap time, so a mode change takes effect on taps even before the
            // redraw.
            if (editMode) {
                shelfItemListener.onDelete(book);
            } else {
                shelfItemListener.onItemClick(book);
            }
        });
        item.mainGroup.setOnLongClickListener(v -> {
            // In edit mode, or without a listener, returning false leaves the long press
            // unconsumed.
            if (shelfItemListener != null && !editMode) {
                shelfItemListener.onChangeShelf(book);
                return true;
            }
            return false;
        });
    }

    /**
     * One holder class serves every row type. Each bind reaches a row's views by binding its
     * layout class to itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
