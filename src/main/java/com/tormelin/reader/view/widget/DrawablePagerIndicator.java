package com.tormelin.reader.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator that draws a drawable at the bottom of the selected title, sliding between titles
 * while the pager scrolls.
 */
public class DrawablePagerIndicator extends View implements IPagerIndicator {
    /** The indicator spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The indicator spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The indicator is as wide as the drawable itself, centred under the title. */
    public static final int MODE_EXACTLY = 3;

    private int mode = MODE_EXACTLY;
    private Drawable drawable;
    private List<PositionData> positionDataList;
    private float left;
    private float right;

    public DrawablePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setDrawableRes(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null || right <= left) {
            return;
        }
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        drawable.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        drawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        PositionData current = positionAt(position);
        PositionData next = positionAt(position + 1);
        float curLeft = leftOf(current), curRight = rightOf(current);
        float nextLeft = leftOf(next), nextRight = rightOf(next);
        left = curLeft + (nextLeft - curLeft) * positionOffset;
        right = curRight + (nextRight - curRight) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    private PositionData positionAt(int index) {
        int i = Math.max(0, Math.min(index, positionDataList.size() - 1));
        return positionDataList.get(i);
    }

    private float leftOf(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.mLeft;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        }
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : data.contentWidth();
        return data.horizontalCenter() - width / 2f;
    }

    private float rightOf(PositionData data) {
        if (mode == MODE_MATCH_EDGE) {
            return data.mRight;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        }
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : data.contentWidth();
        return data.horizontalCenter() + width / 2f;
    }
}
