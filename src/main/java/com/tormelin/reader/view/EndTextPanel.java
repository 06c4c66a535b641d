/*
 * Draws a chapter title followed by plain paragraphs, laid out by the reader's typesetter using
 * the shared reading settings. It can also compute how tall that content is at a given width.
 * loadSettings copies text size, line spacing and style into the paint; only the attribute
 * constructor calls it, so with the one-argument constructor, settings stays null until
 * loadSettings is called. setParagraphData and setChapterTitle supply the content, and onDraw and
 * calculateHeight each lay it out again from scratch. Layout uses the line list the typesetter
 * fills when it has any lines. Otherwise it uses the per-character x positions, where a position
 * not to the right of the previous one starts a new line.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.text.textpanel.PageTypeSetFactory;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;

import com.tormelin.bookread.text.readfile.TextLayout;
import com.tormelin.bookread.text.readfile.TextLayout.TextLine;
import com.tormelin.bookread.text.readfile.TextLayout.TextRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EndTextPanel extends View {
	private Paint textPaint;
	/**
	 * Pixel size of body text once loadSettings or setTextsize has run. Together with
	 * paragraphSpacing it forms the line advance used by both drawing and height calculation.
	 */
	private int textSize = 20;
	private int color;
	private int backgroundColor;
	/**
	 * Extra pixels between lines; loadSettings reads it from the line-spacing setting.
	 */
	private int paragraphSpacing = 10;
	private int indent = 0;
	private boolean enabled;
	/**
	 * Its left and right insets narrow the typesetting width, and its left inset shifts
	 * per-character x positions. Nothing in this class changes it from zero.
	 */
	private Rect padding;
	private int defaultTextSize = 20;
	private float offsetY;
	/**
	 * Running baseline y shared by onDraw and drawTitle. onDraw resets it to the top padding at
	 * the start of every draw.
	 */
	private float drawY;
	ArrayList<char[]> paragraphs;
	private Paint auxPaint;
	private ReadSettings settings;
	/**
	 * One buffer is reused for every paragraph in onDraw and is cleared before each use.
	 */
	private StringBuffer lineBuffer;
	private String chapterTitle;

	public EndTextPanel(Context context) {
		super(context);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		offsetY = 0;
		drawY = 0;
		backgroundColor = 0;
		enabled = true;
		padding = new Rect(0, 0, 0, 0);
		paragraphs = new ArrayList<char[]>();
		auxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineBuffer = new StringBuffer();
	}

	public EndTextPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		offsetY = 0;
		drawY = 0;
		backgroundColor = 0;
		enabled = true;
		padding = new Rect(0, 0, 0, 0);
		paragraphs = new ArrayList<char[]>();
		auxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineBuffer = new StringBuffer();
		loadSettings();
	}

	public boolean hasParagraphs() {
		return paragraphs != null && paragraphs.size() > 0;
	}

	public void refreshColor() {
		setColor(settings.getTextColor());
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getColor() {
		return color;
	}

	private void drawTitle(Canvas canvas, String text, int width){
		// reset is a static call. It runs both before and after the title layout, so the title
		// pass starts and ends in the typesetter's reset state.
		BaseTypesetter.reset();
		// The paint switches to the title size and is restored at the end. The catch sits inside,
		// so the size is restored even when layout throws.
		float oldsize = textPaint.getTextSize();
		textPaint.setTextSize(ReaderUtils
				.spToPx(BookReadApp.titleTextSize));
		try{
			char[] cs = text.toCharArray();
			int len = cs.length;
			// Every slot is filled with -1; body paragraphs use the same fill.
			int [] indicate = new int[len];
			for (int i=0; i<len; i++) {
				indicate[i] = -1;
			}
			BaseTypesetter  measure = PageTypeSetFactory.create(
			textPaint, width - padding.left - padding.right,
			indent);
			measure.setLayoutEnabled(true);
			TextLayout.LayoutData paragraphData = new TextLayout.LayoutData();
			paragraphData.setTitleParaph(true);
			StringBuffer sb = new StringBuffer(new String(cs));
			float[] positions = measure.computePositions(sb, indicate, 0, paragraphData);
			// On the line path each visible run is drawn at its own x, and the baseline drops one
			// body-line advance after each line, so the first title line sits at the incoming
			// drawY.
			if(!paragraphData.getLines().isEmpty()){
				Iterator<TextLine> ite = paragraphData.getLines().iterator();
				while(ite.hasNext()){
					TextLine line = ite.next();
					Iterator<TextRun> inner = line.getRuns().iterator();
					while(inner.hasNext()){
						TextRun run = inner.next();
						if(run.isVisible()){
							canvas.drawText(run.getText(), run.getX(), drawY + run.getOffsetY()
									, textPaint);
						}
					}
					drawY = drawY + paragraphSpacing + textSize; 
				}
			}else{
				// On the fallback path a break is detected when character i is not to the right of
				// character i-1 and the previous position is not EMPTY_MARK. For example,
				// positions 0, 20, 40, 0 put the fourth character one advance lower.
				for(int i = 0; i< len; i++){
					if (i != 0
							&& positions[i] <=positions[i-1]
									&& positions[i-1] != BaseTypesetter.EMPTY_MARK) {
								drawY = drawY + paragraphSpacing + textSize;
					}
					canvas.drawText(cs[i] + "", positions[i] + padding.left, drawY, textPaint);
				}
			}
		}catch(Exception e){
			LogUtils.printStackTrace(e);
		}
		BaseTypesetter.reset();
		textPaint.setTextSize(oldsize);
	}

	/**
	 * Returns the pixel height needed for the current title and paragraphs at this width,
	 * repeating onDraw's layout without drawing. Any exception is logged and gives 960 instead of
	 * a partial sum.
	 */
	public int calculateHeight(int width){
		// The typeface must match the one onDraw uses, because it changes the widths the
		// typesetter measures.
		textPaint.setTypeface(ColorSchemeHelper.getTypeface(settings.getFontName()));
		int height = LayoutMetrics.paddingTop + textSize;
		try{
			float oldsize = textPaint.getTextSize();
			textPaint.setTextSize(ReaderUtils
					.spToPx(BookReadApp.titleTextSize));
			if(!TextUtils.isEmpty(chapterTitle)){
				char[] cs = chapterTitle.toCharArray();
				int len = cs.length;
				int [] indicate = new int[len];
				for (int i=0; i<len; i++) {
					indicate[i] = -1;
				}
				BaseTypesetter  measure = PageTypeSetFactory.create(
				textPaint, width - padding.left - padding.right,
				indent);
				measure.setLayoutEnabled(true);
				TextLayout.LayoutData paragraphData = new TextLayout.LayoutData();
				paragraphData.setTitleParaph(true);
				StringBuffer sb = new StringBuffer(
						new String(cs));
				float[] positions = measure.computePositions(sb, indicate, 0,
						paragraphData);
				int titleHeight = 0;
				// On the line path each title line counts textSize + paragraphSpacing + 4, so two
				// lines at 40 and 10 give 108 in titleHeight. On the fallback path the breaks plus
				// one last line go straight into height, and titleHeight stays 0.
				if (!paragraphData.getLines().isEmpty()) {
					titleHeight = paragraphData.getLines().size()
							* (textSize + paragraphSpacing + 4);
				} else {
					for (int k = 0; k < cs.length; k++) {
						try {
							if (k != 0
									&& positions[k] <= positions[k - 1]
											&& positions[k - 1] != BaseTypesetter.EMPTY_MARK) {
									height += textSize
											+ paragraphSpacing + 4;
							}
						} catch (Exception e) {
						}
					}
					height += textSize + paragraphSpacing + 4;
				}
				height += titleHeight;			
			}
			textPaint.setTextSize(oldsize);
			// Title spacing is added whether or not a title exists, matching onDraw.
			height += settings.getTitleSpacing();
			for(int i = 0; i < paragraphs.size(); ++i){
				char[] cs = paragraphs.get(i);
				int length = cs.length;
				int[] indicate = new int[length];
				Arrays.fill(indicate, -1);
				BaseTypesetter measure=PageTypeSetFactory.create(textPaint, width - padding.left
						- padding.right, indent);
				measure.setLayoutEnabled(true);
				TextLayout.LayoutData paragraphData = new TextLayout.LayoutData();
				StringBuffer sb = new StringBuffer(new String(cs));
				float [] positions = measure.computePositions(sb, indicate, 0, paragraphData
						);
				int paragraphHeight = 0;
				// On the line path each line counts one advance; for example, three lines at 40 +
				// 10 give 150.
				if(!paragraphData.getLines().isEmpty()){
					paragraphHeight = paragraphData.getLines().size() * (textSize + paragraphSpacing);
				}else{
					for(int j = 0; j < cs.length; ++j){
						if(j != 0 && positions[j] <= positions[j - 1]
						&&	positions[j - 1] != BaseTypesetter.EMPTY_MARK){
							height += textSize + paragraphSpacing;
						}
					}
					// On the fallback path, spacing mode 0 adds two advances (the shift doubles
					// the sum), mode 1 adds one, and any other value adds none. One more advance
					// for the last line follows through paragraphHeight.
					int spacingMode = settings.getParagraphSpacingMode();
					if(spacingMode == 0){
						height += (textSize + paragraphSpacing) << 1;
					}else if(spacingMode == 1){
						height += textSize + paragraphSpacing;
					}
					paragraphHeight = textSize + paragraphSpacing;
				}
				height += paragraphHeight;
			}
		}catch(Exception e){
			LogUtils.printStackTrace(e);
			height = 960;
		}
		return height;
	}


	/**
	 * An unconstrained (UNSPECIFIED) height becomes 80dp. AT_MOST and EXACTLY both take the spec
	 * size, so calculateHeight plays no part in measuring.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				80, getResources().getDisplayMetrics());
		if (mode == MeasureSpec.AT_MOST) {
			result = size;
		} else if (mode == MeasureSpec.EXACTLY) {
			result = size;
		}
		return result;
	}

	/**
	 * Follows the same rule as measureHeight, but with a fixed 500 px when the width is
	 * unconstrained.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		result = 500;
		if (mode == MeasureSpec.AT_MOST) {
			result = size;
		} else if (mode == MeasureSpec.EXACTLY) {
			result = size;
		}
		return result;
	}

	public void loadSettings() {
		settings = ReadSettings.getInstance();
		BaseTypesetter.reset();
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		// Pixels = scaledDensity × (size offset + 12), rounded by adding 0.5 and truncating. For
		// example, scaledDensity 3 and offset 4 give 48.5, which becomes 48.
		textSize = (int) (displayMetrics.scaledDensity
				* (settings.getTextSizeOffset() + 12) + 0.5f);
		textPaint.setTextSize(textSize);
		paragraphSpacing = settings.getLineSpacing();
		// Only whether a bold or italic style is present matters; italic is drawn as a -0.3
		// horizontal skew.
		if (settings.getBoldStyle() != null)
			textPaint.setFakeBoldText(true);
		else
			textPaint.setFakeBoldText(false);
		if (settings.getItalicStyle() != null)
			textPaint.setTextSkewX(-0.3F);
		else
			textPaint.setTextSkewX(0.0F);

		offsetY = defaultTextSize;
	}

	@Override
	protected void onDraw(Canvas canvas){
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Bottom limit, checked only on the per-character fallback path; the line path draws all
		// of its lines.
		float tmpY = height - LayoutMetrics.paddingBottom;
		float paraSpace = paragraphSpacing + textSize;
		drawY = LayoutMetrics.paddingTop;
		textPaint.setTypeface(ColorSchemeHelper.getTypeface(settings.getFontName()));
		// Typeface and colour are read from settings on every draw, so setting changes appear on
		// the next invalidate.
		setColor(settings.getTextColor());
		if(chapterTitle != null){
			drawTitle(canvas, chapterTitle, width);
		}
		// Title spacing is added even when there is no title, so body text starts at the same
		// height either way.
		drawY = drawY + settings.getTitleSpacing();
		try{
			for(int i = 0; i < paragraphs.size(); ++i){
				char[] cs = paragraphs.get(i);
				int length = cs.length;
				int[] indicate = new int[length];
				Arrays.fill(indicate, -1);
				BaseTypesetter measure = PageTypeSetFactory.create(textPaint,
				width - padding.left - padding.right, indent);
				measure.setLayoutEnabled(true);
				TextLayout.LayoutData paragraphData = new TextLayout.LayoutData();
				lineBuffer.setLength(0);
				lineBuffer.append(String.valueOf(cs));
				float[] positions = measure.computePositions(lineBuffer, indicate, 0, paragraphData);
				// Fallback path: each break moves down one advance. A break below tmpY ends only
				// this paragraph, and later paragraphs still run, starting lower.
				if(paragraphData.getLines().isEmpty()){
					for(int j = 0; j < length; ++j){
						if(j != 0 && positions[j] <= positions[j - 1]
						&& positions[j - 1] != BaseTypesetter.EMPTY_MARK){
							drawY += textSize + paragraphSpacing;
							// stop drawing this paragraph below the bottom limit
							if(drawY > tmpY){
								break;
							}
						}
						canvas.drawText(cs[j] + "", positions[j] + padding.left, drawY, textPaint);
					}
					// The gap after a paragraph follows the same spacing-mode rule as
					// calculateHeight, followed by one advance for the paragraph's last line.
					int spacingMode = settings.getParagraphSpacingMode();
					if(spacingMode == 0){
						drawY += (textSize + paragraphSpacing) << 1;
					}else if(spacingMode == 1){
						drawY += paraSpace;
					}
					drawY += paraSpace;
				}else{
					Iterator<TextLine> ite = paragraphData.getLines().iterator();
					while(ite.hasNext()){
						TextLine line = ite.next();
						// Here the baseline advances before each line, unlike drawTitle, so the
						// first body line sits one advance below the title spacing.
						drawY += paraSpace;
						Iterator<TextRun> inner = line.getRuns().iterator();
						while(inner.hasNext()){
							TextRun run = inner.next();
							if(run.isVisible()){
								canvas.drawText(run.getText(), run.getX(), drawY + run.getOffsetY(), textPaint);
							}
						}
					}
				}
			}
		}catch(Exception e){
			LogUtils.printStackTrace(e);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	@Override
	public void setBackgroundColor(int bgColor) {
		// Recorded so getBackgroundColor can return it, and also passed on so the view's drawn
		// background changes.
		backgroundColor = bgColor;
		super.setBackgroundColor(bgColor);
	}

	public void setColor(int textColor) {
		color = textColor;
		textPaint.setColor(textColor);
	}

	public void setH_spacing(int hSpacing) {
	}

	/**
	 * Replaces all paragraphs, and a null list leaves the panel empty. postInvalidate lets this be
	 * called from any thread.
	 */
	public void setParagraphData(List<String> pa) {
		paragraphs.clear();
		if (pa != null) {
			String ch = null;
			for (int i = 0; i < pa.size(); ++i) {
				ch = pa.get(i);
				paragraphs.add(ch.toCharArray());
			}
		}
		postInvalidate();
	}

	/**
	 * Changes only the line advance; the paint's size stays as it was, unlike setTextsize.
	 */
	public void setTextSize(int size) {
		textSize = size;
	}

	/**
	 * Converts dp to pixels with the display density and rounds. For example, 16dp at density 2.5
	 * gives 40.5, which becomes 40.
	 */
	public void setTextsize(int sizeDp) {
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		textSize = (int) (sizeDp * displayMetrics.density + 0.5f);
		textPaint.setTextSize(textSize);
	}

	/**
	 * Only records the colour for getBackgroundColor; unlike setBackgroundColor, the drawn
	 * background is not changed.
	 */
	public void setBackground(int bgColor) {
		backgroundColor = bgColor;
	}
	
	/**
	 * Takes effect on the next draw or calculateHeight. onDraw skips only a null title, while
	 * calculateHeight also skips an empty one.
	 */
	public void setChapterTitle(String value){
		chapterTitle = value;
	}
	
}
