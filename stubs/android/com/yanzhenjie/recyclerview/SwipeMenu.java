// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.SwipeMenu (the project uses a build
// of the library with layout menu items, which Maven Central does not serve): the items of one
// side's menu.
package com.yanzhenjie.recyclerview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}
