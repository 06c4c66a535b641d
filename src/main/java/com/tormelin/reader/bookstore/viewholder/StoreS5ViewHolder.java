/*
 * Shows a looping banner carousel that advances on its own, with a row of dot indicators that
 * follows the selected banner. initViews wires BookPageAdapter into the ViewPager2 with the shared
 * banner effect. It also adds a page-change callback that marks the selected banner in
 * IndicatorAdapter and an auto-scroller that asks the adapter for each banner's display time. bind
 * sets loop mode, data and indicator visibility from the banner count. It then jumps to a start
 * position in the middle of the looping range, selects the matching dot and turns auto-play on
 * only when there is more than one banner.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.reader.bookstore.StoreBannerAbstractAdapter;
import com.tormelin.reader.bookstore.StoreBannerAbstractViewHolder;
import com.tormelin.reader.bookstore.StoreBookItemInfo;
import com.tormelin.reader.view.BannerEffectHelper;
import com.tormelin.widgets.ViewPage2AutoScroller;
import com.jr.cdxs.ptreader.R;

import java.util.ArrayList;

import reader.changdu.com.reader.databinding.StoreV3S5LayoutBinding;

public class StoreS5ViewHolder extends StoreBaseViewHolder<StoreV3S5LayoutBinding> {

    BookPageAdapter bookPageAdapter;

    IndicatorAdapter indicatorAdapter;

    Response141.BookListHeaderInfoDto header;

    ViewPage2AutoScroller autoScroller;

    @Override
    protected void initViews() {

        bookPageAdapter = new BookPageAdapter(getContext(), actionClick);
        binding.bookList.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.bookList.setAdapter(bookPageAdapter);
        BannerEffectHelper.apply(binding.bookList);

        binding.bookList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The selected items are replaced by a one-element list holding the banner at this
                // pager position, then every dot is rebound so each one refreshes its selected
                // state.
                Response141.BannerDto bannerDto = bookPageAdapter.getItem(position);
                ArrayList<Response141.BannerDto> data = new ArrayList<>();
                data.add(bannerDto);

                // 同步选中项到 indicatorAdapter
                indicatorAdapter.setSelectedItems(data);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

        autoScroller = new ViewPage2AutoScroller(binding.bookList) {
            @Override
            protected int getInterval(int position) {
                Response141.BannerDto bannerDto = bookPageAdapter.getItem(position);
                if (bannerDto != null) {
                    // The banner timer is read as seconds with a floor of one: timer 5 gives 5000
                    // ms, while timer 0 or a negative value gives 1000 ms.
                    return Math.max(bannerDto.timer, 1) * 1000;
                }
                // With no banner at this position the scroller's own default interval applies.
                return super.getInterval(position);
            }
        };

        indicatorAdapter = new IndicatorAdapter(getContext());
        binding.indicator.setAdapter(indicatorAdapter);
        // Dots sit in one horizontal row with a gap of toPixelInt(3) between neighbours.
        binding.indicator.addItemDecoration(new SimpleHGapItemDecorator(0, MiscUtils.toPixelInt(3), 0));
        binding.indicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setChannel(Response140.ChannelDto channel) {
        // The adapter exists only after initViews, so the channel reaches it only when set after
        // that.
        super.setChannel(channel);
        if (bookPageAdapter != null) {
            bookPageAdapter.setChannel(channel);
        }
    }

    @Override
    public void bind(StoreBookItemInfo storeBean, int position) {
        header = storeBean.getListData().header;
        ArrayList<Response141.BannerDto> data = storeBean.getListData().banner;

        // data is used without a null check, so the list data must carry a banner list, which may
        // be empty.
        int itemCount = data.size();
        // Looping is turned on only with two or more banners; a single banner stays a fixed page.
        bookPageAdapter.setLoopEnabled(itemCount > 1);
        bookPageAdapter.setHeader(header);
        bookPageAdapter.setData(data);
        // 指示器
        indicatorAdapter.setData(data);
        // With one banner or none the indicator row is hidden.
        binding.indicator.setVisibility(itemCount <= 1 ? View.GONE : View.VISIBLE);

        // Setting the adapter again makes the pager rebuild its pages for the new data before the
        // position is set.
        binding.bookList.setAdapter(bookPageAdapter);
        if (itemCount > 0) {
            // Halving the adapter count and rounding down to a multiple of itemCount picks a start
            // that maps to banner 0: with 1000 pages and 3 banners, 1000 / 2 = 500, 500 / 3 = 166,
            // 166 * 3 = 498.
            int start = bookPageAdapter.getItemCount() / 2 / itemCount * itemCount;
            binding.bookList.setCurrentItem(start, false);
            // The pager position relative to the middle start is clamped into the data range, so
            // the pager keeps room to loop both ways. The dots are set to match before any page
            // callback fires.
            int current = MathUtils.clamp(binding.bookList.getCurrentItem() - start, 0, itemCount - 1);
            Response141.BannerDto bannerDto = data.get(current);
            binding.bookList.setCurrentItem(start + current, false);
            indicatorAdapter.setSelectedItem(bannerDto);
        }
        // Auto-play runs only with more than one banner, matching the loop setting above.
        autoScroller.setAutoPlay(itemCount > 1);
    }

    public StoreS5ViewHolder(Context context, ViewGroup parent, View.OnClickListener listener, View.OnClickListener moreListener, View.OnClickListener actionClick) {
        super(context, R.layout.store_v3_s5_layout, parent, listener, moreListener, actionClick);
    }

    @Override
    public StoreV3S5LayoutBinding createBinding() {
        return StoreV3S5LayoutBinding.bind(itemView);
    }

    public class BookPageAdapter extends StoreBannerAbstractAdapter<BookPageAdapter.BookPageHolder> {

        View.OnClickListener actionClick;

        public BookPageAdapter(Context context, View.OnClickListener action) {
            super(context);

            actionClick = action;
        }

        @Override
        @NonNull
        public BookPageAdapter.BookPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.store_index_banner_item, parent, false);

            // Every banner view shares actionClick; bind stores the banner and its link on the
            // view as tags so a click can be traced to its banner.
            view.setOnClickListener(actionClick);

            BookPageAdapter.BookPageHolder tHolder = new BookPageAdapter.BookPageHolder(view);

            tHolder.setItemClickListener(itemClick);
            tHolder.setMoreClickListener(moreClick);

            return tHolder;
        }

        public class BookPageHolder extends StoreBannerAbstractViewHolder {
            private ImageView bannerView;

            public BookPageHolder(View itemView) {
                super(itemView);
                bannerView = (ImageView) itemView.findViewById(R.id.banner);
            }

            @Override
            public void bind(Response141.BannerDto data, int position) {
                itemView.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, data);
                itemView.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data_action, data.href);

                if (imageLoader != null) {
                    // A failing image request is printed and dropped so the rest of the binding
                    // still completes.
                    try {
                        imageLoader.pullForImageView(data.img, bannerView);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dots are plain Views with a state-list background, and each dot's selected flag comes from
     * the adapter's isSelected check on its data item.
     */
    public static class IndicatorAdapter<D> extends AbsRecycleViewAdapter<D, IndicatorAdapter.ViewHolder> {

        public IndicatorAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            // No size is given here, so with WRAP_CONTENT each dot takes its size from its
            // background drawable.
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Drawable drawableNormal = ResourceUtils.getDrawable(R.drawable.store_banner_sel);
            Drawable drawablePressed = ResourceUtils.getDrawable(R.drawable.store_banner_no_sel);
            v.setBackground(DrawableUtil.createStateDrawable(drawablePressed, drawableNormal));

            ViewHolder tViewHolder = new ViewHolder(v);

            return tViewHolder;
        }

        public class ViewHolder extends AbsRecycleViewHolder<D> {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(D d, int i) {
                // Selection is read only at bind time, so a change to the selected items shows
                // only after the dots are rebound.
                boolean isSelected = IndicatorAdapter.this.isSelected(d);

                itemView.setSelected(isSelected);
            }
        }
    }
}
