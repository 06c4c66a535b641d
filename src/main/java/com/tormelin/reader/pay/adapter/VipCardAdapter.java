/*
 * Shows VIP charge items in a RecyclerView, each row bound from a Response_10301_ChargeItem
 * through its own view binding. The base adapter keeps the selected item; setSelectItem stores it
 * and rebinds every row, and each bind marks its view selected when it is that item. The card type
 * is held for callers through getCardType.
 */
package com.tormelin.reader.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;

import reader.changdu.com.reader.databinding.ListItemVipcardBinding;

/**
 * VIP (card type 0) or SVIP (card type 1) cards in a row: title, description, price and the
 * crossed-out original price; the selected card shows selected.
 */
public class VipCardAdapter extends AbsRecycleViewAdapter<Response_10301.Response_10301_ChargeItem, VipCardAdapter.ViewHolder> {
    private int cardType;

    public VipCardAdapter(Context context) {
        super(context);
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    @Override
    public void setSelectItem(Response_10301.Response_10301_ChargeItem item) {
        super.setSelectItem(item);
        // Rebinding all rows clears the mark from the card chosen before.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemVipcardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class ViewHolder extends AbsRecycleViewHolder<Response_10301.Response_10301_ChargeItem> {
        final ListItemVipcardBinding binding;

        ViewHolder(ListItemVipcardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindItemData(Response_10301.Response_10301_ChargeItem data, int position) {
            if (data == null) {
                return;
            }
            binding.title.setText(data.title);
            // A null or empty subtitle clears the description, so a recycled row does not keep the
            // last card's text.
            binding.desc.setText(TextUtils.isEmpty(data.subTitle) ? "" : data.subTitle);
            binding.price.setText(String.valueOf(data.needMoney));
            // For example originMoney 300 with needMoney 198 shows the struck price; 198 or below
            // hides it.
            boolean showOrigin = data.originMoney > data.needMoney;
            binding.originPrice.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
            binding.originPrice.setText(String.valueOf(data.originMoney));
            binding.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The corner badge shows only for showCorner 1; any other value hides it.
            binding.corner.setVisibility(data.showCorner == 1 ? View.VISIBLE : View.GONE);
            itemView.setSelected(isSelectedItem(data));
        }
    }
}
