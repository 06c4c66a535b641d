/*
 * Draws a preview of reading text with the user's current reading settings: loadSettings copies
 * text size, spacing, bold, italic and underline from the ReadSettings singleton and loads two
 * sample lines, and applySettings picks the background bitmap, background color and text color.
 * onDraw hands off to drawContent, which either fills or paints a background and calls
 * drawPlainText (default mode) or lays the two paragraphs out with a typesetter that wraps them
 * into lines (scroll mode). The paint, the running pen position and the padding rectangle are
 * shared across draws. settings, line1 and line2 must be set before a draw; the one-argument
 * constructor leaves them null, so loadSettings has to be called first or drawContent throws and
 * onDraw only logs it.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.ReadBackground;
import com.tormelin.commonlib.utils.LogUtils;

/**
 * 阅读预览界面
 * 
 */
public class TextDemoPanel extends View {
	/**
	 * Assigned only in loadSettings; drawContent and applySettings dereference it without a null
	 * check.
	 */
	private ReadSettings settings;
	private int textSize = 20;
	private int vSpacing = 10;
	private int hSpacing = 0;
	/**
	 * Left x where each line of drawPlainText begins; currentX is put back here after every line.
	 */
	private int startX = 20;
	private boolean fakeBold = false;
	private boolean underline = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Running pen position shared by both draw paths; drawPlainText resets Y on entry, and
	 * drawContent's scroll path sets Y itself.
	 */
	private float currentX = 0;
	private float currentY = 0;
	private char[] line1 = null;
	private char[] line2 = null;
	/**
	 * Only the red, green and blue parts are used by the solid fill, which forces alpha to 255.
	 */
	private int backgroundColor = 0;
	private int color;
	private Context context;
	private Bitmap bitmap = null;
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SCROLL = 1;
	private int drawMode = MODE_DEFAULT;
	private boolean drawPadding = false;
	private boolean drawBackground = true;

	public TextDemoPanel(Context context) {
		super(context);
		this.context = context;
	}

