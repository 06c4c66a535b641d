package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal gap between the items of a list, and, when asked, the same gap before the first
 * item and after the last.
 */
public class HGapItemDecorator extends RecyclerView.ItemDecoration {
    private int gap;
    private boolean startGap;
    private boolean endGap;

    public HGapItemDecorator() {
        this(0);
    }

    public HGapItemDecorator(int gap) {
        this.gap = gap;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setStartGap(boolean startGap) {
        this.startGap = startGap;
    }

    public void setEndGap(boolean endGap) {
        this.endGap = endGap;
    }

    /**
     * Spreads the items of recycler over width: the room left beside the items is shared out as
     * the gaps. True when the gap changed (the list is then laid out again).
     */
    public static boolean adjustGap(RecyclerView recycler, HGapItemDecorator decorator, int width) {
        if (recycler == null || decorator == null || recycler.getAdapter() == null) {
            return false;
        }
        int count = recycler.getAdapter().getItemCount();
        if (count == 0 || recycler.getChildCount() < count) {
            return false;
        }
        int itemsWidth = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            itemsWidth += recycler.getChildAt(i).getWidth();
        }
        int gaps = count - 1 + (decorator.startGap ? 1 : 0) + (decorator.endGap ? 1 : 0);
        if (gaps <= 0) {
            return false;
        }
        int newGap = Math.max(0, (width - itemsWidth) / gaps);
        if (newGap == decorator.gap) {
            return false;
        }
        decorator.gap = newGap;
        recycler.invalidateItemDecorations();
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position > 0 || startGap) {
            outRect.left = gap;
        }
        if (position == count - 1 && endGap) {
            outRect.right = gap;
        }
    }
}
