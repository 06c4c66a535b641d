/*
 * Holds one paragraph's text together with a per-character x-coordinate array and a table of line
 * start indexes, both filled by a BaseTypesetter in the constructor, and draws the slice of lines
 * that fits on a page. drawText starts at currentLine, appends non-highlighted characters and
 * their (x, y) pairs to the highlighter's shared buffers, and stops at the page height, leaving
 * layoutLine at the last fitted line (or -1 when the whole paragraph fitted) and remainHeight at
 * the height used. The other methods read that state to map between character indexes, line
 * indexes, x coordinates and absolute book offsets (through paragraphData), and to build note
 * rectangles and keyword highlights. setParagraphData must be called before drawing, because
 * drawText reads its cacheKey.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.BufferUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TurnListener;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A class represent a paragraph that has been layouted.
 */
public class TypesetParagraph extends TxtParagraph implements ParagraphDecoration, HitTestable, ParagraphCallback {
	private static boolean DEBUG = false;

	/**
	 * Vertical gap in pixels between lines, copied from settings in loadSettings; each line step
	 * in drawText, layout and getNoteRects is this plus the line or font height.
	 */
	public int lineSpacing;
	
	// 数据层
	/**
	 * 每个段落的文本数据
	 */
	private StringBuffer text = null;
	/**
	 * 每行文本的起始偏移量，未使用的行为-1
	 */
	private int[] lineOffsets;		

	/**
	 * 每一个文字的排版x坐标
	 */
	private float[] charPositions;	
	/**
	 * Set in loadSettings when a mark style exists; makes drawText draw an underline at the start
	 * of every visual line.
	 */
	private boolean hasMarks = false; // 下划线

	/**
	 * Index into the line table of the first line shown on the current page; set by the
	 * constructor, selectLine and setCurrentLineByOffset, and read by drawText as its starting
	 * line.
	 */
	private int currentLine = 0;      // 当前起始行
	/**
	 * While drawText runs, this is the line being drawn; after it returns, -1 means the whole
	 * paragraph was drawn, otherwise it is the last line that fitted on the page.
	 */
	private int layoutLine = -1;      // 排版到的行

	/**
	 * Absolute book offsets bounding this paragraph; getTextBetween, findLineOfOffset and
	 * getNoteRects clip their ranges to them.
	 */
	private long startOffset=0;   // 该段落在书中的绝对开始偏移量
	private long endOffset=0; // 段落的结束偏移量

	/**
	 * Height this paragraph used on the page, measured from this.startY to the final y of
	 * drawText; getEndY adds it to startY.
	 */
	private float remainHeight = 0;

	/**
	 * Width reported by the typesetter; getNoteRects uses it, minus MARGIN, as the right edge of
	 * highlight rectangles.
	 */
	private float layoutWidth = 0;

	/**
	 * Counted lazily by getLineCount as the number of used line entries; a value of 0 means not
	 * yet counted.
	 */
	private int lineCount = 0;

	/**
	 * Line limit from layout(float) or setPendingLines; drawText also stops at a line break once
	 * layoutLine reaches this value.
	 */
	private int pendingLines = 0;

	/**
	 * -1 until computePageCount runs, then cached; it is 0 for paragraphs without a complete
	 * bitmap run.
	 */
	private int pageCount = -1;

	/**
	 * 关键字所在的position
	 */
	private int[] keywordOffsets = null;        // 所有关键字的位置集合
	/**
	 * 关键字的个数
	 */
	private int keywordCount = 0;               // 关键字的个数
	/**
	 * 关键字的长度
	 */
	private int keywordLength = 0;               // 关键字的长度

	/**
	 * Maps text indexes to absolute book offsets through getOffset, and its cacheKey selects the
	 * highlighter buffers that drawText fills.
	 */
	private ParagraphData paragraphData = null;         // a paragraph
	private ReadSettings settings          ;              // 系统设置的对象
	/**
	 * Both paths are passed to BitmapRounder when measuring, drawing or locating an embedded
	 * bitmap.
	 */
	private String htmlPath, assistantPath;
	/**
	 * overflowed is set when a bitmap block did not fit below the page height in drawText;
	 * hasBitmap marks a paragraph drawn as a bitmap block.
	 */
	private boolean overflowed = false, hasBitmap;
	private boolean pendingDraw = false, pendingNote = false;
	/**
	 * findNoteAt accepts a note only when both coordinate differences are within this distance.
	 */
	private int touchTolerance = 0;
	/**
	 *  段落在该页面的起始高度
	 */
	private float startY;
	
	/**
	 * Rebuilt on every drawText; addOrUpdateNoteMark keeps at most one mark per note id.
	 */
	private ArrayList<NoteMark> noteMarks;

	/**
	 * Receives the last drawn character position through updateLastPosition and handles touch and
	 * drawing for this paragraph.
	 */
	PageTurnController pageTurnController = new PageTurnController();
	
	@Override
	public void layout(float height) {
		// Counts whole lines that fit the height; for example height 500 with line height 40 and
		// spacing 10 gives 10 lines, so layoutLine becomes currentLine + 10.
		final int lines = (int) (height / (getLineHeight() + lineSpacing));
		this.pendingLines = lines;
		this.layoutLine = this.currentLine + lines;
		this.remainHeight = height;
	}
	
	@Override
	public int computePageCount(int height, String filePath) {
		// The result is cached, so the scan runs only on the first call.
		if (-1 == pageCount) {
			for (int i = 0; i < charPositions.length; i++) {
				// A bitmap is stored as a BITMAP_START marker, a run of BITMAP_BODY characters
				// holding its descriptor, and a closing BITMAP_START; only such a complete run
				// sets hasBitmap.
				if (charPositions[i] == BaseTypesetter.BITMAP_START) {
					StringBuilder data = new StringBuilder(text.length());
					// The inner loop leaves i on the closing marker, and the outer i++ then steps
					// past it, so the next run is searched after this one.
					while (++i < charPositions.length && charPositions[i] == BaseTypesetter.BITMAP_BODY) {
						data.append(text.charAt(i));
					}
					// if is a complete bitmap paragraph
					if (i < charPositions.length && charPositions[i] == BaseTypesetter.BITMAP_START) {
						//这里判断当前段落是图片段落，则将当前段落的所有行，按照段落算为一页
						hasBitmap = true;
						int bitmapHeight = BitmapRounder.measureBitmapText(data.toString(), filePath, assistantPath) + height;
						// Pages are counted with the page height plus spacing as one step; for
						// example, a measured 700 plus height 1000 gives 1700, and with spacing
						// 20, (1700 + 19) / 1020 truncates to 1, plus 1 gives 2 pages. If there
						// are several complete runs, the last one sets the count.
						pageCount = (int) ((bitmapHeight + lineSpacing - 1.0f) / (lineSpacing + height)) + 1;
					}
				}
			}
		}
		if (-1 == pageCount) {
			pageCount = 0;
		}
		return pageCount;
	}

