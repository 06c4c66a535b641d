/*
 * Shows sign-card charge items in a RecyclerView: onCreateViewHolder inflates a binding per row
 * and bindItemData fills it from a Response_1030_ChargeItem. The base adapter keeps the selection;
 * setSelectItem records it and redraws every row, so only the chosen card stays selected.
 */
package com.tormelin.reader.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.beandata.pay.Response_1030;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;

import reader.changdu.com.reader.databinding.ListItemSigncardBinding;

/**
 * Sign cards (card type 0) or plus sign cards (card type 1): title, the coins and gift coins the
 * card gives, price and the crossed-out original price; the selected card shows selected.
 */
public class SignCardAdapter extends AbsRecycleViewAdapter<Response_1030.Response_1030_ChargeItem, SignCardAdapter.ViewHolder> {
    private int cardType;

    public SignCardAdapter(Context context) {
        super(context);
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    public void setSelectItem(Response_1030.Response_1030_ChargeItem item) {
        super.setSelectItem(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemSigncardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class ViewHolder extends AbsRecycleViewHolder<Response_1030.Response_1030_ChargeItem> {
        final ListItemSigncardBinding binding;

        ViewHolder(ListItemSigncardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindItemData(Response_1030.Response_1030_ChargeItem data, int position) {
            // A null item leaves a recycled row showing its previous card.
            if (data == null) {
                return;
            }
            binding.title.setText(data.Title);
            binding.money.setText(String.valueOf(data.bookMoney));
            binding.gift.setText(String.valueOf(data.giftMoney));
            // The gift coins, the gift title and the plus mark show together only when giftMoney
            // is above zero; 0 hides all three.
            boolean hasGift = data.giftMoney > 0;
            binding.gift.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            binding.titleGift.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            binding.add.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            binding.price.setText(String.valueOf(data.NeedMoney));
            // The original price shows only when it is above the price, e.g. originMoney 600 with
            // NeedMoney 450; an equal or lower value hides it.
            boolean showOrigin = data.originMoney > data.NeedMoney;
            binding.originPrice.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
            binding.originPrice.setText(String.valueOf(data.originMoney));
            // setFlags replaces the paint's flags rather than adding to them, leaving exactly
            // strike-through and anti-aliasing.
            binding.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            binding.corner.setVisibility(data.ShowCorner == 1 ? View.VISIBLE : View.GONE);
            // Checked against the base adapter's selected item on every bind, so recycled rows
            // pick up the current selection.
            itemView.setSelected(isSelectedItem(data));
        }
    }
}
