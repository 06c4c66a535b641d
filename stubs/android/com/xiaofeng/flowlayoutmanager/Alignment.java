// Stand-in for FlowLayoutManager's com.xiaofeng.flowlayoutmanager.Alignment (not served by Maven
// Central): where the items of one row sit.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}
