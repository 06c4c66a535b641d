// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.SwipeMenuCreator (the project uses a
// build of the library with layout menu items, which Maven Central does not serve).
package com.yanzhenjie.recyclerview;

public interface SwipeMenuCreator {
    /** Fills the menus revealed by swiping a row of viewType right (leftMenu) or left (rightMenu). */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
