/*
 * Shows one row per auto-buy book with its name, author and cover, falling back to the
 * default_book_1 drawable for the cover. Taps on a row's switch_menu view go through one shared
 * listener. That listener turns the tapped item back into a list position for the registered
 * MenuItemListener.
 */
package com.tormelin.reader.pay.adapter;

import android.view.View;

import com.tormelin.beandata.pay.AutoBuyItem;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AutoBuyAdapter extends BaseAdapter<AutoBuyItem> {

    private MenuItemListener itemListener;

    public AutoBuyAdapter() {
        super(null, R.layout.auto_buy_item_layout);
    }

    @Override
    protected void bindView(BaseHolder holder, AutoBuyItem item, int position) {
        holder.setText(R.id.book_name, item.BookName);
        holder.setText(R.id.author, item.AuthorName);
        holder.loadImage(R.id.cover, com.fenberen.pay.base.R.drawable.default_book_1, item.BookImg);

        View view = holder.findView(R.id.switch_menu);
        // The row's item is stored as the tag so the shared listener can find its position later.
        view.setTag(item);
        view.setOnClickListener(switchClickListener);
    }

    public interface MenuItemListener {
        void onMenuClick(int position);
    }

    public void setMenuItemListener(MenuItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getTag() instanceof AutoBuyItem) {
                if (itemListener != null) {
                    // indexOf matches by equals against the current list, so an item no longer in
                    // the list reports -1; with no listener set, the tap is only tracked.
                    itemListener.onMenuClick(AutoBuyAdapter.this.dataList.indexOf(v.getTag()));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
