/*
 * Builds pages of a chapter, either forward from a file offset or backward so that the result ends
 * where a given page begins, by reading paragraphs from a cached chapter reader and laying them
 * out until the content height is used up. setViewSize must run first, because it sets the page
 * size and creates the typesetter used to read paragraphs. readerCache must also be set, since
 * every build opens and returns its reader there. getNextPage and getPrevPage wrap the two
 * builders and add note highlights; the backward builder may fall back to the forward one. A
 * failed build releases its pooled page and returns null.
 */
package com.tormelin.bookread.text.warehouse;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.text.PageRelayout;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterFile;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.text.textpanel.PageTypeSetFactory;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelHolder;
import com.tormelin.bookread.text.textpanel.TextPanelLayout2;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.content.response.DelAdInfo;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class PageComposer {
	public static final boolean DEBUG = false;
	/**
	 * Negative offsets count back from the chapter end, so buildPage turns this into
	 * chapter.fileSize - 100; with a fileSize of 5000 the page starts near byte 4900.
	 */
	public static final int PAGE_START_OFFSET = -100;

	/**
	 * Null until setViewSize creates it; updateTextStyle resets it so paragraphs are typeset
	 * again.
	 */
	BaseTypesetter typeSet;
	Paint paint = new Paint();
	volatile int viewWidth;
	volatile int viewHeight;
	/**
	 * Increments once for each page taken from the pool and is stored as that page's pageIndex.
	 */
	private int pageSerial = 0;
	/**
	 * Must be assigned before any page is built, because openReader and releaseReader use it
	 * directly.
	 */
	public ReaderCache readerCache;

	private Context context;
	
	public PageComposer(Context context) {
		this.context = context;
	}

	/**
	 * Returns false in read mode 0, for any non-special paragraph, or as soon as a non-empty,
	 * non-special paragraph follows a special one. It returns true for null, or when the reader
	 * runs out first. Read errors count as running out. Reading ahead moves the reader's position.
	 */
	private boolean isParagraphBlocked(ParagraphData paraData,
			ChapterFile pageTxtReader) {
		if (ReadSettings.getInstance().getReadMode() == 0)
			return false;

		if (paraData == null)
			return true;

		if (isSpecialParagraph(paraData)) {
			if(pageTxtReader==null)
				return true;

			ParagraphData next = null;
			do {
				try {
					next = pageTxtReader.readParagraphData();
				} catch (Throwable e) {
					e.printStackTrace();
					next = null;
				}
				if (next != null && next.getLength() > 0
						&& !isSpecialParagraph(next))
					return false;
			} while (next != null && next.getText() != null);
			return true;
		}

		return false;
	}

	/**
	 * Groups the four type codes that isParagraphBlocked reads past.
	 */
	private boolean isSpecialParagraph(ParagraphData paraData) {
		int type = paraData.type;
		return type == 11
				|| type == 3
				|| type == 12
				|| type == 13;

	}
	
	/**
	 * Only in read mode 1 with the trim setting on; a continued paragraph then restarts at its
	 * last shown line instead of the one after it.
	 */
	private boolean isLeadingSpaceTrimmed() {
		return ReadSettings.getInstance().isTrimLeadingSpace() && ReadSettings.getInstance().getReadMode() == 1;
	}
	
	private TxtParagraph createTxtParagraph(BookChapterInfo chapter, BaseTypesetter typeSet) {
		final String chapterName = chapter.chapterName;
		return TxtParagraph.createTitleParagraph(new StringBuffer(chapterName), typeSet);
	}
	
	private TextPage buildPage(TextPage prePage, BookChapterInfo chapter,
			long offset, boolean reverseBuild) {
		// 准备画布
		TextPage pageBmp = obtainPageBitmap(chapter);
		boolean valid = true;
		// Only the first page of a chapter gets a title: one with no previous page, offset 0, and
		// not built in reverse.
		boolean addTitle = prePage == null && offset == 0 && !reverseBuild
				? true : false;
		pageBmp.dirty = addTitle;
		
		ReadSettings readSettings = ReadSettings.getInstance();
		float startYOffset = getTopOffset();
		pageBmp.setStartY(startYOffset);
		
		// 当前内容Y偏移量
		float curDrawY = startYOffset + TxtParagraph.getTextSize();
		int maxDrawY = pageBmp.getMaxYForContent();

		if (!addTitle && prePage != null) {
			TxtParagraph rearPara = prePage.getParagraphs().size() > 0 ? prePage
					.getParagraphs().getLast() : null;
			if (rearPara != null) {
				int curLine = rearPara.getEndLine();
				if (curLine > -1 && curLine < rearPara.getLineCount() - 1) {
					// 前一页结尾是大段落
					TxtParagraph tmpPara = TxtParagraph.copyOf(rearPara);
					tmpPara.setStartLine(isLeadingSpaceTrimmed() ? curLine : curLine + 1);
					curDrawY = layoutParagraph(pageBmp, tmpPara, curDrawY, maxDrawY);

					if (curDrawY >= maxDrawY) {
						return pageBmp;
					}
					offset = tmpPara.getEnd();
				} else {
					offset = rearPara.getEnd();
				}
			}
		}

		int layoutType = 0;
		ChapterFile pageTxtReader = null;
		
		try {
			// 文本
			pageTxtReader = openReader(chapter);
			// Seeks before the preview check because relayoutLastPage reads from the reader's
			// current position.
			pageTxtReader.seek(offset, true);

			if (chapter.hasPreview()) {
				PageRelayout.relayoutLastPage(context, pageBmp, pageTxtReader, typeSet, paint, getTopOffset());
				pageBmp.valid = true;
				pageBmp.dirty = true;
				return pageBmp;
			}
			
			if (addTitle) {
				// 标题
				curDrawY = layoutParagraph(pageBmp, createTxtParagraph(chapter, typeSet), curDrawY,
						maxDrawY);
			}
			
			// Uses the chapter's recorded fileSize, so with a fileSize of 5000 an offset of -100
			// becomes 4900.
			if (offset < 0) {
				offset = chapter.fileSize + offset;
			}
			
			long fileSize = pageTxtReader.getSize();
			long lastPos = fileSize - 1;
			
			// With no previous page, an offset at or past the last byte backs off 100 bytes so the
			// page still gets content.
			if (offset >= lastPos && prePage == null)
				offset = fileSize - 100;
			
			pageTxtReader.seek(offset, true);
			// A fresh page that starts inside a chapter must begin at the line holding offset, not
			// at the start of a paragraph.
			boolean readBack = prePage == null && offset > 0;
			if (readBack) {
				// 定位到包含 offset 的段落起始处
				long tmpOffset = offset;
				int backTimes = 0;
				// Each step finds a paragraph start (paraStart) and the next start (tmpOffset). It
				// stops when paraStart <= offset < tmpOffset, or at the file end. It gives up after 10
				// steps.
				do {
					if (tmpOffset < offset) {
						pageTxtReader.nextParagraph();
					} else {
						pageTxtReader.previousParagraph();
					}
					long paraStart = pageTxtReader.getLocation();
					pageTxtReader.nextParagraph();
					tmpOffset = pageTxtReader.getLocation();

					if (offset >= paraStart && (offset < tmpOffset || tmpOffset == lastPos)) {
						// Goes back to paraStart so readParagraph re-reads the paragraph
						// containing offset; if all 10 steps fail, reading starts wherever the
						// reader stopped.
						pageTxtReader.previousParagraph();
						break;
					}
				} while (++backTimes < 10);

				TxtParagraph paragraph = TxtParagraph.readParagraph(pageTxtReader,
						typeSet,
						readSettings,
						pageTxtReader.getFilePath(),
						chapter.assistantPath,
						0,
						-1,
						context);
				
				if (paragraph != null) {
					// Starts the page at the line that contains offset.
					paragraph.setStartLine(paragraph.getLineIndex(offset));

					curDrawY = layoutParagraph(pageBmp, paragraph, curDrawY, maxDrawY);

					if (curDrawY >= maxDrawY) {
						return pageBmp;
					}
				}
			}

			// Each paragraph's getNextLayoutType feeds the next read; paragraphs with no lines
			// leave it unchanged. A read exception ends filling as if the text had ended.
			TxtParagraph paragraph = null;
			// 当前段落未填满一页，需要新的段落
			while (curDrawY < maxDrawY) {
				// 取段落
				try {
					paragraph = TxtParagraph.readParagraph(pageTxtReader,
							typeSet,
							readSettings,
							pageTxtReader.getFilePath(),
							chapter.assistantPath,
							layoutType,
							-1,
							context);
					if (paragraph != null && paragraph.getLineCount() != 0) {
						layoutType = paragraph.getNextLayoutType();
					}
				} catch (Exception e) {
					Logger.d(e);
					paragraph = null;
				}

				if (paragraph == null) {
					break;
				}

				// 排版
				curDrawY = layoutParagraph(pageBmp, paragraph, curDrawY, maxDrawY);
			}

			// If text ran out, paragraph is null and the page stays valid. If the last paragraph
			// has a page break, the page is valid only when the next content is blocked or lies at
			// the file end; empty-line mode 2 skips empty-text paragraphs while looking. If it has
			// no page break, the page is invalid unless isParagraphBlocked holds.
			if (paragraph != null) {
				if (paragraph.hasPageBreak()) {
					long paraStart;
					boolean blocked;
					// 空行优化 预读段落
					while (true) {
						paraStart = pageTxtReader.getLocation();
						if (ReadSettings.getInstance().getEmptyLineMode() == 2) {
							ParagraphData p = pageTxtReader.readParagraphData();
							if (p != null && p.getText() != null) {
								if (isParagraphBlocked(p, pageTxtReader)) {
									blocked = true;
									break;
								}
								if (StringUtils.isEmptyText(p.getText())) {
									continue;
								}
							}
						}
						blocked = false;
						break;
					}
					valid = blocked || paraStart >= lastPos;
				} else if (!isParagraphBlocked(paragraph.getParagraphData(), pageTxtReader)) {
					valid = false;
				}
			}

			pageBmp.valid = valid;
			return pageBmp;
		} catch (Throwable error) {
			// On failure the pooled page goes back to the pool; finally still returns the reader
			// to the cache on every return path.
			ChapterWarehouse.reportError(error, chapter);
			ObjectPoolCenter.getInstance(TextPage.class).release(pageBmp);
			return null;
		} finally {
			releaseReader(chapter, pageTxtReader);
		}
	}

	/**
	 * Collects paragraphs backward from where prePage's first paragraph starts, pushing them on a
	 * stack while startW tracks the height still free. It then pops them so they come out in
	 * reading order.
	 */
	private TextPage buildPreviousPage(TextPage prePage,
			BookChapterInfo chapter, long offset) {
		TxtParagraph rPara = null;
		ReadSettings readSettings = ReadSettings.getInstance();
		
		// No previous page, or a dirty one, means there is no anchor paragraph to read back from.
		boolean backPage = prePage == null || prePage.dirty;
		
		if (!backPage) {
			try {
				LinkedList<TxtParagraph> paras = prePage.getParagraphs();
				rPara = paras != null && !paras.isEmpty() ? paras.getFirst() : null;
			} catch (Throwable error) {
				ChapterWarehouse.reportError(error, chapter);
			}
		}

		// For example, a content bottom of 1800 with top and bottom padding of 40 each and a top
		// inset of 60 leaves 1660.
		float startW = prePage == null ? 0 : prePage.getMaxYForContent() - LayoutMetrics.paddingTop - LayoutMetrics.paddingBottom
						- TextPanelHolder.getInstance().getTopInset();
		
		int layoutType = 0;
		Stack<TxtParagraph> stack = new Stack<TxtParagraph>();
		
		if (rPara == null) {
			// Builds from near the chapter end and moves forward up to 5 times until a page is
			// valid, releasing each rejected page.
			if (chapter.hasPreview() || readSettings.getReadMode() == 1
					|| backPage) {
				TextPage p = buildPage(null, chapter, PAGE_START_OFFSET, false);
				for (int times = 0; p != null && !p.valid && times < 5; times++) {
					TextPage nextPage = getNextPage(p, chapter, 0);
					ObjectPoolCenter.getInstance(TextPage.class).release(p);
					p = nextPage;
				}
				return p;
			} else {
				// 从章节末尾向前读取
				offset = -1;
			}
		} else {
			layoutType = rPara.getLayoutType();
			offset = rPara.getStart();
			int startLine = rPara.getStartLine();
			if (startLine > 0 && startLine < rPara.getLineCount()) {
				// 生成上段尾
				TxtParagraph tPara = TxtParagraph.copyOf(rPara);
				if (isLeadingSpaceTrimmed()) {
					startLine++;
				}
				float pLineHeight = getParagraphLineHeight(tPara);
				
				int endLine = startLine - 1;
				tPara.setEndLine(endLine);
				float linesHeight = readSettings.getLineSpace() * endLine + startLine * pLineHeight;
				if (linesHeight > startW) {
					int lineNum = (int) ((startW + readSettings.getLineSpace())
							/ (readSettings.getLineSpace() + pLineHeight));
					tPara.setStartLine(tPara.getStartLine() - lineNum);
					startW = 0;
				} else {
					tPara.setStartLine(-1);
					startW = startW - linesHeight - readSettings.getParagraphSpace();
				}
				stack.push(tPara);
			}
		}
		
		TextPage p = obtainPageBitmap(chapter);
		// 读取内容失败或者到达章节开头后，会走插标题代码
		if (startW > 0 && offset != 0) {
			ChapterFile pageTxtReader = null;
			try {
				pageTxtReader = openReader(chapter);
				// An offset of -1 means read backward from the chapter's last byte.
				if (offset == -1)
					offset = pageTxtReader.getSize() - 1;
				pageTxtReader.seek(offset, true);

				while (startW - TxtParagraph.getTextSize() > 0 && offset != 0) {
					// 找到上一段落的起始位置
					pageTxtReader.seek(offset, true);
					pageTxtReader.previousParagraph();
					// Steps back until the reader sits before offset, at the start of the
					// preceding paragraph.
					while (pageTxtReader.getLocation() >= offset)
						pageTxtReader.previousParagraph();

					TxtParagraph ePara = TxtParagraph.readParagraph(pageTxtReader,
							typeSet,
							readSettings,
							pageTxtReader.getFilePath(),
							chapter.assistantPath,
							layoutType,
							offset,
							context);
					if (ePara == null)
						break;
					// Moving offset to this paragraph's start lets the next pass look before it;
					// reaching 0 ends the loop and lets the title be added.
					offset = ePara.getStart();

					// 空行跳过
					if (ePara.getLineCount() == 0 && ReadSettings.getInstance().getEmptyLineMode() == 2) {
						continue;
					}

					float pLineHeight = getParagraphLineHeight(ePara);
					// For example, 3 lines of height 40 with line space 10 take 3*50 - 10 = 140;
					// the paragraph is pushed whole only if that is less than startW.
					float paraHeight = ePara.getLineCount() == 0 ? 0 : ePara.getLineCount()
							* (readSettings.getLineSpace() + pLineHeight)
							- readSettings.getLineSpace();
					if (paraHeight < startW) {
						// 向上预读一段
						stack.push(ePara);
						startW = startW - paraHeight - readSettings.getParagraphSpace();
						continue;
					}

					// Otherwise only its last lines go on the page. With startW 120 that is
					// (10+120)/(40+10) = 2 lines. Single-line paragraphs that do not fit are
					// dropped. Either way, reading stops here.
					if (ePara.getLineCount() > 1) {
						int lineNum = (int) ((readSettings.getLineSpace() + startW) / (pLineHeight + readSettings.getLineSpace()));
						if (ePara instanceof com.tormelin.bookread.text.readfile.TextPage
								&& ((com.tormelin.bookread.text.readfile.TextPage) ePara).getLineHeight() > 0) {
							lineNum = (int) (startW / ((com.tormelin.bookread.text.readfile.TextPage) ePara).getLineHeight());
						}
						
						if (lineNum > 0) {
							ePara.setStartLine(ePara.getLineCount() - lineNum);
							ePara.setEndLine(-1);
							stack.push(ePara);
						}
					}
					break;
				}
			} catch (Throwable error) {
				ChapterWarehouse.reportError(error, chapter);
				ObjectPoolCenter.getInstance(TextPage.class).release(p);
				return null;
			} finally {
				releaseReader(chapter, pageTxtReader);
			}
		}

		// 插入标题
		p.dirty = false;
		// The title is measured at y 0 and goes on this page only if the free space plus one
		// paragraph space exceeds its height. In read mode 1, the page is instead rebuilt forward
		// from offset 0, leaving out the title when it does not fit.
		if (offset == 0) {
			// 标题
			TxtParagraph paragraph = createTxtParagraph(chapter, typeSet);
			float titleHeight = p.layoutParagraphIfNeeded(paragraph, 0, paint);
			boolean isTitlePage = startW + readSettings.getParagraphSpace() > titleHeight;
			
			if (ReadSettings.getInstance().getReadMode() == 1) {
				ObjectPoolCenter.getInstance(TextPage.class).release(p);
				return buildPage(null, chapter, 0, !isTitlePage);
			}

			if (isTitlePage) {// 首页
				stack.push(paragraph);
				p.dirty = true;
			}
		}

		// 拼接本页
		float lineStartY = getTopOffset();
		p.setStartY(lineStartY);
		TxtParagraph mPara;

		lineStartY += TxtParagraph.getTextSize();
		// The title was pushed last, so it pops first; the popped paragraphs come out top to
		// bottom.
		do {
			mPara = null;
			if (!stack.empty()) {
				mPara = stack.pop();
				// 返回下个段落Y偏移坐标
				lineStartY = p.layoutParagraphIfNeeded(mPara, lineStartY, paint);
				p.addParagraph(mPara);
			}
		} while (mPara != null);
		return p;
	}
	
	/**
	 * Returns the y after the paragraph and adds it only when layout advanced y; callers stop once
	 * the result reaches maxDrawY.
	 */
	private float layoutParagraph(TextPage pageBitmap, TxtParagraph paragraph,
			float curDrawY, int maxDrawY) {
		// 支持空行跳过
		if (paragraph.getLineCount() == 0
				&& ReadSettings.getInstance().getEmptyLineMode() == 2)
			return curDrawY;
		
		float drawY = pageBitmap.layoutParagraphIfNeeded(paragraph, curDrawY, paint);
		
		// 如果可以添加段落（不超页），添加段落
		if (drawY > curDrawY) {
			pageBitmap.addParagraph(paragraph);
		}
		
		return drawY;
	}
	
	/**
	 * Uses the paragraph's own line height for the readfile TextPage type, falling back to the
	 * text size when none is positive.
	 */
	private float getParagraphLineHeight(TxtParagraph paragraph) {
		float pLineHeight = 0f;
		if (paragraph instanceof com.tormelin.bookread.text.readfile.TextPage) {
			pLineHeight = ((com.tormelin.bookread.text.readfile.TextPage) paragraph).getLineHeight();
		}
		if (pLineHeight <= 0) {
			pLineHeight = TxtParagraph.getTextSize();
		}
		return pLineHeight;
	}

	/**
	 * 获取内容起始的Y偏移量
	 */
	private float getTopOffset() {
		// Read mode 0 uses the top inset alone; every other mode adds paddingTop.
		float offset = TextPanelHolder.getInstance().getTopInset();
		
		if (ReadSettings.getInstance().getReadMode() != 0)
			offset += LayoutMetrics.paddingTop;
		
		return offset;
	}

	/**
	 * 获取可用的宽度
	 * 
	 * @param pageWidth
	 */
	private int getContentWidth(int pageWidth) {
		// Only read mode 1 with page margins enabled subtracts the left and right padding.
		Rect space = PageTurnHelper.getContentPadding();
		
		if (ReadSettings.getInstance().getReadMode() == 1
				&& ReadSettings.getInstance().isPageMarginEnabled())
			pageWidth -= space.left + space.right;
		
		return pageWidth;
	}

	/**
	 * 从对象池获取页面并按可用高度初始化
	 */
	private TextPage obtainPageBitmap(BookChapterInfo bookChapter) {
		// The page gets the full view size but a shorter drawing height. For example, a view
		// height of 2000 minus a 150 banner minus an 80 bottom bar gives 1770; the banner is
		// subtracted only in read mode 1 when the chapter allows banners.
		TextPage pageBitmap = ObjectPoolCenter.getInstance(TextPage.class).create();
		pageBitmap.clearPage();
		
		final int height;
		if (bookChapter.supportBannerInjectOnContent
				&& ReadSettings.getInstance().getReadMode() == 1) {
			height = (int) (viewHeight - ResourceUtils
					.getDimension(R.dimen.read_banner_ad_height));
		} else {
			height = viewHeight;
		}
		
		int bottomSpace = TextPanelLayout2.getBottomHeight();
		int drawHeight = height - bottomSpace;
		
		pageBitmap.initPage(viewWidth, viewHeight, drawHeight);
		pageBitmap.chapterInfo = bookChapter;
		pageBitmap.pageIndex = ++pageSerial;
		
		return pageBitmap;
	}

	public TextPage getNextPage(TextPage preBmp, BookChapterInfo chapter, long offset) {
		TextPage pageBmp = buildPage(preBmp, chapter, offset, false);
		if (pageBmp != null) {
			pageBmp.buildNoteHighlights();
		}
		
		return pageBmp;
	}

	public TextPage getPrevPage(TextPage preBmp, BookChapterInfo chapter) {
		// The offset argument is replaced inside buildPreviousPage on every path.
		TextPage pageBmp = buildPreviousPage(preBmp, chapter, 0);
		if (pageBmp != null) {
			pageBmp.buildNoteHighlights();
		}
		
		return pageBmp;
	}

	public TextPage buildAdvertisePage(TextPage prePage,
			List<AdvertiseManager.AdvertiseItem> advertises, DelAdInfo delAdInfo) {
		// prePage must be non-null; the single advertisement paragraph is laid out at the top, and
		// the page copies prePage's flags.
		TextPage page = obtainPageBitmap(prePage.chapterInfo);
		page.valid = prePage.valid;
		page.dirty = prePage.dirty;
		
		AdvertiseParagraph.AdvertiseData customData = new AdvertiseParagraph.AdvertiseData();
		customData.adItems = advertises;
		customData.delAdInfo = delAdInfo;
		AdvertiseParagraph p = new AdvertiseParagraph(context, new StringBuffer("--ADVERTISE--"), customData,
				typeSet);
		layoutParagraph(page, p, getTopOffset(), page.getMaxYForContent());

		page.setStartOffset(-1);
		return page;
	}

	public void updateTextStyle() {
		ReadSettings readSettings = ReadSettings.getInstance();
		// 文字属性
		paint.setTextSize(TxtParagraph.getTextSize());
		paint.setTypeface(ColorSchemeHelper.getTypeface(readSettings.getTypefaceName()));
		// 需要重新排版.
		if (typeSet != null) {
			typeSet.reset();
		}
	}

	/**
	 * 设置页面尺寸，宽度变化时重建排版器
	 * 
	 * @param newWidth
	 * @param newHeight
	 */
	public void setViewSize(int newWidth, int newHeight) {
		viewWidth = newWidth;
		viewHeight = newHeight;
		// Rebuilt only when there is no typesetter or its width differs from the new view width; a
		// change of height alone keeps it.
		if (typeSet == null || typeSet.getWidth() != viewWidth) {
			typeSet = PageTypeSetFactory.create(paint, getContentWidth(viewWidth), ReadSettings.getInstance().getTypesetStyle());
		}
	}
	
	public void releaseReader(BookChapterInfo chapter, ChapterFile pageTxtReader){
		// Called from each build's finally block, so it runs after success, early returns and
		// failures alike.
		readerCache.cacheReader(chapter, pageTxtReader);
	}
	
	public ChapterFile openReader(BookChapterInfo chapter) throws IOException {
		return readerCache.openReader(chapter);
	}

	/**
	 * True only after setViewSize has been given a positive width and height.
	 */
	public boolean isViewReady() {
		return viewWidth > 0 && viewHeight > 0;
	}
}
