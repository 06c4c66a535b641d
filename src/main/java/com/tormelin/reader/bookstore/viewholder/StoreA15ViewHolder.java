/*
 * Bookstore section view holder that shows a header, a horizontally scrolling grid of book covers
 * and an optional "see more" button. initView creates the backgrounds, the adapter, the layout
 * manager, the spacing decoration and the header helper. bindData then applies the header (button
 * text, visibility and row count) and the book list. bindChannel passes the channel on to the
 * adapter. Each book item routes clicks to actionClickListener, with the book's href kept in a
 * view tag.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.ndaction.ActionBinder;
import com.tormelin.commonlib.utils.DisplayUtils;
import com.tormelin.reader.bookstore.BookListHeaderHelper;
import com.tormelin.reader.bookstore.ReadNumHelper;
import com.tormelin.reader.bookstore.StoreBookAbstractAdapter;
import com.tormelin.reader.bookstore.StoreBookAbstractViewHolder;
import com.tormelin.reader.bookstore.StoreItemData;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.StoreV3A15BookLayoutBinding;
import reader.changdu.com.reader.databinding.StoreV3A15LayoutBinding;

public class StoreA15ViewHolder extends StoreBaseViewHolder<StoreV3A15LayoutBinding> {

    /**
     * Created in initView. bindData uses them without null checks, so initView must run before any
     * bind.
     */
    BookAdapter bookAdapter ;
    BookListHeaderHelper headerHelper;
    /**
     * Keeps the last non-null header, because bindData skips the assignment when an item has none.
     */
    Response141.BookListHeaderInfoDto headerInfo;

    public StoreA15ViewHolder(Context context,
                              ViewGroup parent,
                              View.OnClickListener itemClickListener,
                              View.OnClickListener moreClickListener,
                              View.OnClickListener actionClickListener) {
        super(context, com.jr.cdxs.ptreader.R.layout.store_v3_a15_layout, parent, itemClickListener, moreClickListener, actionClickListener);
    }

    private GridLayoutManager gridLayoutManager;


    @Override
    public StoreV3A15LayoutBinding createBinding() {
        return StoreV3A15LayoutBinding.bind(this.itemView);
    }

    @Override
    protected void initView() {
        int storeRoundCorners = DisplayUtils.dp(10.0f);
        GradientDrawable background = DrawableUtils.createRoundDrawable(getContext(), Color.WHITE, storeRoundCorners);
        binding.bgView.setBackground(background);

        int radius = DisplayUtils.dp(17.5f);
        GradientDrawable seeMoreBg = DrawableUtils.createStrokeDrawable(getContext(), 0,
                Color.parseColor("#26ff2122"),
                DisplayUtils.dp(1.0f), radius);
        binding.btnGroup.seeMore.setBackground(seeMoreBg);

        binding.btnGroup.seeMore.setOnClickListener(moreClickListener);

        // With HORIZONTAL orientation the span count is the number of rows. It starts at 1 and
        // bindData replaces it with the header's rows, so 2 rows and 6 books give 3 columns.
        this.gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        this.bookAdapter = new BookAdapter(binding.getRoot().getContext(), this.actionClickListener);
        binding.bookList.setAdapter(this.bookAdapter);
        binding.bookList.setLayoutManager(this.gridLayoutManager);
        int hGap = DisplayUtils.dp(19.0f);
        int vGap = DisplayUtils.dp(14.0f);
        SimpleHGapItemDecorator divider = new SimpleHGapItemDecorator(hGap, vGap, hGap);
        divider.setVerticalGap(DisplayUtils.dp(20.0f));
        binding.bookList.addItemDecoration(divider);
        ViewGroup root = binding.titleGroup.getRoot();
        root.setBackground(null);
        this.headerHelper = new BookListHeaderHelper(root, moreClickListener);
        // A title click goes through onSeeMoreClick, which passes the header data to the callback
        // instead of calling moreClickListener.
        headerHelper.setOnTitleClickListener((view) -> onSeeMoreClick(view));
        int storeRoundCornersBtn = DisplayUtils.dp(17.5f);
        GradientDrawable seeMoreBackground = DrawableUtils.createStrokeDrawable(getContext(), 0, Color.parseColor("#26ff2122"), DisplayUtils.dp(1.0f), storeRoundCornersBtn);
        binding.btnGroup.seeMore.setBackground(seeMoreBackground);
        binding.btnGroup.seeMore.setOnClickListener(moreClickListener);
    }

    @Override
    public void bindChannel(Response140.ChannelDto channel) {
        super.bindChannel(channel);

        // Guarded because this can run before initView has created the adapter.
        if (null != bookAdapter) {
            bookAdapter.setChannel(channel);
        }
    }

    @Override
    public void bindData(StoreItemData item, int position) {
        // When header is null, the
        // button state, span count and headerInfo from the previously bound item stay as they
        // were.
        Response141.BookListHeaderInfoDto headerInfo = item.getData().header;
        if (headerInfo != null) {
            this.headerInfo = headerInfo;
            if(TextUtils.isEmpty(headerInfo.buttonText)){
                binding.btnGroup.getRoot().setVisibility(View.GONE);
            }else {
                binding.btnGroup.getRoot().setVisibility(View.VISIBLE);
                binding.btnGroup.seeMore.setText(headerInfo.buttonText);
                // The item is stored on the button so the shared moreClickListener can tell which
                // section was clicked.
                binding.btnGroup.seeMore.setTag(R.id.style_click_wrap_data, item);
                ActionBinder.bindTrackPosition(binding.btnGroup.seeMore, headerInfo.buttonHref);
            }
            // GridLayoutManager rejects a span count below 1, so a header with rows of 0 throws
            // here.
            gridLayoutManager.setSpanCount(headerInfo.rows);
        }
        ArrayList<Response141.BookInfoViewDto> books = item.getData().books;
        // A null list keeps the books from the previously bound item.
        if (books != null) {
            bookAdapter.setDataList(books);
        }
        headerHelper.bind(item.getData(), channel);
    }

    private void onSeeMoreClick(View v) {
        // Does nothing when no callback is registered or the referenced callback is gone.
        if (this.callbackRef != null && this.callbackRef.get() != null)
            this.callbackRef.get().onHeaderClick(headerHelper.getHeaderData());
    }


    public static class BookHolder extends StoreBookAbstractViewHolder {

        private StoreV3A15BookLayoutBinding binding;
        ReadNumHelper readNumHelper;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            binding = StoreV3A15BookLayoutBinding.bind(this.itemView);
            int radiusDp = DisplayUtils.dp(8.0f);
            // Built for the read-count view but disabled, so that group stays inactive in this
            // layout.
            readNumHelper = new ReadNumHelper(binding.readNumGroup, radiusDp);
            readNumHelper.setEnabled(false);
         }

        @Override
        public void bindData(Response141.BookInfoViewDto data, int position) {
            // The href is stored as a tag because every item shares one click listener that reads
            // it.
            this.itemView.setTag(R.id.style_click_wrap_data_action, data.href);
            binding.bookCover.bindBook(data);

            binding.name.setText(data.title);


        }

    }

    public static class BookAdapter extends StoreBookAbstractAdapter<BookHolder> {
        View.OnClickListener actionClickListener;


        public BookAdapter(Context context, View.OnClickListener actionClickListener) {
            super(context);
            this.actionClickListener = actionClickListener;
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context).inflate(com.jr.cdxs.ptreader.R.layout.store_v3_a15_book_layout,
                    parent, false);
            BookHolder holder = new BookHolder(itemView);
            // One listener is shared by every item and tells them apart through the tag set in
            // bindData.
            itemView.setOnClickListener(actionClickListener);
            // Channel and source are copied when the holder is created, from the adapter's values
            // at that moment.
            holder.setChannel(channel);
            holder.setSource(source);
            return holder;
        }


    }
}
