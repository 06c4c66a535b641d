package com.tormelin.widgets;

public class ViewPage2AutoScroller {
}
