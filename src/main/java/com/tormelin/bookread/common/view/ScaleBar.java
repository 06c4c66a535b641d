/*
 * Draws a horizontal gear selector: a stretched track bitmap, a node bitmap and a title for each
 * ScaleGear, and a thumb that rests on the current gear. onMeasure derives the layout fields
 * (viewWidth, trackBottom, gearSpacing, thumbInset) that drawing, hit tests and gearIndexAt all
 * read, so setGears asks for a new layout. A drag can start only on the thumb and a tap only on
 * another gear's node. A drag reports onGearChanging whenever the nearest gear changes and snaps
 * with a Scroller on release, while a tap animates both the thumb and the labels. computeScroll
 * moves touchPoint along the thumb Scroller and commits currentIndex when that animation ends.
 */
package com.tormelin.bookread.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.tormelin.bookread.BookReadApp;
import android.view.View;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.util.ReaderUtils;

/**
 * 刻度盘开关
 */
public class ScaleBar extends View {
	
	private static final boolean DEBUG = false;

	/**
	 * Given in sp; init converts it to pixels for the paint text size and for leftInset.
	 */
	private static final int TEXT_SIZE = 12;
	/**
	 * Vertical gap between a node's top and its label baseline; measureHeight also reserves it.
	 */
	private static final int LABEL_GAP = ReaderUtils.dpToPxRounded(4);
	//滑块见底
	private static final int HIT_PADDING = ReaderUtils.dpToPxRounded(5);
	/**
	 * Duration in milliseconds shared by the thumb and label animations.
	 */
	private static final int SCROLL_DURATION = 500;

	/**
	 * During a drag, onGearChanging fires once each time the nearest gear changes, and
	 * onGearSelected fires on release. A tap fires onGearChanging and then onGearSelected
	 * together.
	 */
	public static interface ScaleGearChangeListener {
		/**
		 * 刻度开始改变
		 * 
		 * @param index
		 */
		public void onGearChanging(ScaleBar scaleBar, int index, ScaleGear value);

		/**
		 * 刻度改变结束
		 * 
		 * @param index
		 */
		public void onGearSelected(ScaleBar scaleBar, int index, ScaleGear value);
		
		/**
		 * 点下
		 * 
		 * @param index
		 */
		public void onGearTouchDown(ScaleBar scaleBar, int index, ScaleGear value);
	}

	private ScaleGearChangeListener listener;

	/**
	 * Gears in display order, with index 0 at the left end.
	 */
	private ScaleGear[] gears;
	/**
	 * Gear the thumb rests on; it changes only when a thumb animation ends or through setSelected.
	 */
	private int currentIndex;
	/**
	 * Gear whose label is highlighted; a drag or tap updates it before the thumb has arrived.
	 */
	private int selectedIndex;
	/**
	 * Gear highlighted before selectedIndex, used as the start point for label and thumb
	 * animations.
	 */
	private int previousIndex;

	/**
	 * Set in onMeasure once isReady() holds, and zero until then.
	 */
	private int gearSpacing;
	private float textSize;
	/**
	 * Half the text size, so the first and last labels have room beside the thumb.
	 */
	private int leftInset;
	private int thumbInset;
	/**
	 * Y of the thumb's bottom edge, which is HIT_PADDING above the view's bottom.
	 */
	private int trackBottom;
	private int viewWidth;
	private ColorStateList textColors;
	private int normalColor;
	private Paint paint;
	private ScaleLine line;
	private ScaleImage thumb;
	/**
	 * Thumb center while dragging or animating; after a tap it still holds the down position.
	 */
	private Point touchPoint;
	/**
	 * Masked action of the latest onTouchEvent call; drawThumb uses it to pick a thumb state.
	 */
	private int lastAction;
	private Scroller thumbScroller;
	private Scroller labelScroller;
	private long lastDownTime;
	private boolean dragging;
	private boolean tapping;

	public ScaleBar(Context context) {
		super(context);
		init(context);
	}

