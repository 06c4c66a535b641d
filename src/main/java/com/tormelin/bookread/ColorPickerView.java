/*
 * A plain View with only the three standard constructors, each passing its arguments straight to
 * View; it adds no drawing, measuring or state of its own.
 */
package com.tormelin.bookread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取色面板（layout_color_picker 中的 color_picker）。
 */
public class ColorPickerView extends View {

	public ColorPickerView(Context context) {
		super(context);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
