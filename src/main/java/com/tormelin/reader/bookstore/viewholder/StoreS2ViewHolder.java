/*
 * Shows a book list section as a horizontal ViewPager2 carousel under a header row, with the title
 * and introduction of the selected book shown in text views outside the pager. initViews builds
 * the header holder and the inner BookPageAdapter, which both creates the page holders and acts as
 * the page transformer that shrinks and shifts each page. bind pushes the header and book list
 * into the adapter and then posts a transform request. The page-change callback reads the selected
 * item back from the adapter, so the adapter must hold data before the text can update.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.bookstore.StoreBookAbstractAdapter;
import com.tormelin.reader.bookstore.StoreBookAbstractViewHolder;
import com.tormelin.reader.bookstore.StoreBookListHeaderHolder;
import com.tormelin.reader.bookstore.StoreBookItemInfo;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.StoreV3S2LayoutBinding;

public class StoreS2ViewHolder extends StoreBaseViewHolder<StoreV3S2LayoutBinding> {
    StoreBookListHeaderHolder headerHolder;

    BookPageAdapter bookPageAdapter;
    Response141.BookListHeaderInfoDto header;


    @Override
    protected void initViews() {
        // The header row lives inside the titleGroup include and gets the more-click listener from
        // the base holder.
        headerHolder = new StoreBookListHeaderHolder(binding.titleGroup.getRoot(), moreClick);

        bookPageAdapter = new BookPageAdapter(getContext(), actionClickListener);
        binding.bookList.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.bookList.setAdapter(bookPageAdapter);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(bookPageAdapter);
        binding.bookList.setPageTransformer(bookPageAdapter);
        // Two pages are kept alive on each side of the current one, so the scaled neighbours stay
        // drawn beside it.
        binding.bookList.setOffscreenPageLimit(2);

        binding.bookList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Any failure while fetching the item or setting the text is logged rather than
                // thrown out of the pager callback.
                try {
                    Response141.BookInfoViewDto bookInfoViewDto = bookPageAdapter.getItem(position);
                    if (bookInfoViewDto != null) {
                        if (binding != null) {
                            binding.name.setText(bookInfoViewDto.title);
                            binding.desc.setText(bookInfoViewDto.introduce);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    @Override
    public void bindChannel(Response140.ChannelDto channel) {
        super.bindChannel(channel);
        // The adapter is null until initViews has run, so a channel bound before that stays only
        // in the base class.
        if (bookPageAdapter != null) {
            bookPageAdapter.setChannel(channel);
        }
    }

    @Override
    public void bind(StoreBookItemInfo storeBean, int position) {
        header = storeBean.getListData().header;
        headerHolder.bind(storeBean.getListData(), channel);

        bookPageAdapter.setHeader(header);
        bookPageAdapter.setData(storeBean.getListData().books);

        // Posting defers the request until after the current pass, so the transformer can run
        // again once the pages have a real width.
        binding.bookList.post(new Runnable() {
            @Override
            public void run() {
                if (binding.bookList != null)
                    binding.bookList.requestTransform();
            }
        });
    }

    public StoreS2ViewHolder(Context context, ViewGroup parent, View.OnClickListener listener, View.OnClickListener moreListener, View.OnClickListener actionClick) {
        super(context, R.layout.store_v3_s2_layout, parent, listener, moreListener, actionClick);
    }

    @Override
    public StoreV3S2LayoutBinding createBinding() {
        return StoreV3S2LayoutBinding.bind(itemView);
    }

    public class BookPageAdapter extends StoreBookAbstractAdapter<BookPageAdapter.BookPageHolder> implements ViewPager2.PageTransformer {
        View.OnClickListener actionClick;

        public BookPageAdapter(Context context, View.OnClickListener action) {
            super(context);

            actionClick = action;
        }

        @Override
        @NonNull
        public BookPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_v3_s2_book_layout, parent, false);

            // Every page shares actionClick; the tags set in bind tell which book a clicked view
            // shows.
            view.setOnClickListener(actionClick);

            BookPageHolder tHolder = new BookPageHolder(view);

            tHolder.setItemClickListener(itemClickListener);
            tHolder.setMoreClickListener(moreClick);

            return tHolder;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages shift against their offset: at position 1 a page moves left by 1.5 times
            // toPixel(20), at -1 it moves right by the same amount, and at 0 it stays put.
            page.setTranslationX(-MiscUtils.toPixel(20) * 1.5f * position);

            float scaleX;
            int viewWidth = page.getWidth();
            // A page that is not laid out yet reports width 0; the screen width is used instead so
            // the division below stays defined.
            if (viewWidth == 0) {
                viewWidth = DensityUtils.getScreenWidth();
            }

            // With a 1080 px page and 40dp at 120 px, the scale is 960 / 1080, about 0.89,
            // whatever the position.
            scaleX = (viewWidth - DensityUtils.dipToPx(40)) / (float) viewWidth;

            // 按页面宽度减去 40dp 后的比例等比缩放
            page.setScaleY(scaleX);
            page.setScaleX(scaleX);

            // Pivoting at the centre makes the scale shrink the page evenly toward its middle.
            page.setPivotY(page.getHeight() / 2);
            page.setPivotX(page.getWidth() / 2);
        }

        public class BookPageHolder extends StoreBookAbstractViewHolder {
            private ImageView coverView;

            public BookPageHolder(View itemView) {
                super(itemView);
                coverView = (ImageView) itemView.findViewById(R.id.book_cover);
            }

            @Override
            public void bind(Response141.BookInfoViewDto data, int position) {
                // The book and its link are stored as tags on the page view, for click listeners
                // that receive only the view.
                itemView.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, data);
                itemView.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data_action, data.href);

                if (imageLoader != null) {
                    imageLoader.pullForImageView(data.img, coverView);
                }
            }
        }
    }
}
