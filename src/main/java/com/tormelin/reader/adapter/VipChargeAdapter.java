/*
 * Draws each charge item with one of two bound layouts chosen by selectedType. Both fill title,
 * price, original price, corner badge and selected state. The selected state comes from membership
 * in BaseListAdapter's getSelectedItems. Declaring two view types and returning the current type
 * for every position keeps ListView from handing a row of one layout to the other's binding.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.adapter.BaseListAdapter;

import reader.changdu.com.reader.databinding.ListItemChangXiangVipChargeBinding;
import reader.changdu.com.reader.databinding.ListItemChangXiangVipUpBinding;

/**
 * The VIP/SVIP charge items of the charge popup. Selected type 0 shows plain charge rows
 * (list_item_chang_xiang_vip_charge), type 1 the SVIP upgrade rows (list_item_chang_xiang_vip_up);
 * the selected item's row is drawn selected.
 */
public class VipChargeAdapter extends BaseListAdapter<Response_10301.Response_10301_ChargeItem> {

    private int selectedType = 0;

    public VipChargeAdapter(Context context) {
        super(context);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // A full redraw is needed because every row changes layout; the new item view type makes
        // ListView drop the old kind of views for recycling.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 1 gives the plain rows, so 2 behaves like 0.
        return selectedType == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Response_10301.Response_10301_ChargeItem item = getItem(position);
        boolean selected = getSelectedItems().contains(item);
        // Uses the parent's context when there is a parent and the adapter's own context
        // otherwise.
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : context);
        if (selectedType == 1) {
            // bind reuses the offered view, which is safe only because the view type keeps the two
            // layouts apart.
            ListItemChangXiangVipUpBinding binding = convertView == null
                    ? ListItemChangXiangVipUpBinding.inflate(inflater, parent, false)
                    : ListItemChangXiangVipUpBinding.bind(convertView);
            binding.title.setText(item.title);
            binding.price.setText(String.valueOf(item.needMoney));
            bindOrigin(binding.originPrice, item);
            binding.corner.setVisibility(item.showCorner == 1 ? View.VISIBLE : View.GONE);
            binding.cornerText.setText(item.tip);
            binding.main.setSelected(selected);
            return binding.getRoot();
        }
        ListItemChangXiangVipChargeBinding binding = convertView == null
                ? ListItemChangXiangVipChargeBinding.inflate(inflater, parent, false)
                : ListItemChangXiangVipChargeBinding.bind(convertView);
        binding.title.setText(item.title);
        // A null or empty subtitle shows as blank.
        binding.subTitle.setText(TextUtils.isEmpty(item.subTitle) ? "" : item.subTitle);
        binding.money.setText(String.valueOf(item.needMoney));
        bindOrigin(binding.originPrice, item);
        binding.corner.setVisibility(item.showCorner == 1 ? View.VISIBLE : View.GONE);
        binding.cornerText.setText(item.tip);
        binding.main.setSelected(selected);
        return binding.getRoot();
    }

    /** The crossed-out original price shows only when it is above the price paid. */
    private static void bindOrigin(android.widget.TextView originPrice, Response_10301.Response_10301_ChargeItem item) {
        // For example originMoney 30 and needMoney 25 shows "30" struck through, while 25 and 25
        // hides it.
        boolean showOrigin = item.originMoney > item.needMoney;
        originPrice.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
        // Text and flags are set even when hidden; setFlags replaces every paint flag with
        // strike-through and anti-alias.
        originPrice.setText(String.valueOf(item.originMoney));
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