	@Override
	public float getLineEndX(int width, int offset, float beforeX, int textSize, boolean isRotate) {
		// The end of a character is the x of the next character, unless the next x is lower, which
		// means the character is the last one on its line.
		final int index = findCharIndex(offset, beforeX);
		if (index + 1 < charPositions.length && charPositions[index + 1] != BaseTypesetter.EMPTY_MARK) {
			if (charPositions[index] > charPositions[index + 1]) {
				// The right edge of the text area is the page width minus the bitmap padding, and
				// in page mode 1 with offsets enabled also minus the left and right insets of the
				// padding rectangle; drawText computes its endX in the same way.
				int lineEndX = width - TextPage.getBitmapPadding();
				
				if (settings.getPageMode() == 1 && settings.isOffsetEnabled()) {
					Rect offsetRect = PageTurnHelper.getPaddingRect();
					lineEndX -= offsetRect.left + offsetRect.right;
				}
				
				return lineEndX - LayoutMetrics.MARGIN;
			}
			return charPositions[index + 1];
		}
		// With no usable next character, the character is taken to be textSize wide.
		return charPositions[index] + textSize;
	}

	@Override
	public boolean selectLine(int line) {
		if (line < 0) {
			line = 0;
		}
		if (line >= lineOffsets.length) {
			line = lineOffsets.length - 1;
		}
		// For an unused entry, currentLine moves back to the nearest earlier used line and false
		// is returned; if there is no such line, currentLine is left unchanged.
		if (lineOffsets[line] == -1) {
			for (int i = line - 1; i >= 0; i--) {
				if (lineOffsets[i] != -1) {
					this.currentLine = i;
					break;
				}
			}
			return false;
		} else {
			this.currentLine = line;
			return true;
		}
	}

	/**
	 * 获取一个字符的排版X坐标
	 * 
	 * @param offset
	 *            字符位置
	 * @param beforeX
	 *            参考的X坐标
	 * @return 要返回的字符排版X坐标
	 */
	@Override
	public float getCharPosition(int offset, float beforeX) {
		if (charPositions == null || charPositions.length == 0) {
			return 0;
		}
		final int index = findCharIndex(offset, beforeX);
		return charPositions[index];
	}

	/**
	 * 从指定位置开始获取第一个有效字符的排版X坐标
	 * 
	 * @param offset
	 *            起始字符位置
	 * @return 要返回的字符排版X坐标，如果超出段落的内容，则返回 -1
	 */
	@Override
	public float getFirstCharPosition(int offset) {
		// EMPTY_MARK entries are skipped; -1 means no placed character was found at or after the
		// offset.
		while (offset >= 0 && offset < charPositions.length) {
			if (charPositions[offset] != BaseTypesetter.EMPTY_MARK) {
				return charPositions[offset];
			}
			offset++;
		}
		return -1;
	}

	@Override
	public void findKeyword(final String keyword) {
		int offset = text.indexOf(keyword, 0);
		keywordLength = keyword.length();
		keywordOffsets = new int[300];
		keywordCount = 0;
		// At most 300 matches are stored, and they do not overlap: "aa" in "aaaa" hits 0 and 2.
		// Counting starts again from 0 on each call. An empty keyword fills the array with 0, but
		// keywordLength 0 turns off highlighting in drawText.
		while (keywordCount < 300 && offset != -1) {
			keywordOffsets[keywordCount] = offset;
			keywordCount++;
			offset = text.indexOf(keyword, offset + keyword.length());
		}
	}

	@Override
	public String getTextBetween(long begin, long end) {
		// Returns null when the range misses the paragraph; the range is then clipped to
		// [startOffset, endOffset) and turned into text indexes by subtracting startOffset, so one
		// offset unit is taken as one character.
		if (text == null || text.length() == 0 || begin >= this.endOffset || end < this.startOffset) {
			return null;
		}
		begin = Math.max(begin, this.startOffset);
		end = Math.min(this.endOffset, end);
		// For example, with startOffset 1000, begin 990 and end 1005, the range is clipped to
		// 1000..1005 and substring(0, 5) is returned.
		return text.substring(Math.max(0, (int) (begin - this.startOffset)), Math.min(text.length(), (int) (end - this.startOffset)));
	}

	/**
	 * 获取指定行开始到段落结尾的文本
	 * @param line
	 * @return
	 */
	@Override
	public String getLineText(int line) {
		if (lineOffsets[line] == -1) {
			return "";
		} else {
			// The result runs to the end of the paragraph, not only to the end of this line.
			return text.substring(lineOffsets[line], text.length());
		}
	}

	// 获取当前行的文本有多长
	@Override
	public int getLineLength(int start) {
		if (this.currentLine < 0 || this.lineOffsets == null || this.lineOffsets.length <= this.currentLine) {
			return 0;
		}
		if (this.currentLine != 0 && start < this.lineOffsets[this.currentLine]) {
			return 0;
		}
		// The end is the text end once the whole paragraph is drawn; otherwise it is the start
		// index of layoutLine, so that line is not counted.
		int end = this.layoutLine == -1 ? text.length() : this.lineOffsets[this.layoutLine];
		return end - start;
	}

	protected void addOrUpdateNoteMark(int noteId, int posX, int posY) {
		// Before the first drawText, noteMarks is null and this call does nothing.
		if (noteMarks != null) {
			int noteMarksCount = noteMarks.size();
			for (int i = 0; i < noteMarksCount; i++) {
				if (noteMarks.get(i).getId() == noteId) {
					noteMarks.get(i).setPosition(posX, posY);
					return;
				}
			}

			NoteMark note = new NoteMark();
			note.setId(noteId);
			note.setPosition(posX, posY);
			noteMarks.add(note);
		}
	}

	/**
	 * 获取指定行的文字起始偏移量，第一行会跳过行首位于起始坐标的字符
	 * @param currentLine 目标行
	 * @return
	 */
	@Override
	public int getAdjustedLineStart(int currentLine) {
		// Unused lines give 0, and lines other than the first used line give their stored start
		// index.
		if (lineOffsets[currentLine] == -1) {
			return 0;
		}
		
		if (currentLine != getFirstLineIndex()) {
			return lineOffsets[currentLine];
		}
		
		int index = lineOffsets[currentLine];
		while (index < text.length() && index < charPositions.length) {
			final int nextIndex = index + 1;
			// 即左大右小
			boolean needChange = nextIndex >= charPositions.length || !(charPositions[index] <= charPositions[nextIndex]);
			if (needChange) {
				break;
			}
			// Characters stacked at ORIGIN_X are skipped; the first character returned is either
			// beyond ORIGIN_X + 1, or sits at the origin while the next one starts beyond ORIGIN_X
			// + 1.
			if ((charPositions[index] < LayoutMetrics.ORIGIN_X + 0.0001 && nextIndex < text.length() && charPositions[nextIndex] > (LayoutMetrics.ORIGIN_X + 1)) || charPositions[index] > (LayoutMetrics.ORIGIN_X + 1)) {
				return index;
			}
			index = nextIndex;	
		}
		return lineOffsets[currentLine];
	}

