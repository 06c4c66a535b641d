package com.tormelin.reader.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical space between the rows of a list or grid: each item gets the space below it. With
 * includeTop the first row also gets it above.
 */
public class ShelfItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean includeTop;
    private final int space;

    public ShelfItemDecoration(boolean includeTop, float space) {
        this.includeTop = includeTop;
        this.space = Math.round(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = space;
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
