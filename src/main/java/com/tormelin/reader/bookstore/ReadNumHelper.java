package com.tormelin.reader.bookstore;

import android.graphics.Color;
import android.view.View;

import com.tormelin.commonlib.common.DrawableUtil;

/**
 * The read count group of a store book card, on a dark translucent background with the given
 * corner radius; a card that shows no read counts turns it off.
 */
public class ReadNumHelper {
    private final View group;

    public ReadNumHelper(View group, int radius) {
        this.group = group;
        group.setBackground(DrawableUtil.createCornerDrawable(group.getContext(), Color.parseColor("#99000000"),
                new float[]{0, 0, radius, radius, 0, 0, radius, radius}));
    }

    public void setEnabled(boolean enabled) {
        group.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
