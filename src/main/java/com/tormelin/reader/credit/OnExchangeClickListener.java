package com.tormelin.reader.credit;

import com.tormelin.beandata.credit.JiFenShopItem;

/**
 * A tap on a goods cell of the points shop: its position and the item.
 */
public interface OnExchangeClickListener {
    void onExchangeClick(int pos, JiFenShopItem itemData);
}