	public ScaleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScaleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Replaces the thumb Scroller with one that glides from touchPoint to the nearest gear's x.
	 * Example: with gears 61 px apart starting at x=28, a release at x=140 picks gear 2 at x=150,
	 * so dx=10. computeScroll then commits currentIndex.
	 */
	private void snapToGear(int x, int y) {
		//滚动初始化
		thumbScroller = new Scroller(getContext());
		int i = gearIndexAt(x);
		int startX = touchPoint.x;
		int startY = touchPoint.y;
		//计算要滚动的位移
		int dx = leftInset + thumbInset + i * gearSpacing - x;
		int dy = 0;
		int duration = SCROLL_DURATION;
		thumbScroller.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * Acts only while the label animation is running: it stops it, clears both gesture flags and
	 * lets the parent intercept again.
	 */
	private void stopLabelScroll() {
		if (isLabelScrolling()) {
			labelScroller.abortAnimation();
			dragging = false;
			tapping = false;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	/**
	 * Counterpart of stopLabelScroll for the thumb animation.
	 */
	private void stopThumbScroll() {
		if (isThumbScrolling()) {
			thumbScroller.abortAnimation();
			dragging = false;
			tapping = false;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	/**
	 * The line bitmap is stretched between the first and last gear centers.
	 */
	private void drawTrack(Canvas canvas) {
		if (canvas == null)
			return;
		if (!isReady())
			return;

		canvas.save();
		// Centers the line vertically on the thumb, which spans trackBottom - thumb.height to
		// trackBottom.
		int top = trackBottom - ((thumb.height + line.lineImage.height) >> 1);

		//曲线
		int right = viewWidth - leftInset - thumbInset;
		Rect src = new Rect(0, 0, line.lineImage.width, line.lineImage.height);
		Rect dst = new Rect(leftInset + thumbInset, top, right,
				top + line.lineImage.height);
		canvas.drawBitmap(line.lineImage.getBitmap(), src, dst, paint);
		canvas.restore();
	}

	/**
	 * The first gear uses the left node and the last uses the right node; with a single gear,
	 * index 0 gets the left node.
	 */
	private int nodeTypeOf(int gearIndex) {
		int type = ScaleLine.NODE_MIDDLE;
		if (gearIndex == 0) {
			type = ScaleLine.NODE_LEFT;
		} else if (gearIndex == gears.length - 1) {
			type = ScaleLine.NODE_RIGHT;
		}
		return type;
	}

	/**
	 * A resource id of 0 selects the default setting text colors.
	 */
	private ColorStateList textColorFor(int colorRes) {
		if (colorRes == 0) {
			colorRes = R.color.setting_typeset_color;
		}
		return getResources().getColorStateList(colorRes);
	}

	/**
	 * Center x of a gear. Example: leftInset 8, thumb width 40 (so thumbInset 20) and spacing 61
	 * put gear 0 at 28 and gear 4 at 272.
	 */
	private int gearX(int gearIndex) {
		return leftInset + thumbInset + gearIndex * gearSpacing;
	}

	/**
	 * Top of a node bitmap of that type, centered on the thumb's vertical middle; 0 while not
	 * ready.
	 */
	private int labelY(int nodeType) {
		int ret = 0;
		if (isReady()) {
			ret = trackBottom - ((thumb.height + line.nodes[nodeType].height) >> 1);
		}
		return ret;
	}

	/**
	 * Draws one gear's node and title. Every title sits LABEL_GAP above its node unless it is
	 * highlighted or is being animated.
	 */
	private void drawGearLabel(Canvas canvas, int index) {
		if (canvas == null)
			return;
		if (index < 0 || index >= gears.length) {
			return;
		}
		canvas.save();

		boolean bold = false;
		int color = textColors.getDefaultColor();
		int y = 0;
		int nodeType = nodeTypeOf(index);
		int gearX = gearX(index);
		int tempY = labelY(nodeType);
 
		//画刻度
		int left = gearX - (line.nodes[nodeType].width >> 1);
		int top = tempY;

		canvas.drawBitmap(line.nodes[nodeType].getBitmap(), left, top, paint);
		//画文字
		int gap = LABEL_GAP;
		y = tempY - gap;

		// While labels animate, the selected title follows the label Scroller. The previous title
		// is moved from the raised baseline by the opposite of that displacement, so the two
		// titles swap positions.
		if (isLabelScrolling()) {
			// How far the animated baseline has moved away from this gear's resting baseline.
			int offset = (y - labelScroller.getCurrY());

			if (index == selectedIndex) {
				bold = true;
				y = labelScroller.getCurrY();
				color = textColors.getColorForState(SELECTED_STATE_SET,
						normalColor);
			} else if (index == previousIndex) {
				// The previous gear keeps the selected color but loses bold while it animates back
				// down.
				bold = false;
				//刻度显示中间
				y = trackBottom - thumb.width - gap + offset;
				color = textColors.getColorForState(SELECTED_STATE_SET,
						normalColor);
			}
		} else {
			if (index == selectedIndex) {
				//大小变化
				bold = true;
				y = trackBottom - thumb.width - gap;
				color = textColors.getColorForState(SELECTED_STATE_SET,
						normalColor);
			}
		}

		paint.setColor(color);
		paint.setFakeBoldText(bold);
		//计算宽度的一半
		int halfTitleWidth = (int) paint.measureText(gears[index].title) >> 1;
		// Centers the title on the gear; the end titles are then clamped inside the view.
		int titleX = gearX - halfTitleWidth;
		//首尾文字边界
		if (index == 0) {
			// The first title never starts left of x=0.
			titleX = (titleX >= 0 ? titleX : 0);
		} else if (index == gears.length - 1) {
			// If the last title would pass viewWidth, its right edge is aligned to viewWidth.
			if (gearX + halfTitleWidth > viewWidth) {
				titleX = viewWidth - (halfTitleWidth << 1);
			}
		}

		canvas.drawText(gears[index].title, titleX, y, paint);
		canvas.restore();
	}

	/**
	 * Picks the thumb bitmap state, positions the thumb at rest or under the finger, and keeps it
	 * inside leftInset on both sides.
	 */
	private void drawThumb(Canvas canvas) {
		if (canvas == null)
			return;
		if (!isReady())
			return;

		canvas.save();

		Bitmap thumbBmp = null;

		// While dragging or animating, a StateListDrawable thumb is rendered in a focused state
		// after DOWN, a pressed state after MOVE, and the empty state otherwise.
		if (isThumbScrolling() || dragging) {
			Drawable drawable = thumb.drawable;
			if (drawable instanceof StateListDrawable) {
				if (lastAction == MotionEvent.ACTION_DOWN)
					thumbBmp = BitmapRounder.stateBitmap(
							(StateListDrawable) drawable, FOCUSED_STATE_SET,
							SELECTED_STATE_SET);
				else if (lastAction == MotionEvent.ACTION_MOVE)
					thumbBmp = BitmapRounder.stateBitmap(
							(StateListDrawable) drawable,
							new int[] { android.R.attr.state_pressed },
							SELECTED_STATE_SET);
				else {
					thumbBmp = BitmapRounder.stateBitmap(
							(StateListDrawable) drawable, EMPTY_STATE_SET,
							EMPTY_STATE_SET);
				}
			} else
				thumbBmp = thumb.getBitmap();
		} else {
			thumbBmp = thumb.getBitmap();
		}

		int thumbY = trackBottom - thumb.height;
		// At rest the left edge is gearX(currentIndex) - thumbInset; in the earlier example, gear
		// 2 gives 130, centering a 40 px thumb on 150. Clamping keeps it between leftInset and
		// viewWidth - leftInset - thumb.width.
		int thumbX = (dragging && lastAction == MotionEvent.ACTION_MOVE)
				|| isThumbScrolling() ? touchPoint.x - thumbInset : leftInset
				+ currentIndex * gearSpacing;
		//边界
		if (thumbX < leftInset)
			thumbX = leftInset;
		else if (thumbX > viewWidth - leftInset - thumb.width)
			thumbX = viewWidth - leftInset - thumb.width;

		canvas.drawBitmap(thumbBmp, thumbX, thumbY, paint);
		canvas.restore();
		//自定义
		drawThumbOverlay(canvas, thumbX, thumbY);
	}

	private void drawThumbOverlay(Canvas canvas, int thumbX, int thumbY) {
		//自定义过渡
	}

	private void drawLabels(Canvas canvas) {
		if (canvas == null)
			return;
		if (!isReady())
			return;

		for (int i = 0; i < gears.length; ++i) {
			drawGearLabel(canvas, i);
		}
	}

	private void drawOverlayLayer(Canvas canvas) {
		//自定义过渡
	}

	/**
	 * The order sets the layering: track first, then nodes and titles, then the thumb on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawTrack(canvas);
		drawLabels(canvas);
		drawThumb(canvas);
		drawOverlayLayer(canvas);
	}

	/**
	 * Drawing and gearIndexAt need non-empty gears and every image to have a drawable with
	 * positive size.
	 */
	private boolean isReady() {
		return gears != null && gears.length > 0 && thumb != null
				&& thumb.isDisplayable() && line != null
				&& line.allImagesLoaded();
	}

	/**
	 * Two thumb widths per gear, minus half a thumb at each end. Example: thumb 40 and 5 gears
	 * give 80*5-40=360, which is capped to a spec size of 300. With fewer than 2 gears, room for 2
	 * is used.
	 */
	private int measureWidth(int widthMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		//最小宽度
		int minimum = getPaddingLeft() + getPaddingRight();
		int ret = minimum;
		if (gears != null && thumb != null && thumb.isDisplayable()) {
			//首尾缺滑块1/2
			ret = (thumb.width << 1) * Math.max(gears.length, 2) - thumb.width;
		}
		ret = (ret > size ? size : ret);
		return ret;
	}

	/**
	 * Padding plus the thumb, the label gap, one text height and HIT_PADDING below the thumb; the
	 * spec does not limit this value.
	 */
	private int measureHeight(int heightMeasureSpec) {
		int minimum = getPaddingTop() + getPaddingBottom();
		int ret = minimum;
		if (gears != null && thumb != null && thumb.isDisplayable()) {
			ret = (int) (minimum + thumb.height + (LABEL_GAP + textSize + HIT_PADDING));
		}
		return ret;
	}

	private void setTouchPoint(int x, int y) {
		touchPoint.x = x;
		touchPoint.y = y;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(viewWidth, height);
		trackBottom = height
				- HIT_PADDING;   //滑块见底

		// Spreads the gears over the width minus one thumb and both insets. Example: (300-40-16)/4
		// = 61 for 5 gears; with one gear the divisor is kept at 1.
		if (isReady()) {
			//gapwidth控制大小，需要减去首尾空白1/2
			gearSpacing = (viewWidth - thumb.width - (leftInset << 1))
					/ Math.max(gears.length - 1, 1);
			thumbInset = thumb.width >> 1;
		}
	}

	/**
	 * computeScrollOffset also advances the Scroller to the current time, so every check moves the
	 * animation forward.
	 */
	private boolean isThumbScrolling() {
		return thumbScroller != null && thumbScroller.computeScrollOffset()
				&& !thumbScroller.isFinished();
	}

	private boolean isLabelScrolling() {
		return labelScroller != null && labelScroller.computeScrollOffset()
				&& !labelScroller.isFinished();
	}

	/**
	 * Each frame copies the thumb Scroller's position into touchPoint. When it reaches its final
	 * position or has finished, currentIndex is taken from that x. The label Scroller only needs a
	 * redraw each frame.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();

		if (thumbScroller != null && thumbScroller.computeScrollOffset()) {
			setTouchPoint(thumbScroller.getCurrX(), thumbScroller.getCurrY());

			if (touchPoint.x == thumbScroller.getFinalX()
					&& touchPoint.y == thumbScroller.getFinalY()) {
				currentIndex = gearIndexAt(touchPoint.x);
				thumbScroller.abortAnimation();
			} else if (thumbScroller.isFinished()) {
				currentIndex = gearIndexAt(touchPoint.x);
			}
			invalidate();
		}
		//刻度滑动
		if (labelScroller != null && labelScroller.computeScrollOffset()) {
			if (labelScroller.getCurrY() == labelScroller.getFinalY()
					&& labelScroller.getCurrX() == labelScroller.getFinalX()) {
				labelScroller.abortAnimation();
			}
			invalidate();
		}
	}

	/**
	 * A new press cuts off a running label animation. A press during a thumb animation is refused.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_DOWN) {
			long downTime = System.currentTimeMillis();
			//滑块滚动时不接受新的按下
			if (isThumbScrolling()) {
				// Returning false for DOWN refuses the whole gesture, so this view gets none of
				// its later events.
				return false;
			} else {
				lastDownTime = downTime;
			}

			stopThumbScroll();
			stopLabelScroll();
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Tracks two gesture kinds, dragging the thumb or tapping a node, through the dragging and
	 * tapping flags.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		boolean handled = false;
		lastAction = action;

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			setTouchPoint((int) event.getX(), (int) event.getY());

			// On the current gear the hit area is the resting thumb; on any other gear it is that
			// gear's node. Both are grown by HIT_PADDING on every side.
			int down = gearIndexAt(touchPoint.x);
			Rect downBounds = down == currentIndex ? thumbBounds(HIT_PADDING)
					: gearBounds(down, HIT_PADDING);
			if (downBounds.contains(touchPoint.x, touchPoint.y)) {
				if (down == currentIndex) {
					//滑块
					dragging = true;
					ViewParent parent = getParent();
					if (parent != null) {
						// Keeps the parent from intercepting the rest of the drag; every UP and
						// CANCEL path releases this again.
						parent.requestDisallowInterceptTouchEvent(true);
					}
				} else
					//刻度
					tapping = true;


				if (listener != null) {
					// Reports the gear the thumb rests on, not the gear that was touched.
					listener.onGearTouchDown(this, currentIndex,
							getGear(currentIndex));
				}
				invalidate();
				handled = true;
			}
			break;

		case MotionEvent.ACTION_UP:
			int upX = (int) event.getX();
			int upY = (int) event.getY();
			int gear = gearIndexAt(upX);
			// currentIndex still holds the old gear here, because it changes only when the snap
			// animation ends. This lets the comparison below detect a real change.
			if (dragging) {
				dragging = false;

				
				snapToGear(upX, upY);

				if (currentIndex != gear && listener != null) {
					listener.onGearSelected(this, gear, getGear(gear));
				}

				invalidate();
				handled = true;
			} else if (tapping) {
				Rect bounds = gearBounds(gear, HIT_PADDING);
				// touchPoint holds the down position, so a tap counts only if it lies
				// inside this gear's node.
				if (bounds.contains(touchPoint.x, touchPoint.y)) {
					// Tapping the current gear animates nothing, but the event still counts as
					// handled.
					if (gear != currentIndex) {
						tapping = true;
						previousIndex = selectedIndex;
						selectedIndex = gear;
						scrollLabelToSelected();
						//改变值
						scrollThumbFromPrevious();

						if (currentIndex != gear && listener != null) {
							listener.onGearChanging(this, gear, getGear(gear));
							listener.onGearSelected(this, gear, getGear(gear));
						}
					}
					invalidate();
					handled = true;
				}
			}

			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			int cancelX = (int) event.getX();
			int cancelY = (int) event.getY();
			int cancelGear = gearIndexAt(cancelX);

			// CANCEL snaps a drag the same way UP does, but reports nothing for an aborted tap.
			if (dragging) {
				dragging = false;
				snapToGear(cancelX, cancelY);

				if (currentIndex != cancelGear && listener != null)
					listener.onGearSelected(this, cancelGear, getGear(cancelGear));
			} else if (tapping) {
				tapping = false;
				invalidate();
				handled = true;
			}

			parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getX();

			if (dragging) {
				setTouchPoint(moveX, (int) event.getY());
				int moveGear = gearIndexAt(touchPoint.x);
				// Fires only when the nearest gear changes, not on every move.
				if (moveGear != selectedIndex) {
					previousIndex = selectedIndex;
					selectedIndex = moveGear;
					scrollLabelToSelected();
					//改变值进度条
					if (listener != null) {

						//刻度值变化
						listener.onGearChanging(this, moveGear, getGear(moveGear));
					}
				}
				invalidate();
				handled = true;
			} else if (tapping) {
				// A tap is dropped once the horizontal distance from the down point exceeds the
				// system touch slop; vertical movement is ignored.
				int slop = ViewConfiguration.get(getContext())
						.getScaledTouchSlop();
				if (Math.abs(touchPoint.x - moveX) > slop) {
					tapping = false;
				}
				handled = true;
			}
			break;
		}
		// Unhandled events fall back to View's default handling.
		return handled || super.onTouchEvent(event);
	}

	/**
	 * Starts a vertical-only animation from the selected gear's resting label baseline. Shift
	 * binds looser than subtraction, so dy is half of (node height - thumb width).
	 */
	private void scrollLabelToSelected() {
		//从当前位置滚动至选项位置
		if (labelScroller != null) {
			int y = labelY(nodeTypeOf(selectedIndex)) - LABEL_GAP;
			int dy = line.nodes[nodeTypeOf(selectedIndex)].height - thumb.width >> 1;
			labelScroller.startScroll(touchPoint.x, y, 0, dy, SCROLL_DURATION);
		}
	}

	/**
	 * Slides touchPoint from the previous gear's center to the selected one. Example: from gear 1
	 * to gear 3 with spacing 61 and gear 0 at 28, it moves from 89 by 122 to 211. Only the x value
	 * is used for drawing.
	 */
	private void scrollThumbFromPrevious() {
		if (thumbScroller != null) {
			int dx = (selectedIndex - previousIndex) * gearSpacing;
			int x = gearX(previousIndex);
			int y = labelY(nodeTypeOf(previousIndex));

			//启动滚动
			thumbScroller.startScroll(x, y, dx, 0, SCROLL_DURATION);
		}
	}

	/**
	 *
	 * @param offset 偏移
	 */
	private Rect gearBounds(int gearIndex, int offset) {
		// Node rectangle at its drawn position, grown by offset on all sides; this method does not
		// check isReady.
		int type = nodeTypeOf(gearIndex);
		int x = gearX(gearIndex);
		//长宽
		int left = x - (line.nodes[type].width >> 1);
		int top = labelY(type);
		int right = left + line.nodes[type].width;
		int bottom = top + line.nodes[type].height;
		Rect bounds = new Rect(left - offset, top - offset, right + offset,
				bottom + offset);
		return bounds;
	}

	private Rect thumbBounds(int offset) {
		// Left edge of the resting thumb at currentIndex; this ignores any drag in progress.
		int x = leftInset + currentIndex * gearSpacing;
		int left = x;
		int top = trackBottom - thumb.height;
		int right = left + thumb.width;
		int bottom = top + thumb.height;
		Rect bounds = new Rect(left - offset, top - offset, right + offset,
				bottom + offset);
		return bounds;
	}

	/**
	 * Maps x to the nearest gear by putting boundaries halfway between gear centers. With the
	 * earlier numbers the first boundary is 58: x=40 gives 0, x=150 gives (150-58)/61+1 = 2, and
	 * x=250 (> 300-58) gives 4. Returns 0 while not ready.
	 */
	private int gearIndexAt(int x) {
		int index = 0;
		if (isReady()) {
			int offset = leftInset + thumbInset + (gearSpacing >> 1);

			if (x < 0)
				x = 0;
			else if (x > viewWidth)
				x = viewWidth;

			if (x > viewWidth - offset)
				index = gears.length - 1;
			else if (x > offset)
				index = (x - offset) / gearSpacing + 1;
		}
		return index;
	}

	public void setGears(ScaleGear... gears) {
		// A null or empty array is ignored and the old gears stay. The indices are not reset.
		if (gears != null && gears.length > 0) {
			this.gears = gears;
			requestLayout();
		}
	}
	
	public ScaleGear getGear(int index) {
		if(gears != null && index >= 0 && index < gears.length)
			return gears[index];
		return null;
	}

	/**
	 * 下标从0开始
	 * 
	 * @param currentIndex
	 */
	public void setSelected(int currentIndex) {
		// Moves the old selection into previousIndex. This only updates indices: it checks no
		// range and requests no redraw.
		previousIndex = selectedIndex;
		this.currentIndex = currentIndex;
		selectedIndex = currentIndex;
	}

	public void setOnScaleGearChangeListener(ScaleGearChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads the thumb and line images once from fixed drawables. Both Scrollers are created here,
	 * so the scroll helpers that skip a null Scroller always run.
	 */
	private void init(Context context) {
		thumb = new ScaleImage(R.drawable.scale_thumb_selector);
		line = new ScaleLine(R.drawable.scale_line, R.drawable.scale_node_left,
		 R.drawable.scale_node_middle, R.drawable.scale_node_right);

		textSize = ReaderUtils.spToPxSafe(TEXT_SIZE);
		leftInset = ((int) textSize) >> 1;
		textColors = textColorFor(0);
		normalColor = getResources().getColor(R.color.common_black);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		thumbScroller = new Scroller(context);
		labelScroller = new Scroller(context);
		//滑块坐标
		touchPoint = new Point();
	}

	public static class ScaleGear<V> {
		public String title;
		public V value;

		/**
		 * 
		 * @param resId  文字
		 * @param value  对象值
		 */
		public ScaleGear(int resId, V value) {
			// The string resource is resolved at construction time through the application
			// instance.
			this.title = BookReadApp.getInstance().getString(resId);
			this.value = value;
		}

		public ScaleGear(String label, V value) {
			this.title = label;
			this.value = value;
		}

		/**
		 * 有文字及值不为null
		 */
		public boolean isValid() {
			return (!TextUtils.isEmpty(title) && value != null);
		}
	}

	/**
	 * A drawable with its intrinsic size. A resId of 0, or a drawable without an intrinsic size
	 * (-1), leaves it not displayable.
	 */
	public static class ScaleImage {
		public Drawable drawable;
		public int resId;
		public int width;
		public int height;

		public ScaleImage(int resId) {
			this.resId = resId;
			if (resId != 0) {
				this.drawable = BookReadApp.getInstance().getResources()
						.getDrawable(resId);
				this.width = drawable.getIntrinsicWidth();
				this.height = drawable.getIntrinsicHeight();
			}
		}

		public Bitmap getBitmap() {

			Bitmap bitmap = null;

			if (drawable != null) {
				if (drawable instanceof StateListDrawable) {
					StateListDrawable d = (StateListDrawable) drawable;
					// A state list is reset to its empty state before its current drawable is
					// converted to a bitmap.
					d.setState(EMPTY_STATE_SET);
					bitmap = BitmapRounder.drawableToBitmap(d.getCurrent());
				} else {
					bitmap = BitmapRounder.drawableToBitmap(drawable);
				}
			}
			return bitmap;
		}

		/**
		 * 是否可显示
		 */
		public boolean isDisplayable() {
			return resId != 0 && drawable != null && width > 0 && height > 0;
		}
	}

	public static class ScaleLine {
		public static final int NODE_LEFT = 0;
		public static final int NODE_MIDDLE = 1;
		public static final int NODE_RIGHT = 2;

		public ScaleImage lineImage;
		/**
		 * Indexed by the NODE_ constants, which nodeTypeOf returns.
		 */
		public ScaleImage[] nodes = new ScaleImage[3];

		public ScaleLine(int lineResId, int nodeLeftResId,
				int nodeMiddleResId, int nodeRightResId) {
			lineImage = new ScaleImage(lineResId);
			nodes[NODE_LEFT] = new ScaleImage(nodeLeftResId);
			nodes[NODE_MIDDLE] = new ScaleImage(nodeMiddleResId);
			nodes[NODE_RIGHT] = new ScaleImage(nodeRightResId);
		}

		/**
		 * 所有图片已加载
		 */
		public boolean allImagesLoaded() {
			return lineImage != null && lineImage.isDisplayable()
					&& nodes[NODE_LEFT] != null && nodes[NODE_LEFT].isDisplayable()
					&& nodes[NODE_MIDDLE] != null && nodes[NODE_MIDDLE].isDisplayable()
					&& nodes[NODE_RIGHT] != null && nodes[NODE_RIGHT].isDisplayable();
		}
	}
}
