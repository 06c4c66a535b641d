/*
 * Builds pager pages that each show one shelf book with a switch for update pushes. createPage
 * inflates the page layout and stores a BookUpdateViewHolder in the view's tag, and bindPage reads
 * that tag back, so every page that gets bound must come from createPage. bindData fills the views
 * from the first wrapper's BookShelfData and attaches the shared clickListener, plus the book as
 * tags. clickListener then reads the view id and tag and forwards to the BookUpdateListener given
 * through setChangeListener.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import reader.changdu.com.reader.databinding.PageItemBookUpdateBinding;

public class BookUpdateAdapter extends AbsPagerAdapter<ShelfDataWrapper> {

    /**
     * Receiver of the two click callbacks; while it is null, clicks reach only the analytics
     * tracker.
     */
    private BookUpdateListener changeListener;

    @Override
    protected void bindPage(View pageView, List<ShelfDataWrapper> pageData, int pageIndex) {
        // Relies on createPage having set the tag; a page view made anywhere else gives null here,
        // and the bindData call then throws.
        BookUpdateViewHolder holder = (BookUpdateViewHolder) pageView.getTag();
        // Passes down the adapter's own dispatching listener, not changeListener, so the holder
        // never deals with BookUpdateListener directly.
        holder.bindData(pageData, clickListener);
    }

    @Override
    protected View createPage(Context context) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.page_item_book_update, null);
        BookUpdateViewHolder holder = new BookUpdateViewHolder(pageView);
        pageView.setTag(holder);
        return pageView;
    }

    public void setChangeListener(BookUpdateListener changeListener) {
        this.changeListener = changeListener;
    }

    public static class BookUpdateViewHolder {
        PageItemBookUpdateBinding binding;

        public BookUpdateViewHolder(View pageView) {
            binding = PageItemBookUpdateBinding.bind(pageView);
            // Both backgrounds use a 13dp corner radius; the selector is built from the pair, and
            // the setSelected call in bindData changes the button's state.
            GradientDrawable nor = DrawableUtil.createSolidDrawable(pageView.getContext(), Color.parseColor("#e9e9eb"), DensityUtils.dpToPxInt(13f));
            GradientDrawable speical = DrawableUtil.createSolidDrawable(pageView.getContext(), Color.parseColor("#fff2f2"), DensityUtils.dpToPxInt(13f));
            Drawable bg = DrawableUtil.createSelector(nor, speical);
            ViewHelper.setBackgroundDrawableKeepPadding(binding.changeUpdate, bg);

            // The wildcard row matches every state, so it must stay after the selected row;
            // selected text is #ff2122 and any other state is #666666.
            ColorStateList textColors = new ColorStateList(
                    new int[][] {
                            new int[] {android.R.attr.state_selected},
                            StateSet.WILD_CARD
                    },
                    new int[] {
                            Color.parseColor("#ff2122"),
                            Color.parseColor("#666666"),
                    }
            );
            binding.changeUpdate.setTextColor(textColors);
        }

        public void bindData(List<ShelfDataWrapper> datas, View.OnClickListener changeListener) {
            // Only the first wrapper is read, so pageData must hold at least one element or get(0)
            // throws; any later entries are ignored.
            BookShelfData shelfData = datas.get(0).bookShelfData;
            // A null book returns before any view is touched, so the page keeps whatever an
            // earlier bind put there.
            if (shelfData == null)
                return;

            GlideLoader.getInstance().pullForImageView(shelfData.Cover, com.fenberen.pay.base.R.drawable.default_book_cover, binding.cover);
            binding.bookName.setText(shelfData.Name);
            binding.author.setText(shelfData.authorName);
            // Prefers readNumClient; when it is null or empty, readNumText is shown instead.
            binding.progress.setText(!TextUtils.isEmpty(shelfData.readNumClient) ? shelfData.readNumClient : shelfData.readNumText);
            // With isPush true the button shows the close string and stays unselected; with isPush
            // false it shows open and is selected, which turns its text #ff2122.
            String text =  ResourceUtils.getString(shelfData.isPush ? com.fenberen.pay.base.R.string.close : com.fenberen.pay.base.R.string.open);
            binding.changeUpdate.setText(text);
            binding.changeUpdate.setSelected(!shelfData.isPush);
            binding.changeUpdate.setOnClickListener(changeListener);
            // The button holds the book as its plain tag, while the root uses the keyed tag below,
            // matching how clickListener reads each one.
            binding.changeUpdate.setTag(shelfData);

            binding.mainRoot.setOnClickListener(changeListener);
            binding.mainRoot.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, shelfData);
        }
    }

    public interface BookUpdateListener {
        void onItemClick(BookShelfData data);

        void onChangeUpdate(BookShelfData data);
    }

    /**
     * Routes a click by view id: change_update goes to onChangeUpdate and main_root goes to
     * onItemClick, each only when the matching tag holds a BookShelfData.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (changeListener != null) {
                if (v.getId() == R.id.change_update) {
                    if (v.getTag() instanceof BookShelfData)
                        changeListener.onChangeUpdate((BookShelfData) v.getTag());
                }
                if (v.getId() == R.id.main_root) {
                    if (v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data) instanceof BookShelfData) {
                        changeListener.onItemClick((BookShelfData) v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data));
                    }
                }
            }
            // Runs for every click, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
