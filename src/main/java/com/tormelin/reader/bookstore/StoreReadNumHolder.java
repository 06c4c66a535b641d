/*
 * Shows a book's read count in a bound layout over a rounded background, and hides the whole
 * layout when the count is empty.
 */
package com.tormelin.reader.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;

import reader.changdu.com.reader.databinding.StoreReadNumLayoutBinding;

public class StoreReadNumHolder {
    StoreReadNumLayoutBinding binding;

    private float radius;

    public StoreReadNumHolder(StoreReadNumLayoutBinding binding) {
        // The corner radius defaults to 5dp converted to pixels. The background is built once,
        // from the constructor.
        this(binding, DensityUtils.dp2px(5f));
    }

    public StoreReadNumHolder(View view) {
        this(StoreReadNumLayoutBinding.bind(view));
    }

    public StoreReadNumHolder(StoreReadNumLayoutBinding binding, float radius) {
        this.binding = binding;
        this.radius = radius;

        applyBackground();
    }

    private void applyBackground() {
        Context context = binding.getRoot().getContext();
        int bgColor = Color.parseColor("#99000000");
        GradientDrawable bgDrawable = DrawableUtil.createCornerDrawable(context, bgColor,
                new float[]{0, 0, radius, radius, 0, 0, radius, radius});
        binding.readNumBg.setBackground(bgDrawable);
    }

    public void setShow(boolean isShow) {
        binding.getRoot().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null book leaves the text and visibility as they were. Otherwise the root is hidden when
     * readNum is empty, which overrides any earlier setShow(true).
     */
    public void bindData(Response141.BookInfoViewDto book) {
        if (book != null) {
            binding.readNum.setText(book.readNum);

            boolean showView = !TextUtils.isEmpty(book.readNum);
            binding.getRoot().setVisibility(showView ? View.VISIBLE : View.GONE);
        }
    }
}
