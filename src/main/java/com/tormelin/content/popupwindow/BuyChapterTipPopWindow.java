/*
 * Dialog that offers to buy one chapter. It shows a title built from the chapter's coin price, a
 * "show tip" toggle and up to four batch-purchase options, each with an optional discount label.
 * Confirm and batch clicks go to a BuyChapterListener together with the stored ChapterBuyTipData.
 * Day and night layouts are inflated separately and cached. refreshTheme swaps in the layout that
 * matches the current reading mode and rebinds the holder's view references to it. bindData should
 * run before setMultiWmlInfo, because the batch list is written into the data that bindData
 * stored.
 */
package com.tormelin.content.popupwindow;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.data.ChapterBuyTipData;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.content.response.ContentResponse;

import java.util.ArrayList;

public class BuyChapterTipPopWindow extends BaseDialog2<BuyChapterTipPopWindow.BuyChapterTipHolder> {
    private ChapterBuyTipData chapterBuyTipData;
    /**
     * Cached inflated layouts, so that later theme switches reuse a view instead of inflating it
     * again.
     */
    private View dayView;
    private View nightView;
    private BuyChapterListener itemClickListener;

    public interface BuyChapterListener {
        void onConfirm(ChapterBuyTipData chapterBuyTipData, boolean select);

        void onBatchClick(String batch, ChapterBuyTipData chapterBuyTipData);
    }

    @Override
    public void onShow() {
        // Re-selects the toggle on every show, so onConfirm reports true unless the user clears
        // it. The check skips this when the view was not found.
        if (getViewHolder().showTipView != null) {
            getViewHolder().showTipView.setSelected(true);
        }
        addWindowFlags(128);
        super.onShow();
    }


    /**
     * Stores the data for the click callbacks and fills both the title and the batch rows.
     * bindTitle reads chapter.coin, so chapter must be set.
     */
    public void bindData(ChapterBuyTipData chapterBuyTipData) {
        this.chapterBuyTipData = chapterBuyTipData;
        getViewHolder().bindTitle(chapterBuyTipData);
    }

    // Swaps the layout when it no longer matches the current day/night setting.
    public void refreshTheme() {
        // The holder's dayFlagView tells which layout is active: non-null means the day layout is
        // bound. For example, in day mode with the night layout showing (dayFlagView null), the
        // day view is set and rebound. When the layout already matches, view stays null and
        // nothing changes.
        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        View view = null;
        if (isDayMode && getViewHolder().dayFlagView == null) {
            view = dayView == null ? createContentView(context) : dayView;
            setContentView(view);
        }
        if (!isDayMode && getViewHolder().dayFlagView != null) {
            view = nightView == null ? createNightView(context) : nightView;
            setContentView(view);
        }
        if (view != null) {
            // bindView only looks up views and re-selects the toggle; it does not refill the title
            // or batch rows.
            getViewHolder().bindView(view);
        }
    }


    /**
     * Puts the new batch list on the stored data when there is stored data, then redraws the batch
     * rows from it.
     */
    public void setMultiWmlInfo(ArrayList<ContentResponse.MulityWMLInfo> multiWmlInfo) {
        if (chapterBuyTipData != null) {
            chapterBuyTipData.pandaMulityWMLInfoList = multiWmlInfo;
        }
        getViewHolder().bindBatches(chapterBuyTipData);
    }

