/*
 * A TextView that draws its text rotated by angle degrees. The pivot sits at fractions factorX and
 * factorY of the measured width and height, after the canvas is shifted by the extended top
 * padding and the compound left padding. The values come from XML attributes, or from setters that
 * reject out-of-range fractions and trigger a redraw. Canvas save and restore keep the transform
 * from affecting other drawing.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.utils.LogUtils;

public class LeanTextView extends AppCompatTextView {
	public LeanTextView(Context context) {
		this(context , null);
	}

	/**
	 * The default pivot is half the width and 80% of the height, with a 45-degree rotation.
	 */
	private float factorX = 0.50F;
	private float factorY = 0.80F;
	private int angle = 45;

	public LeanTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// If reading the attributes throws, it is logged and the defaults above stay.
		try {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeanTextView);

			factorX = ta.getFloat(R.styleable.LeanTextView_factorX, factorX);
			factorY = ta.getFloat(R.styleable.LeanTextView_factorY, factorY);
			angle = ta.getInt(R.styleable.LeanTextView_angle, angle);

			ta.recycle();
		} catch (Throwable th) {
			LogUtils.logException(th);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		int paddingTop = 0;
		try {
			paddingTop = this.getExtendedPaddingTop();
		}catch (Exception exception){
		}

		int extendedPaddingLeft = 0;
		try {
			extendedPaddingLeft = this.getCompoundPaddingLeft();
		}catch (Exception exception){};

		canvas.translate(extendedPaddingLeft, paddingTop);
		// Positive angles turn clockwise on screen. For a 200x100 view with the defaults, the
		// pivot is (100, 80).
		canvas.rotate(angle, getMeasuredWidth() * factorX, getMeasuredHeight()
				* factorY);
		super.onDraw(canvas);
		canvas.restore();
	}

	public void setAngle(int angle){
		// The remainder keeps the sign, so 405 becomes 45 and -400 becomes -40.
		this.angle = angle % 360;
		this.postInvalidate();
	}

	public void setFactorHeight(float ratio){
		// Values outside -1 to 1 are silently ignored, and the previous fraction stays.
		if (ratio < -1 || ratio>1)
			return;
		this.factorY = ratio;
		this.postInvalidate();
	}

	public void setFactorWidth(float ratio){
		if (ratio < -1 || ratio>1)
			return;
		this.factorX = ratio;
		this.postInvalidate();
	}
}
