package com.tormelin.commonlib.common;

import android.view.View;

public class TipPopup extends android.widget.PopupWindow {
    public void setContentOffset(int p0) { }
    public void setDimBehind(boolean p0) { }
    public void setFullScreen(boolean p0) { }
    public void setGravity(int p0) { }
    public int showAtAnchor(View p0, int p1, int p2) { return 0; }
    public int showBelow(View p0, int p1, int p2) { return 0; }
    public void setArrowMargin(float p0) { }
    public void setArrowMargin(int p0) { }
}
