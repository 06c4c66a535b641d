// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.SwipeMenuItem (the project uses a
// build of the library whose items can be a layout, which Maven Central does not serve): one menu
// item, shown as the given layout at the given size.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {
    private final Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** The layout inflated as the item's view. */
    public SwipeMenuItem setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public int getLayout() {
        return layoutId;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }

    Context getContext() {
        return context;
    }
}