    public BuyChapterTipPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        dayView = LayoutInflater.from(context).inflate(R.layout.buy_one_chapter_tip_layout, null);
        return dayView;
    }

    protected View createNightView(Context context) {
        nightView = LayoutInflater.from(context).inflate(R.layout.night_buy_one_chapter_tip_layout, null);
        return nightView;
    }

    @Override
    protected BuyChapterTipHolder createHolder() {
        return new BuyChapterTipHolder();
    }


    public void setItemClickListener(BuyChapterListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Holds references to the views of whichever layout is active; bindView replaces all of them
     * after a theme switch.
     */
    public class BuyChapterTipHolder implements BaseDialog2.DialogContentHolder {
        TextView titleView;
        TextView showTipView, confirmView;
        View lineView;
        TextView batch1View;
        TextView batch2View;
        LinearLayout batchLayout1;
        TextView batch3View;
        TextView batch4View;
        TextView batchTipView;
        TextView discount1View;
        TextView discount2View;
        TextView discount3View;
        TextView discount4View;
        LinearLayout batchLayout2;
        LinearLayout mainLayout;
        /**
         * Non-null only while the bound layout contains a day_flag view; refreshTheme uses it as
         * the day-layout marker.
         */
        View dayFlagView;
        TextView[] batchViews, discountViews;


        @Override
        public void bindView(View view) {
            titleView = view.findViewById(R.id.title);
            showTipView = view.findViewById(R.id.show_tip);
            confirmView = view.findViewById(R.id.confirm);

            lineView = view.findViewById(R.id.line);
            batch1View = view.findViewById(R.id.batch_1);
            batch2View = view.findViewById(R.id.batch_2);
            batchLayout1 = view.findViewById(R.id.batch_ll_1);
            batch3View = view.findViewById(R.id.batch_3);
            batch4View = view.findViewById(R.id.batch_4);
            batchTipView = view.findViewById(R.id.batch_tip);
            discount1View = view.findViewById(R.id.discount_1);
            discount2View = view.findViewById(R.id.discount_2);
            discount3View = view.findViewById(R.id.discount_3);
            discount4View = view.findViewById(R.id.discount_4);
            batchLayout2 = view.findViewById(R.id.batch_ll_2);
            mainLayout = view.findViewById(R.id.main);
            // Batch and discount views are ordered by slot 0–3, so bindBatches can fill the i-th
            // option by index.
            batchViews = new TextView[]{batch1View, batch2View, batch3View, batch4View};
            discountViews = new TextView[]{discount1View, discount2View, discount3View, discount4View};
            showTipView.setSelected(true);
            dayFlagView = view.findViewById(R.id.day_flag);
        }

        public void bindTitle(ChapterBuyTipData buyTipData) {
            String coin = buyTipData.chapter.coin;
            // The coin value is inserted into the string resource and rendered as HTML, so markup
            // in the resource is shown styled.
            String s = StringUtil.formatString(R.string.chapter_buy_tip, coin);
            titleView.setText(Html.fromHtml(s));
            bindBatches(buyTipData);
        }

        public void bindBatches(ChapterBuyTipData buyTipData) {
            ArrayList<ContentResponse.MulityWMLInfo> list = buyTipData.pandaMulityWMLInfoList;
            // A null list counts as empty, and either case hides the batch tip and both rows.
            final int size = list != null ? list.size() : 0;
            if (size == 0) {
                batchTipView.setVisibility(View.GONE);
                batchLayout1.setVisibility(View.GONE);
                batchLayout2.setVisibility(View.GONE);
                return;
            }
            batchTipView.setVisibility(View.VISIBLE);
            batchLayout1.setVisibility(View.VISIBLE);
            batchLayout2.setVisibility(View.VISIBLE);
            // Only the first size slots are written; later slots are left as they were.
            for (int i = 0; i < size; i++) {
                ContentResponse.MulityWMLInfo info = list.get(i);
                batchViews[i].setText(info.name);
                // The href is kept as the view's tag so the click handler can pass it to
                // onBatchClick.
                batchViews[i].setTag(info.href);
                // An empty discount or the text "0" hides the label; any other text, such as
                // "20%", is shown as it is.
                if (TextUtils.isEmpty(info.discount) || "0".equals(info.discount)) {
                    discountViews[i].setVisibility(View.GONE);
                } else {
                    discountViews[i].setVisibility(View.VISIBLE);
                    discountViews[i].setText(info.discount);
                }
            }
        }

        /**
         * Dispatches clicks by id. show_tip flips its own selection, confirm reports the data and
         * the toggle's current state, and any batch view reports its stored href. Clicks are
         * ignored when no listener is set.
         */
        public void onViewClicked(View v) {
            final int id = v.getId();
            if (id == R.id.show_tip) {
                v.setSelected(!v.isSelected());
            } else if (id == R.id.confirm) {
                if (itemClickListener != null) {
                    itemClickListener.onConfirm(chapterBuyTipData, showTipView.isSelected());
                }
            } else if (id == R.id.batch_1 || id == R.id.batch_2 || id == R.id.batch_3 || id == R.id.batch_4) {
                if (itemClickListener != null) {
                    itemClickListener.onBatchClick((String) v.getTag(), chapterBuyTipData);
                }
            }
        }
    }
}
