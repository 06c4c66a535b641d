/*
 * Contract for a source that supplies, caches and recycles text pages for drawing: it holds a
 * PageRing of pages, sets and inserts pages by position, takes a draw callback, and is told each
 * time a page has been drawn.
 */
package com.tormelin.bookread.text.warehouse;

import com.tormelin.bookread.text.textpanel.PageRing;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;

/**
 * 数据来源
 * 
 */
public interface PageSource {
	TextPage getCurrentPage2();

	void setDrawCallback(TextDraw.PageInfo callback);

	/** page was drawn on the screen. */
	void onPageDrawn(TextPage page);

	void setPage(int curPagePos, TextPage page);

	void setPageBitmaps(PageRing<TextPage> cachePages);

	/** 获取页 */
	TextPage getPage(boolean isNext);

	/** 回收页 */
	void recyclePage(TextPage page);

	float getDrawYStart();

	PageRing<TextPage> getPageBitmaps();

	void clearPages();

	void insertPage(int currentPageIndex, TextPage tipPage);
}
