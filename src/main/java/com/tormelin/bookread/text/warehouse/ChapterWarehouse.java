package com.tormelin.bookread.text.warehouse;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;

/**
 * Keeps the page window of the reader filled: composes the pages around the current one with the
 * PageComposer and hands them to the page source (the TextDraw), across chapter ends.
 */
public class ChapterWarehouse {

    /** How a chapter load was asked for. */
    public static class ChapterLoadCallback {
        /** Loaded by auto-buy rather than by the reader. */
        public boolean auto;
        /** Offset to open at; negative counts back from the chapter end (PAGE_START_OFFSET). */
        public long position;
    }

    public interface ChapterProvider {
        /** The chapter at index, or null when there is none (before the first, after the last). */
        BookChapterInfo getChapter(int index);
    }

    private final PageComposer composer;
    private final PageSource source;
    private final ChapterProvider provider;

    public ChapterWarehouse(PageComposer composer, PageSource source, ChapterProvider provider) {
        this.composer = composer;
        this.source = source;
        this.provider = provider;
    }

    public static void reportError(Throwable error, BookChapterInfo chapter) {
        Logger.error(error);
        Analytics.reportError(new Exception(chapter == null ? "chapter" : chapter.getLogMessage(), error));
    }

    /** Shows chapter at offset: clears the window and composes the current page and its neighbours. */
    public TextPage open(BookChapterInfo chapter, long offset) {
        source.clearPages();
        TextPage current = composer.getNextPage(null, chapter, offset);
        if (current == null) {
            return null;
        }
        source.setPage(TextDraw.CURRENT_PAGE_POS, current);
        fill();
        return current;
    }

    /** Composes the two pages after and before the current one, moving into the next or previous chapter at a chapter end. */
    public void fill() {
        TextPage current = source.getPageBitmaps().getSlot(TextDraw.CURRENT_PAGE_POS);
        if (current == null) {
            return;
        }
        TextPage page = current;
        for (int i = TextDraw.CURRENT_PAGE_POS + 1; i < TextDraw.PAGE_PREFETCH_COUNT && page != null; i++) {
            TextPage next = source.getPageBitmaps().getSlot(i);
            if (next == null) {
                next = nextPage(page);
                if (next == null) {
                    break;
                }
                // the page ring keeps pages in order only when each knows its neighbours
                next.prevPage = page;
                page.nextPage = next;
                source.setPage(i, next);
            }
            page = next;
        }
        page = current;
        for (int i = TextDraw.CURRENT_PAGE_POS - 1; i >= 0 && page != null; i--) {
            TextPage prev = source.getPageBitmaps().getSlot(i);
            if (prev == null) {
                prev = prevPage(page);
                if (prev == null) {
                    break;
                }
                prev.nextPage = page;
                page.prevPage = prev;
                source.setPage(i, prev);
            }
            page = prev;
        }
    }

    private TextPage nextPage(TextPage page) {
        BookChapterInfo chapter = page.getChapterInfo();
        if (chapter == null || chapter.hasPreview()) {
            // a page without chapter text (past the chapter's end) has nothing after it; nor has a locked
            // chapter's pay page, its chapter's only page (the composer would build it again)
            return null;
        }
        TextPage next = drop(composer.getNextPage(page, chapter, page.getLastEndOffset()));
        if (next == null && provider != null && chapter != null) {
            BookChapterInfo following = provider.getChapter(chapter.chapterIndex + 1);
            if (following != null) {
                next = composer.getNextPage(null, following, 0);
            }
        }
        return next;
    }

    /** A page composed past the chapter's end (or before its start) holds no text: null, so the next chapter follows. */
    private static TextPage drop(TextPage page) {
        if (page != null && (page.getParagraphs() == null || page.getParagraphs().isEmpty())) {
            ObjectPoolCenter.getInstance(TextPage.class).release(page);
            return null;
        }
        return page;
    }

    private TextPage prevPage(TextPage page) {
        BookChapterInfo chapter = page.getChapterInfo();
        if (chapter == null) {
            return null;
        }
        // the title page (dirty) is the chapter's first: the composer would build the chapter's last page again
        TextPage prev = page.dirty ? null : drop(composer.getPrevPage(page, chapter));
        if (prev == null && provider != null && chapter != null) {
            BookChapterInfo before = provider.getChapter(chapter.chapterIndex - 1);
            if (before != null) {
                prev = composer.getNextPage(null, before, PageComposer.PAGE_START_OFFSET);
            }
        }
        return prev;
    }
}
