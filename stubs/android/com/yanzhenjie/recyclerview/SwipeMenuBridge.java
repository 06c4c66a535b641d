// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.SwipeMenuBridge (the project uses a
// build of the library with layout menu items, which Maven Central does not serve): the clicked
// menu item's side and row, and a way to close that row's menu.
package com.yanzhenjie.recyclerview;

public class SwipeMenuBridge {
    /** The menu revealed by swiping right. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu revealed by swiping left. */
    public static final int RIGHT_DIRECTION = -1;

    private final SwipeRecyclerView.SwipeMenuLayout layout;
    private final int direction;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView.SwipeMenuLayout layout, int direction, int position) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    /** The position of the clicked menu item in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        layout.closeMenu();
    }
}
