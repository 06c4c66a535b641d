package com.tormelin.reader.net.response;

import com.tormelin.beandata.credit.JiFenShopItem;

import java.util.List;

/**
 * Action 3504: one page of the credit shop's goods and the number of pages.
 */
public class Response_3504 {
    public List<JiFenShopItem> items;
    public int allPageCount;
}
