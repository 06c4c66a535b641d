/*
 * Extends SeekBar so a gesture moves the progress only if it starts on the thumb. On attach,
 * reflection caches the thumb drawable's bounds from AbsSeekBar. Each ACTION_DOWN shifts those
 * bounds into view coordinates and stores the hit result in touchOnThumb for the rest of the
 * gesture. Gestures that start elsewhere are consumed without reaching SeekBar. Events that start
 * on the thumb but lie within half a thumb width of either edge are dropped unless the bar is
 * already pressed.
 */
package com.tormelin.bookread.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;

import com.tormelin.bookread.R;
import com.tormelin.bookread.common.BitmapRounder;

import java.lang.reflect.Field;

public class ThumbBar extends SeekBar {
	private Rect thumbBounds;
	private boolean touchOnThumb;
	/**
	 * Half the width of the thumb image, used as the margin kept clear at both edges of the view.
	 */
	private int thumbHalfWidth = BitmapRounder.loadResourceImage(R.drawable.thumb).width >> 1;

	public ThumbBar(Context context) {
		super(context);
	}

	public ThumbBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The bounds are read once here, after the SeekBar has been constructed with its thumb.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		cacheThumbBounds();
	}

	/**
	 * If reading the thumb fails, thumbBounds stays null and touches are handled as by a plain
	 * SeekBar.
	 */
	private void cacheThumbBounds() {
		try{
			Field thumb = AbsSeekBar.class.getDeclaredField("mThumb");
			thumb.setAccessible(true);
			Object obj = thumb.get(this);
			if (obj != null && obj instanceof Drawable) {
				//缓存滑块区域
				Drawable drawable = (Drawable)obj;
				thumbBounds = drawable.getBounds();
			}
		}catch(Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = (event.getAction()) & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(thumbBounds != null) {
				Rect rect = new Rect(thumbBounds);
				// Thumb bounds are relative to the track. Shifting by left padding minus thumb
				// offset and by top padding puts them in view coordinates.
				int offset = getPaddingLeft() - getThumbOffset();
				rect.left += offset;
				rect.right += offset;
				rect.top += getPaddingTop();
				rect.bottom += getPaddingTop();
				touchOnThumb = rect.contains((int)event.getX(), (int)event.getY());
			} else {
				// Without cached bounds, every press counts as on the thumb.
				touchOnThumb = true;
			}
			break;
		}
		
		if(touchOnThumb) {
			int eventX = (int)event.getX();
			int width = getWidth();
			// Pressed state is managed here only while x lies inside the range the thumb center
			// can reach.
			if(eventX >= thumbHalfWidth && eventX <= width - thumbHalfWidth) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					setPressed(true);
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					if(!isPressed()) {
						setPressed(true);
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if(isPressed()) {
						setPressed(false);
						invalidate();
					}
					break;
				}
			} else if (!isPressed()) {
				//超出滑块可滑动范围时忽略
				return true;
			}
		}
		
		// Returning true for off-thumb gestures consumes them, so the progress never jumps to a
		// tapped spot.
		return touchOnThumb ? super.onTouchEvent(event) : true;
    }
}
