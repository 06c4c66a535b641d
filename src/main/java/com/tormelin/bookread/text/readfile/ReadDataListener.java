/*
 * Callback pair that ReadDataDispatcher calls on a Context implementing it.
 */
package com.tormelin.bookread.text.readfile;

public interface ReadDataListener {

    /**
     * 展示消息
     */
    public void onShow(HalfScreenModel2 metaData);

    /**
     * 隐藏消息
     */
    public void onHide(HalfScreenModel2 metaData);
}