	@Override
	public float layoutAndDraw(TextPage frameBitmap, Paint paint, float startY, int pageHeight, boolean isOnAnime) {
		float y = this.layoutWithForce(frameBitmap, paint, startY, false, pageHeight, isOnAnime);
		int lastLine = getLayoutLine();
		// The paragraph gap is added only when every line fitted, so a paragraph split across
		// pages gets no gap at the split.
		if (lastLine == -1) {
			//段落已全部排完，则加上段落间距
			ReadSettings readSettings = ReadSettings.getInstance();
			y += readSettings.getParagraphGap();
		}
		return y;
	}

	/**
	 * 布局并绘制文本段落
	 * @param frameBitmap 渲染文本的画布
	 * @param paint 画笔
	 * @param startY 当前屏幕显示的初始绘制高度
	 * @param isForce
	 * @param pageHeight 分页的最大有效文本高度
	 * @param isOnAnime
	 * @return
	 */
	@Override
	public float layoutWithForce(TextPage frameBitmap, Paint paint, float startY, boolean isForce, int pageHeight, boolean isOnAnime) {
		float y = drawText(frameBitmap, paint, startY, isForce, pageHeight, isOnAnime);
		// Each branch returns y; only a partial draw that stopped before the last line resets the
		// stored last position to (0, 0).
		if (layoutLine == -1) {
			return y;
		} else if (layoutLine == lineCount - 1) {
			//这里应该是最后一行
			return y;
		} else {
			//不是最后一行，就进行坐标归零
			updateLastPosition(0, 0);
			return y;
		}
	}

	@Override
	public int getFirstLineIndex() {
		// Returns 0 when every entry is unused.
		int lineCount = lineOffsets.length;
		for (int i = 0; i < lineCount; i++) {
			if (lineOffsets[i] != -1) {
				return i;
			}
		}
		return 0;
	}
	
	protected int[] allocateLineOffsets(int textLength, boolean fullAllocate) {
		int linesToAllocates;
		
		// Estimates the line table capacity from the text length; for example 100 characters at
		// font size 24 give 20, combined vertical padding of 40 adds 25, and 2 more give 47,
		// capped at the text length. On a retry with an existing table, the size is doubled. It
		// reads the text field, so text must be set first.
		if (lineOffsets == null || (!fullAllocate)) {
			if (ReadSettings.getInstance().getFontSize() > 30) {
				linesToAllocates = text.length() / 3 + 5;
			} else {
				linesToAllocates = text.length() / 5;
			}
			
			int paddingBottom = ReadSettings.getInstance().getPaddingTop() + ReadSettings.getInstance().getPaddingBottom();
			// Combined top and bottom padding below 50 adds room for a quarter of the text length
			// in extra lines.
			if (80 - paddingBottom > 30) {
				linesToAllocates += text.length() / 4;
			}
			
			linesToAllocates += 2;
			if (linesToAllocates > text.length())
				linesToAllocates = text.length();
		} else {
			linesToAllocates = lineOffsets.length * 2;
		}

		linesToAllocates = Math.max(1, linesToAllocates);
		lineOffsets = new int[linesToAllocates];
		
		// Every entry starts as -1, the marker for an unused line, which the typesetter then
		// overwrites.
		for (int i = 0; i < linesToAllocates; i++) {
			lineOffsets[i] = -1;
		}
		return lineOffsets;
	}
	
	/**
	 * 获取图片渲染的路径
	 * @return 图片对应的路径
	 */
	@Override
	public String getChapterPath() {
		String path = "";
		// Only bitmap paragraphs have a path; otherwise the empty string is returned.
		if (hasBitmap) {
			String bitmapTotal = text.toString();
			int end = 0;
			int start;
			for (start = 0; start < bitmapTotal.length() && bitmapTotal.charAt(start) != '\u001e'; start++) {
			}
			for (; end < bitmapTotal.length() && bitmapTotal.charAt(end) != '\u0017'; end++) {
			}
			
			try {
				path = BitmapRounder.getChapterName(htmlPath, assistantPath) + "/" + bitmapTotal.substring(start + 1, end);
			} catch (Exception e) {
				LogUtils.logError(e);
			}
		}
		return path;
	}
	
