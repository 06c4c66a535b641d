/*
 * Dialog that offers to buy a whole book. It shows the book's cover, name, author and required
 * coins alongside the user's balance, and routes clicks on recharge and confirm-buy to a
 * FullBookListener. Day and night layouts are inflated on demand and cached. refreshTheme uses the
 * holder's dayFlagView to detect which layout is bound and swaps it when it no longer matches the
 * reading mode. bindData and bindUserInfo fill the holder's current views, so they should be
 * called after any theme swap that rebinds them.
 */
package com.tormelin.content.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.data.FullBookData;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.reader.glideimageload.GlideLoader;

public class BuyFullBookPopWindow extends BaseDialog2<BuyFullBookPopWindow.FullBookHolder> implements View.OnClickListener {
    /**
     * Cached layouts reused by refreshTheme instead of inflating again.
     */
    private View dayView;
    private View nightView;
    private FullBookData fullBookData;

    public interface FullBookListener {
        void onRecharge();

        void onBuy(FullBookData fullBookData);
    }

    private FullBookListener listener;

    // Swaps the layout when it no longer matches the current day/night setting.
    public void refreshTheme() {
        // If the day layout is wanted but dayFlagView is null (night layout bound), the day view
        // is set; the reverse case sets the night view. When the layout already matches, view
        // stays null and no rebind happens.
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
            // Rebinding only looks up views and attaches click listeners; book and balance text
            // are not refilled here.
            getViewHolder().bindView(view);
        }
    }

    /**
     * Keeps the data so that a confirm-buy click can pass it to onBuy.
     */
    public void bindData(FullBookData fullBookData) {
        this.fullBookData = fullBookData;
        getViewHolder().bindBook(fullBookData);
    }

    public BuyFullBookPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        dayView = LayoutInflater.from(context).inflate(R.layout.day_full_buy_layout, null);
        return dayView;
    }

    protected View createNightView(Context context) {
        nightView = LayoutInflater.from(context).inflate(R.layout.night_full_buy_layout, null);
        return nightView;
    }

    @Override
    protected FullBookHolder createHolder() {
        return new FullBookHolder();
    }

    public void setListener(FullBookListener listener) {
        this.listener = listener;
    }

    public void bindUserInfo(UserInfoData userInfoData) {
        getViewHolder().bindUserInfo(userInfoData);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Holds the active layout's views and handles both button clicks itself.
     */
    public class FullBookHolder implements BaseDialog2.DialogContentHolder, View.OnClickListener {
        /**
         * Non-null only when the bound layout contains day_flag, which refreshTheme treats as the
         * day layout.
         */
        public View dayFlagView;
        TextView titleView;
        TextView rechargeView;
        ImageView coverView;
        TextView moneyView;
        TextView needMoneyView;
        TextView buyTipView;
        TextView bookNameView;
        TextView accountMoneyView;
        TextView authorView;

        @Override
        public void bindView(View view) {
            dayFlagView = view.findViewById(R.id.day_flag);
            titleView = view.findViewById(R.id.title);
            rechargeView = view.findViewById(R.id.recharge);
            coverView = view.findViewById(R.id.cover);
            moneyView = view.findViewById(R.id.money);
            needMoneyView = view.findViewById(R.id.need_money);
            buyTipView = view.findViewById(R.id.buy_tip);
            bookNameView = view.findViewById(R.id.book_name);
            accountMoneyView = view.findViewById(R.id.account_money);
            authorView = view.findViewById(R.id.author);
            // Looks up the "to_recharge" string by name at runtime; if no such resource exists the
            // identifier is 0 and the layout's own text is kept.
            int identifier = view.getContext().getResources().getIdentifier("to_recharge", "string", view.getContext().getPackageName());
            if (identifier > 0) {
                rechargeView.setText(identifier);
            }
            // Both buttons use this holder as their listener, so every click goes through the
            // holder's onClick.
            final View confirmBuyView = view.findViewById(R.id.confirm_buy);
            confirmBuyView.setOnClickListener(this);
            rechargeView.setOnClickListener(this);
        }

        public void bindBook(FullBookData fullBookData) {
            bookNameView.setText(fullBookData.bookName);
            // Loads the cover URL into the image view, using default_book_1 as the fallback
            // drawable.
            GlideLoader.getInstance().pullForImageView(fullBookData.cover, R.drawable.default_book_1, coverView);
            authorView.setText(fullBookData.author);
            needMoneyView.setText(fullBookData.needCoin);
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Unhandled ids and a missing listener both do nothing.
            if (id == R.id.recharge) {
                if (listener != null) {
                    listener.onRecharge();
                }
            } else if (id == R.id.confirm_buy) {
                if (listener != null) {
                    listener.onBuy(fullBookData);
                }
            }
        }

        public void bindUserInfo(UserInfoData userInfoData) {
            // String.valueOf turns the balance into text before it is displayed.
            accountMoneyView.setText(String.valueOf(userInfoData.money));
        }
    }

}
