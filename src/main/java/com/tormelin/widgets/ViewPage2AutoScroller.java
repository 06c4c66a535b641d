package com.tormelin.widgets;

public class ViewPage2AutoScroller {
    public void setAutoPlay(boolean p0) { }
}