	/**
	 * 段落的各种文字排版，最主要的文字排版方法
	 * @param frameBitmap 渲染的画布
	 * @param paint 画笔
	 * @param startY 当前的绘制的高度
	 * @param isForce  是否强制绘制文本
	 * @param pageHeight 页面高度
	 * @param isOnAnime 是否正在渲染文字排版的动画
	 * @return 返回得到下一个绘制文本位置的垂直坐标
	 */
	public float drawText(TextPage frameBitmap, Paint paint, float startY, boolean isForce, int pageHeight, boolean isOnAnime) {

		// Characters that are not highlighted are appended to these shared per-paragraph buffers
		// together with their (x, y) pairs, instead of being drawn one at a time here.
		TurnListener highlighterUtils = frameBitmap.getHighlighter();
		StringBuffer charToDraw = highlighterUtils.getTextBuffer(paragraphData.cacheKey);
		float[] charPosAndY = highlighterUtils.getPositionBuffer(paragraphData.cacheKey);
	

		// Writing continues after any pairs already in the buffer, assuming one pair per buffered
		// character.
		int charPosAndYCount = charToDraw.length() * 2;

		// If there are no typeset positions, nothing is drawn and y is returned unchanged.
		if (charPositions == null || charPositions.length <= 0) {
			return startY;
		}
		float defaultFontHeight = paint.getTextSize();
		pendingDraw = false;
		pendingNote = false;

		if (noteMarks == null) {
			noteMarks = new ArrayList<NoteMark>();
		} else {
			noteMarks.clear();
		}

		int bitmapPadding = TextPage.getBitmapPadding();
		int bitmapWidth = frameBitmap.getBitmapWidth();
		int endX = bitmapWidth - bitmapPadding;
		
		if(settings.getPageMode()==1 && settings.isOffsetEnabled()){
			Rect offsetRect = PageTurnHelper.getPaddingRect();
			endX -= offsetRect.left + offsetRect.right;
		}
		// Stores the top of the first line (the baseline minus the font size); getNoteRects and
		// getEndY measure from it.
		this.startY = startY - defaultFontHeight;
		
		if(currentLine == -1){
			currentLine = 0;
		}
		
		// layoutLine starts at the page's first line and grows by one at each line break below.
		layoutLine = currentLine;
		int start = lineOffsets[layoutLine];

		// An unused start line means there is nothing to draw.
		if (start == -1) {
			return startY;// 如果获取不到，则返回初始值
		}

		// 单个汉字所在的下标
		int singleWord = 0;
		char charDraw;
		boolean isLine = true;
		// 绘制文字以及批注
		for (int i = start; i < text.length(); ++i) {
			int charCount = 0;
			int iCharPosition = (int) charPositions[i];
			// 连续相同坐标的字符作为一个字符绘制
			for (int t = 1; t < 4 && (i + t < text.length()) && charPositions[i + t] == charPositions[i]; t++) {
				charCount++;
			}

			if (charCount > 0) {
				if (i != start && charPositions[i] < charPositions[i - 1] + 0.001f && iCharPosition != BaseTypesetter.EMPTY_MARK) {
					startY += lineSpacing + defaultFontHeight;
				}
				highlighterUtils.drawString(String.valueOf(Character.toChars(text.codePointAt(i))), this.charPositions[i], startY);
				i = i + charCount;
			} else {

				// BREAK_MARK entries are skipped before the underline check, so they never start
				// an underline.
				if (iCharPosition == BaseTypesetter.BREAK_MARK) {
					continue;
				}

				// 行开始时绘制下划线
				if (charPositions[i] < BaseTypesetter.EMPTY_MARK && (isLine || charPositions[i] < charPositions[i - 1] + 0.001f)) {
					float lineYdistance = isLine ? startY : startY + defaultFontHeight + lineSpacing;
					if (lineYdistance < pageHeight) {
						int charLine = findLineOfChar(i);

						if (hasMarks) {
							float maxX = endX - LayoutMetrics.MARGIN;

							// The last line's underline ends at the last placed character plus the
							// font size, capped at endX - MARGIN; other lines run to that cap.
							if (charLine == getLineCount() - 1) {
								//如果是最后一行，寻找最后一个有效字符的坐标
								int m = charPositions.length - 1;
								while (m >= i && charPositions[m] > BaseTypesetter.EMPTY_MARK - 0.1) {
									m--;
								}
								maxX = charPositions[m] + defaultFontHeight;
								int padding = LayoutMetrics.MARGIN;
								if (maxX > endX - padding) {
									maxX = endX - padding;
								}
							}
							highlighterUtils.drawUnderline(charPositions[getAdjustedLineStart(charLine)], ReaderUtils.dpToPxRounded(3.0f) + lineYdistance, maxX, lineYdistance + ReaderUtils.dpToPxRounded(3.0f));
						}
						isLine = false;
					}
				}
				if (iCharPosition == BaseTypesetter.EMPTY_MARK) {
					continue;
				}
				charDraw = text.charAt(i);
				
				if (layoutLine < lineOffsets.length && layoutLine >= 0 && lineOffsets[layoutLine] < charPositions.length && lineOffsets[layoutLine] >= 0) {
					// The x of the current line's first character is scaled by 100 through
					// BigDecimal built from its decimal string, so float error does not change the
					// integer; for example 12.35 gives 1235, which is odd, so the character is
					// passed through transformChar.
					BigDecimal bigDecimal = new BigDecimal(Float.toString(charPositions[lineOffsets[layoutLine]])).multiply(new BigDecimal(100));
					float valueY = bigDecimal.floatValue();
					if (lineOffsets[layoutLine] != -1 && (int) valueY % 2 == 1) {
						charDraw = BaseTypesetter.transformChar(charDraw);
					}
				}

				int end = i;
				// Gathers the BITMAP_BODY descriptor characters; end stops on the first character
				// that is not a body character, or on the last index.
				if (iCharPosition == BaseTypesetter.BITMAP_START) { // 图片开始
					StringBuilder data = new StringBuilder(text.length());
					while (true) {
						int next = end + 1;
						if (next < charPositions.length) {
							if (charPositions[next] == BaseTypesetter.BITMAP_BODY) {
								data.append(text.charAt(next));
								end = next;
								continue;
							}
							end = next;
						}
						break;
					}
					// Only a run closed by another BITMAP_START is drawn as a block; otherwise the
					// characters fall through and are handled as ordinary text.
					if (charPositions[end] == BaseTypesetter.BITMAP_START) {
						BitmapRounder.setMaxHeight(pageHeight);
						startY += (float) BitmapRounder.drawBitmapBlock(frameBitmap, highlighterUtils.new TextBlock(data.toString(), htmlPath, assistantPath), paint, startY, isForce);
						// 如果高度超越了最大高度，则这里记录之前的偏移量
						if (startY > pageHeight && !isForce) {
							overflowed = true;
							setHasBitmap(false);
							remainHeight = startY - this.startY;
							layoutLine = 0;
							highlighterUtils.setPositionBuffer(paragraphData.cacheKey, charPosAndY);
							return startY;
						}
						overflowed = false;

						// 行高一同递增
						layoutLine += (end - i);
						setHasBitmap(true);
						i = end;
						continue;
					}

				}
				i = end;
				// A break is detected when x does not exceed the previous character's x (within
				// 0.001).
				if (i != start
						&& charPositions[i] < charPositions[i - 1] + 0.001f && iCharPosition != BaseTypesetter.EMPTY_MARK) {
					// 如果此行超出页面，就要确保此行不被绘制，就要回退此值
					layoutLine++;
					startY += lineSpacing + defaultFontHeight;
					// When the new line would reach the page height, or pendingLines is reached
					// while y is below pageHeight + 10, the increment is undone so layoutLine
					// names the last line that fitted, and the line that does not fit is not
					// drawn.
					if (startY >= pageHeight || (startY - pageHeight < 10 && (pendingLines > 0 && layoutLine == pendingLines))) {
						if (DEBUG) {
							new StringBuilder().append("charDraw = ").append(charDraw);
							new StringBuilder().append("yOffset:").append(startY).append("drawHeight:").append(pageHeight).append(":").append(text.toString());
						}
						layoutLine--;
						remainHeight = startY - this.startY;
						// The position buffer is stored back on every return, because
						// ensureFloatArrayCapacity may have replaced the array.
						highlighterUtils.setPositionBuffer(paragraphData.cacheKey, charPosAndY);
						return startY;
					}
				}

				// Replacement characters and NUL are not drawn.
				if (charDraw == '\uFFFD' || charDraw == 0) {
					continue;
				}

				singleWord = i;

				if (keywordLength != 0 && isHighlighted(singleWord)) {
					// The highlight box runs from 1 px left of the character to 1 px past its
					// measured width, and from textSize - 4 above the baseline to 4 below it.
					float left = charPositions[singleWord] - 1;
					float top = (startY - paint.getTextSize() + 4);
					float right = 1 + (charPositions[singleWord] + paint.measureText("" + text.charAt(singleWord)));
					// 对范围内的文本标注背景色
					highlighterUtils.fillHighlight(left, top, right, startY + 4, settings.getNoteColor());
					// The note color with its top two bits dropped is inverted, then forced
					// opaque: 0xFF00FF00 shifts to 0xFC03FC00, inverts to 0x03FC03FF, shifts back
					// to 0x00FF00FF and becomes 0xFFFF00FF.
					int textColor = ~(settings.getNoteColor() << 2) >> 2 | 0xFF000000;
					highlighterUtils.setTextColor(textColor);
					highlighterUtils.drawChar(charDraw, this.charPositions[singleWord], startY);
				} else {
					
					charToDraw.append(charDraw);

					charPosAndY = ReaderUtils.ensureFloatArrayCapacity(charPosAndY, charPosAndYCount + 2);

					charPosAndY[charPosAndYCount] = charPositions[singleWord];
					charPosAndY[charPosAndYCount + 1] = startY;

					charPosAndYCount += 2;
				}
			}
		}
		highlighterUtils.setPositionBuffer(paragraphData.cacheKey, charPosAndY);

		// Reaching the end of the text means every line fitted.
		layoutLine = -1;
		remainHeight = startY - this.startY;

		try {
			// The last stored pair is the position of the final buffered character; if there are
			// no pairs, the negative index throws and the position is reset to (0, 0).
			updateLastPosition(charPosAndY[charPosAndYCount - 2], charPosAndY[charPosAndYCount - 1]);
		} catch (Throwable e) {
			Logger.error(e);
			updateLastPosition(0, 0);
		}
		// Returns the baseline plus the font size as the y for the following content.
		return startY + defaultFontHeight;
	}

