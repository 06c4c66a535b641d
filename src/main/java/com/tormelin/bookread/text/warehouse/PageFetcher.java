/*
 * Fetches a page from a PageSource by calling getPage(false).
 */
package com.tormelin.bookread.text.warehouse;

import com.tormelin.bookread.text.textpanel.TextPage;

public final class PageFetcher {
	/**
	 * 取页
	 * @param pageSource
	 */
	public static TextPage fetchPage(PageSource pageSource) {
		return pageSource.getPage(false);
	}
}
