/*
 * Shows a magnifier: a content bitmap is drawn inside a rounded clip sized from the zoom drawable,
 * then the drawable itself is drawn over it, partly transparent. setZoomBitmapDrawable stores the
 * drawable and builds the clip; setMagnifierDown rebuilds it with other insets and picks the
 * bitmap's vertical offset.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.util.ReaderUtils;

public class ZoomView extends View {	
	private boolean magnifierDown = true;
	private Bitmap contentBitmap;
	private Paint paint = new Paint();
	private BitmapDrawable zoomDrawable;
	/**
	 * Empty until a setter builds it, and an empty clip hides the content bitmap.
	 */
	private Path clipPath;
	public ZoomView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setColor(0xFF008000);
		paint.setStyle(Paint.Style.STROKE);
		clipPath = new Path();
	}	 	
 
	public void setBitmapDrawable(Bitmap mZoombBitmap) {
	}
	
	protected void onDraw(Canvas canvas) { 
		try {
		// save/restore keeps the rounded clip to the bitmap, so the overlay is drawn unclipped.
		canvas.save();
		canvas.clipPath(clipPath);
		paint.setAlpha(255);
		if(contentBitmap!= null && !contentBitmap.isRecycled()){
	        // Offset is 5dp on both axes when down, otherwise 16dp down.
	        if(magnifierDown)
	        	canvas.drawBitmap(contentBitmap,ReaderUtils.dpToPxRounded(5), ReaderUtils.dpToPxRounded(5),paint);
	        else{
	        	canvas.drawBitmap(contentBitmap,ReaderUtils.dpToPxRounded(5), ReaderUtils.dpToPxRounded(16),paint);
	        }
		}
		canvas.restore();
		if (zoomDrawable != null) {
			// 220 of 255 leaves the overlay about 86% opaque, letting the content show through.
			zoomDrawable.setAlpha(220);
			zoomDrawable.setBounds(0, 0, zoomDrawable.getIntrinsicWidth(),
					zoomDrawable.getIntrinsicHeight());
			zoomDrawable.draw(canvas);
		}
		}catch(Exception e){
			Logger.printError(e);
		}
	}

	public void setContentBitmap(Bitmap contentBitmap){
		this.contentBitmap = contentBitmap;
	}
	
	public void setMagnifierDown(boolean mMagnifierDown) {
		this.magnifierDown = mMagnifierDown;
		// zoomDrawable must already be set. clipPath is cleared first, so each call replaces the
		// clip.
		clipPath.reset();
		// Insets 3dp left, top and right and 9dp bottom, narrower than the 5dp and 13dp used by
		// setZoomBitmapDrawable; the corner radius of 5 is in pixels.
		clipPath.addRoundRect(new RectF(ReaderUtils.dpToPxRounded(3), ReaderUtils.dpToPxRounded(3), zoomDrawable
				.getIntrinsicWidth()
				- ReaderUtils.dpToPxRounded(3),
				zoomDrawable.getIntrinsicHeight()
						- ReaderUtils.dpToPxRounded(9)), 5, 5, Path.Direction.CW);
	}

	public void setZoomBitmapDrawable(BitmapDrawable zoombDrawable) {
		this.zoomDrawable = zoombDrawable;		
		clipPath.reset();
		// The clip runs from 3dp in at top-left to 5dp in from the right and 13dp up from the
		// bottom of the drawable's intrinsic size.
		clipPath.addRoundRect(new RectF(ReaderUtils.dpToPxRounded(3), ReaderUtils.dpToPxRounded(3), zoomDrawable
				.getIntrinsicWidth()
				- ReaderUtils.dpToPxRounded(5),
				zoomDrawable.getIntrinsicHeight()
						- ReaderUtils.dpToPxRounded(13)), 5, 5, Path.Direction.CW);
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
}
