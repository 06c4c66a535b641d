/*
 * Lays out the coin packs of the chapter pay panel as list_item_coin cards. Items with id -1 get
 * view type Type.more, and other items get Type.coin. Both types use the same layout and the same
 * holder, and bindItem switches what it shows on that id. Each card's countdown ticks through the
 * shared countdown listener. The extra-text child carries its item as a tag for the child click
 * listener.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

/**
 * The coin packs of the chapter pay panel (list_item_coin cards). An item with id -1 is the
 * "more" entry (Type.more), which the page lets fill a whole row. Clicks on an item or on its
 * children go to the listeners with the item under R.id.style_click_wrap_data.
 */
public class PayCoinBundleAdapter extends AbsRecycleViewAdapter<ChargeItem_3707, PayCoinBundleAdapter.CoinHolder> {

    /**
     * The int values are the view types that getItemViewType returns.
     */
    public enum Type {
        coin(0),
        more(1);

        public final int type;

        Type(int type) {
            this.type = type;
        }
    }

    /**
     * Given to every card's countdown view when its holder is made, with a tick of 1000 ms.
     */
    private final CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    private View.OnClickListener childClickListener;
    /**
     * Copied to each card's clickable flag on every bind.
     */
    private boolean interactive;
    private int pageStyle;

    public PayCoinBundleAdapter(Context context, CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        super(context);
        this.countdownListener = countdownListener;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setChildClickListener(View.OnClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    @Override
    public int getItemViewType(int position) {
        ChargeItem_3707 item = getItem(position);
        // A null item counts as a normal coin pack.
        return item != null && item.id == -1 ? Type.more.type : Type.coin.type;
    }

    @NonNull
    @Override
    public CoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same card; the type only lets the page give the "more" entry
        // a whole row.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_coin, parent, false);
        return new CoinHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind, so this clickable state is the one that stays.
        holder.itemView.setClickable(interactive);
    }

    class CoinHolder extends AbsRecycleViewHolder<ChargeItem_3707> {
        final TextView nameText;
        final TextView priceText;
        final TextView extraText;
        final CustomCountDowView countDownView;

        CoinHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            priceText = itemView.findViewById(R.id.price);
            extraText = itemView.findViewById(R.id.extra_text);
            countDownView = itemView.findViewById(R.id.count_down_view);
            // The listener is attached once per holder, not on every bind.
            countDownView.setCountdownListener(1000, countdownListener);
        }

        @Override
        public void bindItem(ChargeItem_3707 item, int position) {
            boolean more = item.id == -1;
            // The "more" entry has no price, and null clears any price left in a reused card;
            // other packs show their title in the price slot.
            priceText.setText(more ? null : item.title);
            // The "more" entry shows the pay_coin_more string in place of the pack's detail.
            nameText.setText(more ? context.getString(R.string.pay_coin_more) : item.detail);
            extraText.setText(item.extStr);
            // The extra text is hidden when empty. When shown, a click on it goes to the child
            // click listener with the item under R.id.style_click_wrap_data.
            extraText.setVisibility(TextUtils.isEmpty(item.extStr) ? View.GONE : View.VISIBLE);
            extraText.setTag(R.id.style_click_wrap_data, item);
            extraText.setOnClickListener(childClickListener);
            // The "more" entry hides its countdown; for other packs, CardStyler decides how the
            // countdown is shown from the item.
            if (more) {
                countDownView.setVisibility(View.GONE);
            } else {
                CardStyler.applyCountdown(item, countDownView);
            }
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            // Dark grey in day mode and translucent white at night, applied to the name and price
            // but not the extra text.
            int textColor = dayMode ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff");
            nameText.setTextColor(textColor);
            priceText.setTextColor(textColor);
        }
    }
}
