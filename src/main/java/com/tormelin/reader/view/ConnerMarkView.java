/*
 * Shows a small coloured text badge from a corner-mark record, and hides itself when the record is
 * null or its text is empty. Background and text colours come from the record's strings, each with
 * its own fallback when it fails to parse. The background is a rounded shape with two square
 * corners, one small radius and one large radius.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;

public class ConnerMarkView extends AppCompatTextView {

    public ConnerMarkView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shared by all three constructors. It sets 10sp text, with 8dp padding on the left and 4dp on
     * the right.
     */
    private void initView(Context context) {
        setTextSize(10f);
        setPadding(DensityUtils.dp2px(8), 0, DensityUtils.dp2px(4), 0);
    }

    public void setCornerMark(Response141.CornerMarkDto cornerMark) {

        // When the mark is empty the view only goes GONE; the text, background and colours from an
        // earlier mark stay set but unseen.
        boolean isEffect = cornerMark != null && !TextUtils.isEmpty(cornerMark.text);

        setVisibility(isEffect ? View.VISIBLE : View.GONE);

        if (isEffect) {
            int radiusSmall = DensityUtils.dp2px(5);
            int radiusLarge = DensityUtils.dp2px(13);

            int bgColor = 0;
            try {
                // A value that Color.parseColor rejects is logged and replaced by a fixed fallback
                // colour, so the badge still gets a background.
                bgColor = Color.parseColor(cornerMark.backColor);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                bgColor = Color.parseColor("#FB5A9C");
            }
            int fgColor = Color.WHITE;
            try {
                // An unparseable foreColor silently leaves the text white.
                fgColor = Color.parseColor(cornerMark.foreColor);
            } catch (Throwable throwable) {
            }

            GradientDrawable bg = DrawableUtil.createRoundDrawable(getContext(), bgColor, radiusSmall);
            // Radii are four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Here top-left and bottom-right are square, top-right is 5dp and
            // bottom-left is 13dp.
            bg.setCornerRadii(new float[]{0, 0, radiusSmall, radiusSmall, 0, 0, radiusLarge, radiusLarge});

            setBackground(bg);
            setTextColor(fgColor);
            setText(cornerMark.text);
        }
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
