/*
 * Holds one store list entry: the book list it belongs to, optionally a single book, its indexes
 * in the group and on the page, a refresh-button flag and a client item type. getData returns the
 * same list object as getListData.
 */
package com.tormelin.reader.bookstore;

import android.view.View;

import com.tormelin.beandata.bookstore.Response141;

public class StoreBookItemInfo implements StoreItemData {
    private Response141.BookListViewDto listData;     //数据
    private Response141.BookInfoViewDto bookInfo;     //书籍数据
    private boolean refreshBtn;
    private int indexInGroup;
    private int indexOnPage = 0;
    private int clientType;
    /**
     * False until a type is given through setClientType or the int constructor, so a zero
     * clientType can be told apart from an unset one.
     */
    private boolean hasClientType;

    /**
     * Shallow copy: the list and book objects are shared with the original, and the view field is
     * not copied. setClientType marks the type as set, so setHasClientType runs after it to carry
     * over a false flag.
     */
    public StoreBookItemInfo copy() {
        StoreBookItemInfo storeBookItemInfo = new StoreBookItemInfo();
        storeBookItemInfo.setListData(this.getListData());
        storeBookItemInfo.setBookInfo(this.getBookInfo());
        storeBookItemInfo.setRefreshBtn(this.refreshBtn);
        storeBookItemInfo.setIndexInGroup(this.indexInGroup);
        storeBookItemInfo.setClientType(this.clientType);
        storeBookItemInfo.setHasClientType(this.hasClientType);
        storeBookItemInfo.setIndexOnPage(this.indexOnPage);
        return storeBookItemInfo;
    }

    public void setClientType(int clientType) {
        this.hasClientType = true;
        this.clientType = clientType;
    }

    public StoreBookItemInfo(int itemType) {
        this.hasClientType = true;
        this.clientType = itemType;
    }

    public StoreBookItemInfo() {
    }

    public Response141.BookInfoViewDto getBookInfo() {
        return bookInfo;
    }

    public int getClientType() {
        return clientType;
    }

    public Response141.BookListViewDto getListData() {
        return listData;
    }

    @Override
    public Response141.BookListViewDto getData() {
        return listData;
    }

    public int getIndexInGroup() {
        return indexInGroup;
    }

    public int getIndexOnPage() {
        return indexOnPage;
    }

    /**
     * Computed by BookListHelper on each call rather than stored.
     */
    public int getAbsolutePosition() {
        return BookListHelper.getAbsolutePosition(this);
    }

    public boolean isRefreshBtn() {
        return refreshBtn;
    }

    public boolean hasClientTypeSet() {
        return hasClientType;
    }

    public void setBookInfo(Response141.BookInfoViewDto bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setListData(Response141.BookListViewDto listData) {
        this.listData = listData;
    }

    public void setIndexInGroup(int indexInGroup) {
        this.indexInGroup = indexInGroup;
    }

    public void setIndexOnPage(int indexOnPage) {
        this.indexOnPage = indexOnPage;
    }

    public void setHasClientType(boolean hasClientType) {
        this.hasClientType = hasClientType;
    }

    public void setRefreshBtn(boolean refreshBtn) {
        this.refreshBtn = refreshBtn;
    }

    /**
     * No constructor sets it and copy does not carry it over, so it stays null until assigned
     * through this public field.
     */
    public View view;
}
