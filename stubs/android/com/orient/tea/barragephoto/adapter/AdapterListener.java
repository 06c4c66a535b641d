// Stand-in for Orient-Ui's com.orient.tea.barragephoto.adapter.AdapterListener (not served by
// Maven Central): clicks on shown barrage items.
package com.orient.tea.barragephoto.adapter;

public interface AdapterListener<T> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