	protected int findLineIndex(final int offset) {
		// Returns the first used line whose range holds the offset; when the next entry is unused
		// or missing, any offset at or after the line start matches, and -1 means the offset lies
		// before every line.
		for (int i = 0; i < lineOffsets.length; i++) {
			if (lineOffsets[i] != -1) {
				if (i + 1 < lineOffsets.length) {
					if (lineOffsets[i + 1] != -1) {
						if ((lineOffsets[i] <= offset) && (lineOffsets[i + 1] > offset))
							return i;
					} else {
						if (lineOffsets[i] <= offset)
							return i;
					}
				} else {
					if (lineOffsets[i] <= offset)
						return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int findCharIndex(int offset, float beforeX) {
		int index = 0;
		if (charPositions == null || charPositions.length == 0) {
			return index;
		}
		
		// The start index is the offset clamped into the array; the loop then walks forward to the
		// character whose horizontal span contains beforeX.
		if (offset >= charPositions.length) {
			index = charPositions.length - 1;
		} else {
			index = offset;
		}
		if (index < 0) {
			index = 0;
		}
		
		while (index < charPositions.length) {
			final int next = index + 1;

			if (next > charPositions.length - 1) {
				return index;
			}

			// A beforeX left of the first character, or left of a character placed at ORIGIN_X,
			// picks that character.
			if ((index == 0 && charPositions[index] > LayoutMetrics.ORIGIN_X && beforeX <= charPositions[index])) {
				return index;
			}

			if (charPositions[index] == LayoutMetrics.ORIGIN_X) {
				if (beforeX <= charPositions[index]) {
					return index;
				}
			}
			
			if (charPositions[index] <= beforeX && charPositions[next] > beforeX) {
				return index;
			}
			
			// When beforeX lies past both this character and the next one, and the next x does not
			// exceed this x, this character is the last one on its line and is picked.
			if ((charPositions[index] <= beforeX) && (charPositions[next] <= beforeX) && (charPositions[index] >= charPositions[next])) {
				return index;
			}

			index++;
		}
		
		return offset;
	}

	public int getRemainingLength() {
		int end;
		// Counts characters from the current line's start to the text end once the whole paragraph
		// is drawn, otherwise to the start of the line after layoutLine, which includes the last
		// fitted line.
		if (layoutLine == -1) {
			end = text.length();
			return end - lineOffsets[currentLine];
		} else {
			end = lineOffsets[layoutLine + 1];
			return end - lineOffsets[currentLine];
		}
	}

	@Override
	public float getLastLineX(int line) {
		// Only the last line index gives a value: the x of the last character that is not
		// EMPTY_MARK.
		if (line == lineCount - 1) {
			int i;
			for (i = charPositions.length - 1; i >= 0 && charPositions[i] == BaseTypesetter.EMPTY_MARK; i--) {
			}
			if (i >= 0) {
				return charPositions[i];
			}
		}
		return 0;
	}

	@Override
	public int getLastLineIndex() {
		for (int i = lineOffsets.length - 1; i >= 0; i--) {
			if (lineOffsets[i] != -1) {
				return i;
			}
		}
		return 0;
	}

	protected final int getLineEnd(final int line) {
		for (int i = line + 1; i < lineOffsets.length; i++) {
			// Entries equal to 0 are skipped as well as unused ones; with no later line, the end
			// is the last text index.
			if (lineOffsets[i] != -1 && lineOffsets[i] != 0) {
				return lineOffsets[i] - 1;
			}
		}
		return text.length() - 1;
	}

	@Override
	public int getLineCount() {
		// Bitmap paragraphs return the stored field without counting; other paragraphs count the
		// used entries once, and that count is then reused.
		if (hasBitmap) {
			return lineCount;
		}
		
		if (lineCount == 0) {
			for (int i = 0; i < lineOffsets.length; i++) {
				if (lineOffsets[i] != -1) {
					lineCount++;
				}
			}
		}
		return lineCount;
	}

	/**
	 * 获取下一个字符的排版X坐标
	 * 
	 * @param position
	 *            当前字符位置
	 * @return 要返回的字符排版X坐标，遇到行首或超出段落的内容，则返回 -1
	 */
	protected float findNextCharX(float[] charPositions, int position) {
		while ((++position) >= 0 && position < charPositions.length) {
			// Stops and returns -1 at a character placed at ORIGIN_X or ORIGIN_X + 0.01, because
			// such a character begins a new line.
			if (charPositions[position] == LayoutMetrics.ORIGIN_X || charPositions[position] == LayoutMetrics.ORIGIN_X + 0.01f) {
				break;
			}
			if (charPositions[position] != BaseTypesetter.EMPTY_MARK) {
				return charPositions[position];
			}
		}
		return -1;
	}

	@Override
	public int findLineOfChar(final int offset) {
		int index = currentLine;
		// 如果小于当前行的偏移
		if (offset < lineOffsets[index]) {
			return 0;
		}
		for (; index <= getLineCount(); index++) {
			if (lineOffsets[index] == -1) {
				continue;
			}
			
			// Once the last used line is reached, every later offset belongs to it.
			if (index == getLastLineIndex()) {
				return index;
			}
			if (offset >= lineOffsets[index] && index + 1 < lineOffsets.length && offset < lineOffsets[index + 1]) {
				return index;
			}
		}
		return 0;
	}

	protected void loadSettings() {

		// Called last in both constructors, after settings has been assigned.
		lineSpacing = settings.getLineSpacing();

		hasMarks = (settings.getMarkStyle() != null);
	}

	/**
	 * 获取从当前行起第指定个有效行的行下标
	 * @param lineCountIndex 有效行的序号
	 * @return 行下标
	 */
	@Override
	public int getLineIndexAt(int lineCountIndex) {
		int offsetLineHeight = getLineCount();
		int visibleLines = 0;

		// Returns 0 when there are no lines or the line count exceeds the table size.
		if ((offsetLineHeight <= 0 || offsetLineHeight > lineOffsets.length)) {
			return 0;
		}

		if (lineCountIndex >= offsetLineHeight) {
			lineCountIndex = offsetLineHeight - 1;
		}

		int lineIndex = currentLine;
		while (lineIndex < lineOffsets.length && visibleLines < lineCountIndex) {
			if (lineOffsets[lineIndex] != -1) {
				visibleLines++;
			}
			lineIndex++;
		}
		
		//确定偏移量是否有效，如果有效就直接返回该偏移量
		if (lineIndex != lineOffsets.length && lineOffsets[lineIndex] != -1){
			return lineIndex;
		}else{
			// If the walk lands on an unused or missing entry, the result falls back to the last
			// counted line when that line is used, and otherwise to currentLine.
			if(lineIndex>=offsetLineHeight && lineOffsets[offsetLineHeight -1]!=-1){
				return offsetLineHeight -1;
			}else{
				
				return currentLine;
			}
			
		}
	}

	protected final boolean isHighlighted(final int offset) {
		// A match at 5 with length 3 covers indexes 5, 6 and 7.
		for (int i = 0; i < keywordCount; i++) {
			if (offset >= keywordOffsets[i] && offset < keywordOffsets[i] + keywordLength) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int findLineOfOffset(final long m) {
		int ind = -1;
		// Returns -1 for offsets outside [startOffset, endOffset].
		if (m < this.startOffset || m > this.endOffset) {
			return -1;
		}
		int len = (this.lineOffsets == null) ? 0 : this.lineOffsets.length;

		for (int i = 1; i <= len; i++) {

			if ((i == len) || (lineOffsets[i] == -1) || (getLineStartPosition(i) > m)) {
				ind = i - 1;
				return ind;
			}
		}
		return ind;
	}

	@Override
	public String findNoteAt(final float xpos, float ypos) {
		if (noteMarks == null) {
			return null;
		}

		int ind = noteMarks.size();
		for (int i = 0; i < ind; i++) {
			NoteMark note = noteMarks.get(i);
			if (Math.abs(note.getX() - xpos) <= touchTolerance && Math.abs(note.getY() - ypos) <= touchTolerance) {
				return String.valueOf(note.getId());
			}
		}
		return null;
	}

	// 获取段落的绝对地址位置
	@Override
	public long getParagraphOffset(int offset, boolean isStart) {
		// Offsets past the end are clamped to the last character.
		if (paragraphData == null || paragraphData.size() == 0) {
			return -1;
		}

		int count = offset;
		if (offset >= paragraphData.size()) {
			count = paragraphData.size() - 1;
		}
		// 遇到'\n','\r',0时，向前找到最后一个有效字符，返回其后一个位置的偏移量
		if (paragraphData.getText().charAt(count) == '\n' || paragraphData.getText().charAt(count) == '\r' || paragraphData.getText().charAt(count) == 0) {
			if (isStart) {
				for (int i = count - 1; i >= 0; i--) {
					if (paragraphData.getText().charAt(i) != '\n' && paragraphData.getText().charAt(i) != '\r' && paragraphData.getText().charAt(i) != 0) {
						return paragraphData.getOffset(i + 1);
					}
				}
			}
			return -1;
		}
		// An offset exactly one past the end returns the last character's book offset negated,
		// which marks an end position.
		if (offset == paragraphData.size()) {
			return paragraphData.getOffset(count) * -1;
		} else {
			return paragraphData.getOffset(count);
		}
	}
	
	public float updateLastPosition(float x, float y) {
		// The position is kept only when the paragraph is fully drawn or drawing stopped on its
		// last line; otherwise it is reset to (0, 0). The return value is always 0.
		if (layoutLine != -1 && (lineCount <= 0 || layoutLine != lineCount - 1)) {
			pageTurnController.setPosition(0, 0);
			return 0;
		}

		pageTurnController.setPosition(x, y);
		return 0;
	}
	/**
	 * 获取段落最后一行的最后一个字的排版x坐标
	 */
	@Override
	public float getLastCharX() {
		if (charPositions == null) {
			return 0;
		}
		if (charPositions.length == 0) {
			return 0;
		}

		// After a partial draw, this is the x of the character just before the next line's start,
		// the last character of layoutLine; after a full draw, it is the last entry above 0.
		if (layoutLine >= 0) {
			if (layoutLine == lineCount - 1) {
				return charPositions[charPositions.length - 1];
			} else {
				return charPositions[lineOffsets[layoutLine + 1] - 1];
			}
		} else {
			int count = charPositions.length - 1;
			while (count >= 0 && charPositions[count] <= 0) {
				count--;
			}

			if (count == -1) {
				return 0;
			}
			
			return charPositions[count];
		}
	}

	@Override
	public boolean hitTest(float x, float y, int motionEvent) {
		// Touches reach the controller only while notes are visible.
		if (pageTurnController != null && settings.isNoteVisible()) {
			return pageTurnController.onTouch(x, y, motionEvent);
		}
		return false;
	}

	@Override
	public float getCurrentLineX() {

		if (charPositions == null) {
			return 0;
		}
		if (charPositions.length == 0) {
			return 0;
		}

		int count = currentLine;
		if (count > 0) {
			return charPositions[lineOffsets[count]];
		} else {
			return charPositions[0];
		}
	}

	@Override
	public void draw(Canvas canvas, Paint mPaint) {
		if (pageTurnController != null && settings.isNoteVisible()) {
			pageTurnController.draw(canvas, mPaint);
		}
	}

	@Override
	public List<Rect> getNoteRects(TextPage bookPageView, NoteBean note) {
		List<Rect> listRect = null;
		// Only notes that overlap [startOffset, endOffset) produce rectangles; otherwise null is
		// returned.
		if (note.getBegin() < endOffset && note.getEnd() > startOffset) {

			int endX = (int) (layoutWidth - LayoutMetrics.MARGIN);
			
			long oriStart;
			if(startOffset>note.getBegin()){
				oriStart = startOffset;
			}else{
				oriStart = note.getBegin();
			}
			
			int start = 0;

			// 先计算起始字符下标
			for (int i = 0; i < text.length(); i++) {
				if (paragraphData.getOffset(i) > oriStart) {
					start = i - 1;
					break;
				}
			}
			//根据start与lineOffsets比较，判断开始下划线的排版行
			int startLine = 0;
			// startLine is the last used line whose start index is at or before start.
			for (int i = lineOffsets.length - 1; i >= 0; i--) {
				if (lineOffsets[i] != -1 && start >= lineOffsets[i]) {
					startLine = i;
					break;
				}
			}

			long oriEnd;
			if(endOffset<note.getEnd()){
				oriEnd = endOffset;
			}else{
				oriEnd = note.getEnd();
			}

			//同start的步骤
			int end = text.length() - 1;
			// end becomes the index just before the first character at or beyond the clipped end,
			// and stays at the last index if there is none.
			for (int i = 0; i < text.length(); i++) {
				if (paragraphData.getOffset(i) >= oriEnd) {
					end = i - 1;
					break;
				}
			}

			int endLine = lineCount - 1;
			// endLine is the line before the first used line that starts after end, or the last
			// line if there is no such line.
			for (int i = 0; i < lineOffsets.length; i++) {
				if (lineOffsets[i] != -1 && end < lineOffsets[i]) {
					endLine = i - 1;
					break;
				}
			}
			
			float fontHei = getLineHeight();
			float lineSpace = ReadSettings.getInstance().getParaSpacing();
			float vlalue = ReadSettings.getInstance().getTopOffset();
			float marginV = ReaderUtils.dpToPxInt(1.0f);
			int lastLine;
			if(layoutLine>-1)
			{
				lastLine = layoutLine;
			}
			else{
				lastLine = lineCount - 1;
			}
			// Only the lines on this page (from currentLine to layoutLine, or to the last line
			// after a full draw) that fall between startLine and endLine get a rectangle.
			for (int i = 0 ; i <= lastLine - currentLine; i ++) {
				if ((i + currentLine) < startLine || (i + currentLine) > endLine) {
					continue;
				}
				// The top is the paragraph top plus i line steps plus the top offset, less 1 dp;
				// the height is one line plus 2 dp.
				float startY = this.startY + (this.lineSpacing + fontHei) * i + vlalue - marginV;
				float endY = startY + fontHei + marginV * 2.0f;

				float startX;
				if ((i + currentLine) == startLine) {
					startX = charPositions[start];
				} else {
					startX = charPositions[lineOffsets[i + currentLine]];
				}

				float maxX;
				if ((i + currentLine) == endLine) {
					float width = charPositions[end] + fontHei;
					float specialWidth = 0;
					if (end + 1 < charPositions.length) {
						specialWidth = charPositions[end + 1];
					}
					// A next character placed beyond the estimated end sets the right edge to its
					// x less the paragraph spacing; a next x between the end character and that
					// estimate is used as the edge directly.
					if (specialWidth > width) {
						width = specialWidth - lineSpace;
					}else if(specialWidth > charPositions[end]){
						width = specialWidth;
					}
					maxX = Math.min(width, endX);
				} else {
					maxX = endX;
				}

				if (listRect == null) {
					listRect = new ArrayList<Rect>();
				}
				// The rectangle is widened by half the paragraph spacing on the left and by the
				// full spacing on the right.
				listRect.add(new Rect((int) (startX - lineSpace / 2.0f), (int) (startY), (int) (maxX + lineSpace), (int) (endY)));
			}
		}
		return listRect;
	}

	/**
	 * 获取指定的行（lineIndex）的文字的起始偏移量
	 *@param lineIndex 文字排版的行数
	 * @return 返回指定行的文字的开始位置
	 */
	@Override
	public int getLineOffset(int lineIndex) {
		// Out-of-range lines give 0; unused entries return -1 as stored.
		if (lineIndex < 0 || lineIndex >= lineOffsets.length) {
			return 0;
		}
		return lineOffsets[lineIndex];
	}
	
	/**
	 * 起始位置  三种情况
	 *   1，图片段落。返回paragraphData第一个字符的offset。
	 *   2，行偏移量小于等于0。返回paragraphData第一个字符的offset。
	 *   3，正常段落。根据lineOffsets[index]获取paragraphData的offset。
	 */
	@Override
	public long getLineStartPosition(int line) {
		
		if(hasBitmap && paragraphData.size() > 0){
			return paragraphData.getOffset(0);
		}
		
		if(line >= 0 && line < lineOffsets.length){
			if(lineOffsets[line] <= 0){
				return paragraphData.getOffset(0);
			}else{
				return paragraphData.getOffset(lineOffsets[line]);
			}
		}
		// Lines outside the table give 0.
		return 0;
	}

	@Override
	public float getLineX(int lineinfo) {
		// Valid line indexes are below lineCount; the x is that of the adjusted line start from
		// getAdjustedLineStart.
		if (lineinfo >= 0 && lineinfo < lineCount) {
			lineinfo = getAdjustedLineStart(lineinfo);
			if (lineinfo >= 0 && lineinfo < charPositions.length) {
				return charPositions[lineinfo];
			}
		}
		return 0;
	}

	@Override
	public void clearKeywords() {
		// Setting keywordLength to 0 turns off keyword highlighting in drawText.
		keywordOffsets = null;
		keywordCount = 0;
		keywordLength = 0;

	}

	/**
	 * 判断段落第一个有效行是否只有空白字符
	 */
	@Override
	protected boolean hasLeadingText() {
		if (lineOffsets.length <= 0) {
			return false;
		}

		// Only the first used line is checked, but the scan runs from its start to the end of the
		// paragraph, so true means everything from that line on is whitespace, CR, LF or NUL.
		for (int i = 0; i < lineOffsets.length; i++) {
			if (lineOffsets[i] < 0) {
				continue;
			}

			int imHard = lineOffsets[i];
			boolean isHasWord = false;

			while (imHard < text.length()) {
				if (text.charAt(imHard) == '\u3000' || text.charAt(imHard) == '\t' || text.charAt(imHard) == ' ' || text.charAt(imHard) == 0
						|| text.charAt(imHard) == '\r' || text.charAt(imHard) == '\n') {
					imHard++;
				} else {
					isHasWord = true;
					break;
				}
			}
			if (!isHasWord) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * 判断段落最后一个有效行是否只有空白字符
	 */
	@Override
	protected boolean hasTrailingText() {
		if (lineOffsets.length <= 0) {
			return false;
		}
		// Only the last used line is checked, scanning from its start to the end of the text; true
		// means that tail holds no character other than whitespace, CR, LF or NUL.
		for (int i = lineOffsets.length - 1; i >= 0; i--) {
			if (lineOffsets[i] < 0) {
				continue;
			}

			int imHard = lineOffsets[i];
			boolean isHasWord = false;
			while (imHard < text.length()) {
				if (text.charAt(imHard) == '\u3000' || text.charAt(imHard) == '\t' || text.charAt(imHard) == ' ' || text.charAt(imHard) == 0
						|| text.charAt(imHard) == '\r' || text.charAt(imHard) == '\n') {
					imHard++;
				} else {
					isHasWord = true;
					break;
				}
			}
			
			if (!isHasWord) {
				return true;
			}

			return false;
		}
		return false;
	}

	@Override
	public void drawNoteHighlights(TextPage bookPageView, Canvas canvas, Paint textPaint, NoteBean book) {
		// Bitmap paragraphs get no note highlights, and each rectangle from getNoteRects is filled
		// with the given paint.
		if(hasBitmap){
			return;
		}
		if(book == null){
			return;
		}
		
		if(text == null || text.length() == 0){
			return;
		}
		
		List<Rect> listRect = getNoteRects(bookPageView, book);
		if(listRect == null || listRect.size() <= 0){
			return;
		}
		for (Rect head : listRect) {
			canvas.drawRect(head, textPaint);
		}
	}

	 private TypesetParagraph() {
	 }

	public TypesetParagraph(StringBuffer buffer, BaseTypesetter typesetter, ReadSettings settings, String htmlPath, String assistantPath, int isEmptyLine) {
		// Ideographic spaces become ASCII spaces before normalizeText, and cleanText then runs
		// BufferUtils.normalize on the result.
		text = new StringBuffer(normalizeText(buffer.toString().replace('\u3000', ' ')));

		cleanText();
		
		// The line table is allocated before typesetting because computePositions fills it in.
		lineOffsets = allocateLineOffsets(text.length(), false);
		
		charPositions = typesetter.computePositions(text, lineOffsets, isEmptyLine);
		
		layoutWidth = typesetter.getWidth();
		
		// 排版失败时扩大行数组后重新排版
		if (charPositions == null) {
			lineOffsets = allocateLineOffsets(text.length(), true);
			charPositions = typesetter.computePositions(text, lineOffsets, isEmptyLine);
		}
		
		currentLine = 0;
		
		// 这里获取第一行非被移除的行
		while (currentLine < lineOffsets.length && lineOffsets[currentLine] == -1) {
			currentLine++;
		}
		
		if (currentLine == lineOffsets.length) {
			currentLine = 0;
		}
		
		this.settings = settings;
		
		this.htmlPath = htmlPath;
		this.assistantPath = assistantPath;
		
		overflowed = false;
		
		pageTurnController.attach(this);

		// settings is assigned after typesetting and falls back to the singleton when null,
		// because loadSettings reads it.
		if (this.settings == null) {
			this.settings = ReadSettings.getInstance();
		}
		loadSettings();
	}

	public TypesetParagraph(TypesetParagraph copyFromRengraph) {
		super(copyFromRengraph);

		overflowed = false;

		// 这样子copyFromRengraph的text会影响这个text
		 this.text = copyFromRengraph.text;

		// a new lineBreaks
		lineOffsets = new int[copyFromRengraph.lineOffsets.length];
		// The line table and position arrays are copied element by element, so selecting lines or
		// redrawing the copy does not change the source's layout.
		for (int i = 0; i < copyFromRengraph.lineOffsets.length; ++i) {
			lineOffsets[i] = copyFromRengraph.lineOffsets[i];
		}

		// a new charPositions
		charPositions = new float[copyFromRengraph.charPositions.length];
		for (int i = 0; i < charPositions.length; ++i) {
			charPositions[i] = copyFromRengraph.charPositions[i];
		}

		currentLine = copyFromRengraph.currentLine;
		layoutLine = copyFromRengraph.layoutLine;

		startOffset = copyFromRengraph.startOffset;
		endOffset = copyFromRengraph.endOffset;
		paragraphData = copyFromRengraph.paragraphData;

		// 如果存在的话，就拷贝其笔记，到clone出来的
		if (copyFromRengraph.noteMarks != null) {
			// A new list is made, but the NoteMark objects in it are shared with the source;
			// keyword matches are not copied.
			noteMarks = new ArrayList<NoteMark>();
			for (int i = 0, count = copyFromRengraph.noteMarks.size(); i < count; i++) {
				noteMarks.add(copyFromRengraph.noteMarks.get(i));
			}
		} else {
			noteMarks = copyFromRengraph.noteMarks;
		}

		this.settings = copyFromRengraph.settings;

		this.htmlPath = copyFromRengraph.htmlPath;
		this.assistantPath = copyFromRengraph.assistantPath;

		this.hasBitmap = copyFromRengraph.hasBitmap;

		this.lineCount = copyFromRengraph.lineCount;

		this.remainHeight = copyFromRengraph.remainHeight;

		this.layoutWidth = copyFromRengraph.layoutWidth;

		this.pageCount = copyFromRengraph.pageCount;

		this.pendingDraw = copyFromRengraph.pendingDraw;
		this.pendingNote = copyFromRengraph.pendingNote;

		this.touchTolerance = copyFromRengraph.touchTolerance;

		this.startY = copyFromRengraph.startY;

		if (this.pageTurnController != null) {
			// The controller state is copied and then attached to this paragraph rather than to
			// the source.
			pageTurnController.copyFrom(copyFromRengraph.pageTurnController);
			this.pageTurnController.attach(this);
		}

		if (this.settings == null) {
			this.settings = ReadSettings.getInstance();
		}
		loadSettings();
	}

	private int getLineSpacingTotal() {
		// For example, spacing 10 at font size 24 gives 10 + 36 / 3 = 22.
		return lineSpacing + (ReadSettings.getInstance().getFontSize() + 12) / 3;
	}

	/**
	 * @param endOffset the endOffset to set
	 */
	@Override
	public void setEndOffset(long endOffset) {
		this.endOffset = endOffset;
	}

	/**
	 * @param hasBitmap the hasBitmap to set
	 */
	@Override
	public void setHasBitmap(boolean hasBitmap) {
		this.hasBitmap = hasBitmap;
	}

	/**
	 * @param layoutLine the layoutLine to set
	 */
	@Override
	public void setLayoutLine(int layoutLine) {
		this.layoutLine = layoutLine;
	}

	/**
	 * @param paragraghData the paragraghData to set
	 */
	@Override
	public void setParagraphData(ParagraphData paragraghData) {
		this.paragraphData = paragraghData;
	}

	/**
	 * @return the startY
	 */
	@Override
	public float getStartY() {
		return startY;
	}

	/**
	 * @param startOffset the startOffset to set
	 */
	@Override
	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	@Override
	public int getCurrentLine() {
		return currentLine;
	}

	@Override
	public int getCurrentLineOffset() {
		return getLineOffset(this.currentLine);
	}
	
	// 获得该段落在该页面的起始高度
	@Override
	public float getBaseY() {
		return startY;
	}

	@Override
	public void cleanText() {
		BufferUtils.normalize(text);
	}

	@Override
	public float getRemainHeight() {
		return remainHeight;
	}

	protected int getCurrentLineStart() {
		return lineOffsets[currentLine];
	}

	protected int getTextLength() {
		return text.length();
	}

	@Override
	public int getLayoutLine() {
		return layoutLine;
	}

	public boolean hasPendingDraw() {
		return pendingDraw;
	}

	public boolean hasPendingNote() {
		return pendingNote;
	}

	@Override
	public void clearCache() {
		
	}

	@Override
	public ParagraphData getParagraphData() {
		return paragraphData;
	}

	@Override
	public float getEndY() {
		// The bottom of the area this paragraph used on the page.
		return this.startY + this.remainHeight;
	}

	@Override
	public int[] computeLineStarts(int characterToDraw) {
		return computeLineOffsets(characterToDraw, text, false);
	}

	@Override
	public StringBuffer getData() {
		return text;
	}

	@Override
	public long getStart() {
		return startOffset;
	}

	@Override
	public long getEnd() {
		return endOffset;
	}

	@Override
	public float layout(float firstStartX, float startY, int heightLimit) {
		return 0;
	}

	@Override
	public boolean isLastLine() {
		// True when the whole paragraph is drawn or drawing stopped on, or past, the last line.
		return layoutLine == -1 || layoutLine >= lineCount - 1;
	}

	@Override
	public boolean isBitmapParagraph() {
		return hasBitmap;
	}

	@Override
	public boolean isOverflowed() {
		return overflowed;
	}

	@Override
	public boolean isLastOrBitmapLine(int line) {
		return line == lineCount - 1 || hasBitmap;
	}

	@Override
	public void setPendingLines(int pendingLines) {
		this.pendingLines = pendingLines;
	}

	@Override
	public void setCurrentLineByOffset(int start) {
		if(this.text.toString().isEmpty()){
			this.currentLine = 0;
		}else{
			
			for(int i = 0 ; i < this.lineOffsets.length; i ++){
				int val = start - this.lineOffsets[i];
				if(val == 0){
					this.currentLine = i;
					break;
				}else if(this.lineOffsets[i] == -1){
					this.currentLine = i - 1;
					break;
				}else if(val < 0){
					this.currentLine = i - 1;
					break;
				}else{
					continue;
				}
			}
		}
	}
}
