/*
 * A square swatch view: onMeasure passes the width spec for both dimensions, so the height is
 * measured under exactly the width's constraints.
 */
package com.tormelin.bookread.setting.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 背景选择项的色块：高度始终等于宽度。
 */
public class SquareView extends View {

	public SquareView(Context context) {
		super(context);
	}

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
