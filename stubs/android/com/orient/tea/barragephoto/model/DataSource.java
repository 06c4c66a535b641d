// Stand-in for Orient-Ui's com.orient.tea.barragephoto.model.DataSource (not served by Maven
// Central): one barrage item's data.
package com.orient.tea.barragephoto.model;

public interface DataSource {
    /** The view type of the item, handed to BarrageAdapter.onCreateViewHolder. */
    int getType();
}