	public TextDemoPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadSettings();
	}

	/**
	 * 设定高度
	 */
	private int measureHeight(int measureSpec) {
		// Under UNSPECIFIED the height falls back to 80dp, e.g. 160 px at density 2.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// 默认80dp
		int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
		if (specMode == MeasureSpec.AT_MOST)
			result = specSize;
		else if (specMode == MeasureSpec.EXACTLY)
			result = specSize;
		return result;
	}

	/**
	 * 设定宽度
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Under UNSPECIFIED the width falls back to a fixed 500 px.
		int result = 500;
		if (specMode == MeasureSpec.AT_MOST)
			result = specSize;
		else if (specMode == MeasureSpec.EXACTLY)
			result = specSize;
		return result;
	}
	/**
	 * Stays all zero until drawPadding is on in scroll mode; then it is refreshed from
	 * PageTurnHelper on each draw and kept for the next one.
	 */
	private Rect paddingRect = new Rect(0,0,0,0);
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
	private void drawContent(Canvas canvas) {
		// Adding 0.5 before the int cast rounds the dimension to the nearest pixel, e.g. 24.6
		// becomes 25.
		final int statueBarHeight = (int)(BookReadApp.getInstance().getResources().getDimension(R.dimen.read_ui_real_chapter_name_height) + 0.5f);
		final int detailHeight = (int)(BookReadApp.getInstance().getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
		// When layout mode is 0 there is no detail strip at the bottom, no status-bar offset at
		// the top and no cut-off at limitY.
		boolean isV = 0 == settings.getReadLayoutMode();
		paint.setTypeface(ColorSchemeHelper.getTypeface(settings.getFontName()));
        final int measuredWidth = getMeasuredWidth();
        final int contentBottom = isV?getMeasuredHeight():getMeasuredHeight()-detailHeight;
        // Example: height 800, detail 40, marginBottom 20, vSpacing 10 with isV false gives
        // contentBottom 760, tempCurrentY 740 and limitY 730.
        float tempCurrentY = contentBottom - LayoutMetrics.marginBottom;//页面能绘画内容的底部Y轴
      	float limitY = tempCurrentY - (isV?0:vSpacing);
		if (drawMode == MODE_DEFAULT) {
			// MODE_DEFAULT
			if (drawBackground && (settings.getBackgroundMode() == 2 || bitmap == null || bitmap.isRecycled())) {
				canvas.drawARGB(255, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
				drawPlainText(canvas);
			
			} else {
			    if (drawBackground) {
    				// One retry after logging; a second failure escapes to the catch in onDraw.
    				try {
    					ReadBackground.getInstance().drawBackground(canvas);
    				} catch (Throwable e) {
    					Logger.logError(e);
    					ReadBackground.getInstance().drawBackground(canvas);
    				}
    	        }
				drawPlainText(canvas);
			}
		}else{
		    if(drawBackground&&(bitmap == null||bitmap.isRecycled())){
            	bgPaint.setColor(settings.getBackgroundColor());
                // Fills only a strip from the left margin to the right margin, from
                // paddingRect.bottom plus marginBottom above contentBottom down to contentBottom,
                // using paddingRect as it stood before this draw refreshes it below.
                canvas.drawRect(new Rect(paddingRect.left + LayoutMetrics.marginLeft,contentBottom - paddingRect.bottom - LayoutMetrics.marginBottom,measuredWidth - paddingRect.right - LayoutMetrics.marginRight,contentBottom), bgPaint);
            }else{
                if (drawBackground) {
                    try {
                        ReadBackground.getInstance().drawBackground(canvas);
                    } catch (Throwable e) {
                        Logger.logError(e);
                        ReadBackground.getInstance().drawBackground(canvas);
                    }
                }
            }
            if (drawPadding) {
                paddingRect = PageTurnHelper.getPaddingRect();
                PageTurnHelper.drawPadding(canvas,getMeasuredWidth(),getMeasuredHeight());
            }
			// drawText takes a baseline, so textSize is added to place the first line's glyph tops
			// at the top margin (plus the status bar when not isV).
			currentY = LayoutMetrics.marginTop + (isV?0:statueBarHeight) + textSize;
			int indent = line1.length;
			// One entry per character, all set to -1, handed to computePositions.
			int[] indentedLines = new int[indent];
			for (int i = 0; i < indent; i++) {
				indentedLines[i] = -1;
			}
			int width = measuredWidth-(paddingRect.left + paddingRect.right);
			BaseTypesetter provider = PageTypeSetFactory.create(paint, width, hSpacing);
			provider.setPreviewMode(true);
			float[] x_pos = provider.computePositions(new StringBuffer(new String(line1)), indentedLines,0);
			
			for (int i = 0; i < line1.length; i++) {
				// A line wrap is detected when a character's x does not move right of the previous
				// one, unless the previous slot holds EMPTY_MARK; e.g. positions 300, 320, 20
				// break before the third character.
				if(i != 0 && x_pos[i] <= x_pos[i - 1] && x_pos[i - 1] != BaseTypesetter.EMPTY_MARK){
					if (underline) {
						// Underlines the finished line from the left margin to its last character,
						// taking textSize as that character's width.
						canvas.drawLine(LayoutMetrics.marginLeft, currentY + 3, x_pos[i - 1] + textSize, currentY + 3, paint);
					}
					currentY += textSize + vSpacing;
					// Only the non-isV layout stops at limitY; isV keeps drawing past the bottom.
					if(!isV&&currentY > limitY){
						break;
					}
				}
				if (underline && i == line1.length - 1) {
					// underline the last line
					canvas.drawLine(LayoutMetrics.marginLeft, currentY + 3, x_pos[i] + textSize, currentY + 3, paint);
				}
				if (i < x_pos.length) {
					canvas.drawText("" + line1[i], x_pos[i] + paddingRect.left, currentY, paint);
				}
			}
	
			int relSpacing;
	
			// Mode 0 adds two extra line heights and mode 1 one; other modes add none. Example
			// with textSize 40, vSpacing 10, mode 0 and paragraph spacing 5: 100 + 50 + 5 = 155
			// added.
			if ((relSpacing = settings.getParagraphSpacingMode()) == 0) {
				currentY += 2 * (textSize + vSpacing);
			} else if (relSpacing == 1) {
				currentY += textSize + vSpacing;
			}
	
			currentY += textSize + vSpacing;
	
			currentY += settings.getParagraphSpacing();
	
			// demoTxt2
			indent = line2.length;
			indentedLines = new int[indent];
			for (int i = 0; i < indent; i++) {
				indentedLines[i] = -1;
			}
			x_pos = provider.computePositions(new StringBuffer(new String(line2)), indentedLines,0);
			// Skips the second paragraph entirely when the first already reached the limit.
			if (currentY > limitY&&!isV) {
				return;
			}
	
			for (int i = 0; i < line2.length; i++) {
                if(i != 0 && x_pos[i] <= x_pos[i - 1] && x_pos[i - 1] != BaseTypesetter.EMPTY_MARK){
					if (underline) {
						canvas.drawLine(LayoutMetrics.marginLeft, currentY + 3, x_pos[i - 1] + textSize, currentY + 3, paint);
					}
					currentY += textSize + vSpacing;
					if(!isV&&currentY > limitY){
						break;
					}                 
                }
	
				// underline the last line
				if (underline && i == line2.length - 1) {
					canvas.drawLine(LayoutMetrics.marginLeft, currentY + 3, x_pos[i] + textSize, currentY + 3, paint);
				}
	
				canvas.drawText("" + line2[i], x_pos[i] + paddingRect.left, currentY, paint);
			}
		}
	}

	public void recycleBitmap() {
		if ((bitmap != null)) {
			bitmap = null;
		}
	}

	public void drawPlainText(Canvas canvas) {
		// First baseline is textSize plus half the line spacing, e.g. 40 + 5 = 45.
		currentY = textSize + vSpacing / 2.0f;
		// Stops one short of the end so line1[i + 1] stays in range; the last character is drawn
		// after the loop, and an empty line makes that index -1 and throws.
		for (int i = 0; i < line1.length - 1; i++) {
			canvas.drawText("" + line1[i], currentX, currentY, paint);
            // 英文、数字特殊处理
            if ((line1[i] >= 'a' && line1[i] <= 'z') || (line1[i] >= 'A' && line1[i] <= 'Z')
                    || (line1[i] >= '0' && line1[i] <= '9')) {
                // Between consecutive ASCII letters or digits the character spacing is left out so
                // words and numbers stay packed; e.g. in "ab" the pen moves only by the width of
                // 'a'.
                if ((line1[i + 1] >= 'a' && line1[i + 1] <= 'z') || (line1[i + 1] >= 'A' && line1[i + 1] <= 'Z')
                        || (line1[i + 1] >= '0' && line1[i + 1] <= '9')) {
                    // now in count
                    currentX += paint.measureText("" + line1[i]);
                    continue;
                }
            }
            
			currentX += paint.measureText("" + line1[i]) + hSpacing;
		}
        //绘制下划线
		canvas.drawText("" + line1[line1.length - 1], currentX, currentY, paint);
		if (underline) {
			// The underline sits textSize/6 below the baseline and runs from startX to the end of
			// the last character.
			canvas.drawLine(startX, currentY + textSize / 6.0f, currentX + paint.measureText("" + line1[line1.length - 1]),
					currentY + textSize / 6.0f, paint);
		}
		currentX = startX;
		currentY += textSize + vSpacing;
		for (int i = 0; i < line2.length - 1; i++) {
			canvas.drawText("" + line2[i], currentX, currentY, paint);
			if ((line2[i] >= 'a' && line2[i] <= 'z') || (line2[i] >= 'A' && line2[i] <= 'Z')
					|| (line2[i] >= '0' && line2[i] <= '9')) {
				if ((line2[i + 1] >= 'a' && line2[i + 1] <= 'z') || (line2[i + 1] >= 'A' && line2[i + 1] <= 'Z')
						|| (line2[i + 1] >= '0' && line2[i + 1] <= '9')) {
					// now in count
					currentX += paint.measureText("" + line2[i]);
					continue;
				}
			}
			currentX += paint.measureText("" + line2[i]) + hSpacing;
		}
		//绘制下划线
		canvas.drawText("" + line2[line2.length - 1], currentX, currentY, paint);
		if (underline) {
			canvas.drawLine(startX, currentY + textSize / 6.0f, currentX + paint.measureText("" + line2[line2.length - 1]),
					currentY + textSize / 6.0f, paint);
		}
		currentX = startX;
	}

	public void loadSettings() {
		settings = ReadSettings.getInstance();
        // BaseTypesetter.reset() runs only when the settings report the typesetter dirty.
        if(settings.isTypesetterDirty()){
        	BaseTypesetter.reset();
        }
		// setDemoText can later replace both sample lines.
		line1 = getResources().getString(R.string.app_name).toCharArray();
		line2 = getResources().getString(R.string.demo_line2).toCharArray();
		underline = settings.getUnderline() != null;
		float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
		// Example: level 4 with scaledDensity 2 gives 16 * 2 + 0.5 = 32.5, truncated to 32.
		textSize = Float.valueOf((settings.getTextSizeLevel() + 12) * fontScale + 0.5f).intValue();

		paint.setTextSize(textSize);
		vSpacing = settings.getLineSpacing();
		hSpacing = settings.getCharSpacing();
		if (settings.getBold() != null) {
			paint.setFakeBoldText(true);
		} else {
			paint.setFakeBoldText(false);
		}
		if (settings.getItalic() != null) {
			// A negative skew slants glyphs to the right; setItalic uses the same value.
			paint.setTextSkewX(-0.3f);
		} else {
			paint.setTextSkewX(0);
		}
		currentX = startX;
	}

	public void setBoldText(boolean bold) {
		fakeBold = bold;
		paint.setFakeBoldText(fakeBold);
	}

	public void setItalic(boolean brush) {
		if (brush){
			paint.setTextSkewX(-0.3f);
		} else {
			paint.setTextSkewX(0);
		}
	}

	/**
	 * Only the field changes; the next draw picks it up.
	 */
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getColor() {
		return color;
	}

	public void applySettings() {
		recycleBitmap();
		// The bitmap is taken only in background mode 1 and only from a BitmapDrawable; otherwise
		// it stays null and the solid fill is used.
		if (drawBackground&&(settings.getBackgroundMode() == 1) && (settings.getBackgroundDrawable(context) != null)
				&& (settings.getBackgroundDrawable(context) instanceof BitmapDrawable)) {
			bitmap = ((BitmapDrawable) settings.getBackgroundDrawable(context)).getBitmap();
		}

		// With backgrounds off, backgroundColor keeps whatever was set before.
		if (drawBackground) {
			backgroundColor = settings.getBackgroundColor();
		}
		setColor(settings.getTextColor());
	}

	public void setDemoText(String paragraph1, String paragraph2) {
		line1 = paragraph1.toCharArray();
		line2 = paragraph2.toCharArray();
	}

	public void setBackground(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void setDrawBackground(boolean drawBackground){
		this.drawBackground = drawBackground;
	}
	
	public void setDrawMode(int drawMode){
		this.drawMode = drawMode;
	}
	
	public void setDrawPaddingEnable(boolean on){
		drawPadding = on;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			drawContent(canvas);
		} catch (Exception e) {
			// Any exception ends the draw where it happened and is only logged, so a partial
			// preview can show.
			LogUtils.logException(e);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	@Override
	public void setBackgroundColor(int color) {
		// Keeps the field used by drawContent in step with the View's own background.
		this.backgroundColor = color;
		super.setBackgroundColor(color);
	}
	
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	public void setH_spacing(int h_spacing) {
		this.hSpacing = h_spacing;
	}

	/**
	 * Stores the raw value without touching the paint, so the drawn text size stays as before.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	public void setTextsize(int textSize) {
		// Converts dp to px and updates the paint, e.g. 16 at density 3 gives 48.5, truncated to
		// 48.
		this.textSize = (int) (textSize * this.getContext().getResources()
				.getDisplayMetrics().density + 0.5f);
		paint.setTextSize(this.textSize);
	}

	public void setV_spacing(int v_spacing) {
		this.vSpacing = v_spacing;
	}
}
