/*
 * Shows the SVIP offers as pages of a ViewPager2 through an inner adapter that the constructor
 * attaches. bindData replaces the adapter's items and redraws, hiding the pager when there are no
 * offers; onVisible only redraws. Each bind reads the current click and countdown listeners and
 * the day/night setting, so a listener set after a bind reaches the pages only at the next
 * bindData or onVisible.
 */
package com.tormelin.shop;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

/**
 * The SVIP offers of the shop panel, one page each in a ViewPager2 (item_pay_sub_module_svip
 * cards: title, subtitle, button text, countdown). A click on a page goes to the item click
 * listener with its StoreSvipDto under R.id.style_click_wrap_data.
 */
public class ShopVipHolder {
    private final ViewPager2 viewPager;
    private final int style;
    private final VipAdapter adapter = new VipAdapter();
    private View.OnClickListener itemClickListener;
    private CountdownView.CountdownListener<CustomCountDowView> countdownListener;

    public ShopVipHolder(ViewPager2 viewPager, int style) {
        this.viewPager = viewPager;
        this.style = style;
        viewPager.setAdapter(adapter);
    }

    public void bindData(List<StoreSvipDto> list) {
        // A null list becomes an empty one, so getItemCount returns 0; a non-null list is copied,
        // so later changes to the caller's list do not alter the pages without a notify.
        adapter.items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        adapter.notifyDataSetChanged();
        // With no items the pager is GONE and takes no space; for example, bindData(null) leaves
        // it hidden until a non-empty list arrives.
        viewPager.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /** The pager came into sight again: its countdowns are brought up to date. */
    public void onVisible() {
        // Rebinding every page runs setCountdownListener and CardStyler.bindCountDown again with
        // each item, which is how the countdowns catch up.
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> listener) {
        this.countdownListener = listener;
    }

    private class VipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<StoreSvipDto> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_sub_module_svip, parent, false);
            // ViewPager2 requires its pages to fill it, so both dimensions are forced to
            // MATCH_PARENT whatever the layout file says.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
            // views are looked up on each bind rather than cached.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoreSvipDto item = items.get(position);
            View view = holder.itemView;
            // The one shared click listener can tell the pages apart only through this tag.
            view.setTag(R.id.style_click_wrap_data, item);
            view.setOnClickListener(itemClickListener);
            TextView title = view.findViewById(R.id.title);
            TextView subTitle = view.findViewById(R.id.sub_title);
            TextView action = view.findViewById(R.id.action);
            title.setText(item.title);
            subTitle.setText(item.subTitle);
            action.setText(item.btnText);
            // Only the title follows day or night mode, and the colour is read on each bind, so a
            // mode change shows after the next redraw.
            int textColor = ReadSettings.getInstance().isDayMode() ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff");
            title.setTextColor(textColor);
            CustomCountDowView countDown = view.findViewById(R.id.count_down);
            countDown.setCountdownListener(1000, countdownListener);
            CardStyler.bindCountDown(item, countDown);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
