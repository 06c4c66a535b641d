// Stand-in for FlowLayoutManager's com.xiaofeng.flowlayoutmanager.FlowLayoutManager (not served by
// Maven Central): a RecyclerView layout manager that puts items side by side in rows, starting a
// new row when the next item no longer fits the width, and aligns each row left, right or centred.
// Rows stack downwards and scroll vertically. Every item is laid out (tag lists are short).
package com.xiaofeng.flowlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private Alignment alignment = Alignment.LEFT;
    private int verticalOffset;
    private int contentHeight;

    public FlowLayoutManager() {
        this(RecyclerView.VERTICAL);
    }

    /** orientation: the direction rows stack in; only RecyclerView.VERTICAL is laid out. */
    public FlowLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public FlowLayoutManager setAlignment(Alignment alignment) {
        this.alignment = alignment == null ? Alignment.LEFT : alignment;
        requestLayout();
        return this;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            // not measured yet (auto-measure with an unspecified width): one long row
            available = Integer.MAX_VALUE / 2;
        }
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (!row.isEmpty() && rowWidth + w > available) {
                layoutRow(row, left, top, available, rowWidth, rowHeight);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        layoutRow(row, left, top, available, rowWidth, rowHeight);
        top += rowHeight;
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        verticalOffset = Math.min(verticalOffset, maxOffset);
        if (verticalOffset != 0) {
            offsetChildrenVertical(-verticalOffset);
        }
    }

    private void layoutRow(List<View> row, int left, int top, int available, int rowWidth, int rowHeight) {
        int x = left;
        if (available < Integer.MAX_VALUE / 2) {
            if (alignment == Alignment.RIGHT) {
                x = left + available - rowWidth;
            } else if (alignment == Alignment.CENTER) {
                x = left + (available - rowWidth) / 2;
            }
        }
        for (View child : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // each item sits vertically centred in its row
            int y = top + (rowHeight - h - lp.topMargin - lp.bottomMargin) / 2;
            layoutDecoratedWithMargins(child, x, y, x + w + lp.leftMargin + lp.rightMargin,
                    y + h + lp.topMargin + lp.bottomMargin);
            x += w + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL && contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
