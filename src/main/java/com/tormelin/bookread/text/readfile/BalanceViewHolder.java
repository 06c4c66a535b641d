/*
 * Shows the coin and gift-coin balance in a row kept in a ViewStub and handled by the
 * ViewStubHolder base. setBalance passes data to the base's bind. bindViews finds the two text
 * views and makes the whole row clickable, and bindData writes both numbers.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.common.ViewStubHolder;

/**
 * The balance row of the half-screen top-up panel: the user's coins and gift coins. A tap on the
 * row asks the host to load the balance again.
 */
public class BalanceViewHolder extends ViewStubHolder<BalanceViewHolder.BalanceData> implements View.OnClickListener {

    public interface Listener {
        void refresh();
    }

    public static class BalanceData {
        /**
         * Counts are shown as plain decimal text with no formatting; for example, 1200 shows as
         * "1200".
         */
        public int money;
        public int giftMoney;
    }

    private Listener listener;
    private TextView moneyView;
    private TextView giftMoneyView;

    public BalanceViewHolder(ViewStub viewStub) {
        super(viewStub);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBalance(BalanceData data) {
        bind(data);
    }

    @Override
    protected void bindViews(View contentView) {
        moneyView = contentView.findViewById(R.id.balance_coin_tv);
        giftMoneyView = contentView.findViewById(R.id.balance_gift_coin_tv);
        // The handler sits on the whole inflated row, so a tap anywhere on it triggers refresh.
        contentView.setOnClickListener(this);
    }

    @Override
    protected void bindData(View contentView, BalanceData data) {
        // The null checks let binding go on even if the layout lacks either text view.
        if (moneyView != null) {
            moneyView.setText(String.valueOf(data.money));
        }
        if (giftMoneyView != null) {
            giftMoneyView.setText(String.valueOf(data.giftMoney));
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (listener != null) {
            listener.refresh();
        }
    }
}
