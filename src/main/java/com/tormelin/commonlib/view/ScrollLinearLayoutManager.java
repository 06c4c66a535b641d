package com.tormelin.commonlib.view;

public class ScrollLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
}
