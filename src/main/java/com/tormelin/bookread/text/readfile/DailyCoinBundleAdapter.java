/*
 * Supplies ChargeBonus pages to a ViewPager2 and can make them loop. With loop on and more than
 * one bonus, getItemCount reports Integer.MAX_VALUE and getItem maps each position back onto the
 * list with a modulo. setDataArray runs the refresh action only when the number of bonuses
 * changes, so the host lays the panel out again just when needed. Each bind sets the card's price
 * text and colour and attaches the bonus click listener.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;

import java.util.List;

/**
 * The monthly (daily coin) bonuses of the chapter pay panel, paged in a ViewPager2. With loop on
 * and more than one bonus, the pages repeat endlessly. A bonus click goes to the bonus click
 * listener with the ChargeBonus under R.id.style_click_wrap_data. When the number of bonuses
 * changes, the refresh action lets the host lay the page out again.
 */
public class DailyCoinBundleAdapter extends AbsRecycleViewAdapter<ChargeBonus, DailyCoinBundleAdapter.BonusHolder> {

    /**
     * Runs only from setDataArray, and only when the list's size differs from the size it had
     * before.
     */
    private PageViewBase.Action refreshAction;
    /**
     * Read on every getItemCount call, so it should be set before the data is given to the pager.
     */
    private boolean loop;
    private View.OnClickListener bonusClickListener;

    public DailyCoinBundleAdapter(Context context) {
        super(context);
    }

    public void setRefreshAction(PageViewBase.Action refreshAction) {
        this.refreshAction = refreshAction;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setBonusClickListener(View.OnClickListener bonusClickListener) {
        this.bonusClickListener = bonusClickListener;
    }

    @Override
    public void setDataArray(List<ChargeBonus> list) {
        // The old size must be read before super replaces the list; a null list counts as 0.
        int oldSize = dataList == null ? 0 : dataList.size();
        super.setDataArray(list);
        // For example, 3 bonuses replaced by 3 others cause no refresh, but 3 replaced by 2 do.
        if (oldSize != dataList.size() && refreshAction != null) {
            refreshAction.run();
        }
    }

    private int realCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        int count = realCount();
        // Looping with 3 bonuses gives Integer.MAX_VALUE pages, while a single bonus gives 1 page
        // even with loop on, so one page never scrolls into copies of itself.
        return loop && count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public ChargeBonus getItem(int position) {
        int count = realCount();
        // With 3 bonuses, position 7 maps to index 1; an empty list gives null.
        return count == 0 ? null : dataList.get(position % count);
    }

    @NonNull
    @Override
    public BonusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_coin, parent, false);
        // ViewPager2 needs its pages to fill it in both directions, so the inflated card's params
        // are replaced with MATCH_PARENT.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BonusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BonusHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, so a listener set later reaches pages as they are bound.
        holder.itemView.setOnClickListener(bonusClickListener);
    }

    static class BonusHolder extends AbsRecycleViewHolder<ChargeBonus> {
        final TextView priceText;

        BonusHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.price);
        }

        @Override
        public void bindItem(ChargeBonus item, int position) {
            // The price number is shown as text; a price of 30 shows "30".
            priceText.setText(String.valueOf(item.price));
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            // Dark grey text in day mode and translucent white at night, read on every bind.
            priceText.setTextColor(dayMode ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff"));
        }
    }
}
