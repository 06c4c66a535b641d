// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.OnItemMenuClickListener (the
// project uses a build of the library with layout menu items, which Maven Central does not serve).
package com.yanzhenjie.recyclerview;

public interface OnItemMenuClickListener {
    /** A click on a swipe-menu item of the row at adapterPosition. */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
