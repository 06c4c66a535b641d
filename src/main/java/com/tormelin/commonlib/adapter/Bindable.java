package com.tormelin.commonlib.adapter;

/**
 * {@link HolderArrayAdapter.Holder} 实现的标记接口
 */
public interface Bindable {

}
