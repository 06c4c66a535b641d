package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.bookread.text.scorechapter.TagChargeInfoDto;
import com.tormelin.content.response.DelAdInfo;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.util.ReaderUtils;

import java.io.IOException;
import java.util.List;

/**
 * One paragraph of a chapter as the pages hold it: its text, where it lies in the chapter file,
 * and the lines it was typeset into. Text paragraphs ({@link TypesetParagraph}), the chapter title
 * ({@link com.tormelin.bookread.text.readfile.TextPage}) and the paragraphs that show views or
 * pictures ({@link AbstractParagraph}) derive from it. The page code talks to every paragraph
 * through the members here; each kind overrides what it knows, the rest answers empty.
 */
public abstract class TxtParagraph {

    /** Index of the paragraph on its page. */
    public int paragraphIndex;

    /** The chapter the paragraph was read from (set by readParagraph). */
    protected BookChapterInfo chapterInfo;

    int layoutType;
    int nextLayoutType;

    protected TxtParagraph() {
    }

    protected TxtParagraph(TxtParagraph para) {
        if (para != null) {
            this.paragraphIndex = para.paragraphIndex;
            this.chapterInfo = para.chapterInfo;
            this.layoutType = para.layoutType;
            this.nextLayoutType = para.nextLayoutType;
        }
    }

    // ---- reading and creating paragraphs ----

    /**
     * Reads the paragraph at the reader's position and moves past it; null at the end of the
     * chapter. With endLimit >= 0 the text stops at that file offset (reading backwards from a
     * page start). layoutType is the state handed on from the previous paragraph.
     */
    public static TxtParagraph readParagraph(ChapterFile reader, BaseTypesetter typesetter, ReadSettings settings,
            String htmlPath, String assistantPath, int layoutType, long endLimit, Context context) throws IOException {
        if (reader == null) {
            return null;
        }
        ParagraphData data = reader.readParagraphData();
        if (data == null) {
            return null;
        }
        if (data.isItem()) {
            TxtParagraph item = createItemParagraph(data, typesetter, settings, layoutType, context);
            if (item == null) {
                // Kinds drawn by no paragraph of their own take no room on the page.
                return readParagraph(reader, typesetter, settings, htmlPath, assistantPath, layoutType, endLimit, context);
            }
            item.setParagraphData(data);
            item.setStartOffset(data.getLocation(0));
            item.setEndOffset(data.getLocation(data.getLength()));
            item.chapterInfo = reader.getChapterInfo();
            return item;
        }
        String text = data.getText() == null ? "" : data.getText();
        int length = text.length();
        if (endLimit >= 0) {
            while (length > 0 && data.getLocation(length - 1) >= endLimit) {
                length--;
            }
            text = text.substring(0, length);
        }
        TypesetParagraph paragraph = new TypesetParagraph(new StringBuffer(text), typesetter, settings,
                htmlPath, assistantPath, layoutType);
        paragraph.setParagraphData(data);
        paragraph.setStartOffset(data.getLocation(0));
        paragraph.setEndOffset(data.getLocation(length));
        paragraph.chapterInfo = reader.getChapterInfo();
        paragraph.layoutType = layoutType;
        // An empty line hands its state on, so a run of empty lines is typeset as one.
        paragraph.nextLayoutType = text.trim().length() == 0 ? layoutType + 1 : 0;
        return paragraph;
    }

    /**
     * The paragraph that shows a chapter-end item: the author's words (0), the pay panel (4), an
     * advertisement (7), the chapter score (8), the remove-ads offer (9), the chapter-end mark
     * (10) and the charge offer (13). Null for kinds without a paragraph of their own.
     */
    private static TxtParagraph createItemParagraph(ParagraphData data, BaseTypesetter typesetter,
            ReadSettings settings, int layoutType, Context context) {
        StringBuffer text = new StringBuffer(data.getText() == null ? "" : data.getText());
        Object extra = data.extra;
        switch (data.type) {
            case 0:
                return extra instanceof ParagraphData.AuthorWord
                        ? new AuthorWordParagraph(text, (ParagraphData.AuthorWord) extra, typesetter, settings, layoutType)
                        : null;
            case 4:
                return new PayParaPanel(context, text, typesetter);
            case 7:
                return extra instanceof AdvertiseParagraph.AdvertiseData
                        ? new AdvertiseParagraph(context, text, (AdvertiseParagraph.AdvertiseData) extra, typesetter)
                        : null;
            case 8:
                return extra instanceof Response9085Data
                        ? new ChapterScoreHolder(context, text, typesetter, (Response9085Data) extra)
                        : null;
            case 9:
                return extra instanceof DelAdInfo
                        ? new RemoveAdParagraph(context, text, (DelAdInfo) extra, typesetter)
                        : null;
            case 10:
                return new ChapterEndDividerParagraph(text, typesetter);
            case 13:
                return extra instanceof TagChargeInfoDto
                        ? new ChapterEndChargeParagraph(context, text, (TagChargeInfoDto) extra, typesetter)
                        : null;
            default:
                return null;
        }
    }

    /** A copy that can be laid out on another page (lines and offsets copied, text shared). */
    public static TxtParagraph copyOf(TxtParagraph para) {
        if (para instanceof TypesetParagraph) {
            return new TypesetParagraph((TypesetParagraph) para);
        }
        if (para instanceof com.tormelin.bookread.text.readfile.TextPage) {
            return new com.tormelin.bookread.text.readfile.TextPage((com.tormelin.bookread.text.readfile.TextPage) para);
        }
        return para;
    }

    /** The chapter title drawn at the top of a chapter's first page. */
    public static TxtParagraph createTitleParagraph(StringBuffer title, BaseTypesetter typesetter) {
        // A title is laid out into lines and runs, which only a layout-enabled ellipsis typesetter fills.
        BaseTypesetter titleSetter = com.tormelin.bookread.text.textpanel.PageTypeSetFactory.create(typesetter.getPaint(),
                typesetter.getWidth(), com.tormelin.bookread.text.textpanel.PageTypeSetFactory.STYLE_ELLIPSIS);
        titleSetter.setLayoutEnabled(true);
        return new com.tormelin.bookread.text.readfile.TextPage(title, titleSetter, ReadSettings.getInstance(),
                null, null, 0, true);
    }

    public static TxtParagraph createTitle(StringBuffer title, BaseTypesetter typesetter) {
        return createTitleParagraph(title, typesetter);
    }

    /** Text size of the body text in pixels. */
    public static float getTextSize() {
        return ReadSettings.getInstance().getTextSizePx();
    }

    /** Space between the chapter title and the first paragraph. */
    public static float getTitleMargin() {
        return ReaderUtils.spToPx(BookReadApp.titleTextSize);
    }

    /** Text with line breaks and tabs turned into spaces and the trailing blanks dropped. */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            sb.append(c);
        }
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == ' ') {
            end--;
        }
        sb.setLength(end);
        return sb.toString();
    }

    /**
     * Starts of the pieces of at most charCount characters that data splits into; with
     * fromEnd the pieces are counted from the end of the text.
     */
    public static int[] findLineBreaks(int charCount, StringBuffer data, boolean fromEnd) {
        int length = data == null ? 0 : data.length();
        if (charCount <= 0 || length == 0) {
            return new int[]{0};
        }
        int count = (length + charCount - 1) / charCount;
        int[] breaks = new int[count];
        for (int i = 0; i < count; i++) {
            breaks[i] = fromEnd ? Math.max(0, length - (count - i) * charCount) : i * charCount;
        }
        return breaks;
    }

    public static int[] computeLineChars(int charCount, StringBuffer data, boolean fromEnd) {
        return findLineBreaks(charCount, data, fromEnd);
    }

    // ---- chapter and layout state ----

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public int getChapterIndex() {
        return chapterInfo == null ? -1 : chapterInfo.chapterIndex;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getNextLayoutType() {
        return nextLayoutType;
    }

    public StringBuffer getData() {
        return null;
    }

    public String getText() {
        StringBuffer data = getData();
        return data == null ? "" : data.toString();
    }

    public int getLength() {
        StringBuffer data = getData();
        return data == null ? 0 : data.length();
    }

    public boolean isEmpty() {
        return getLength() == 0;
    }

    public ParagraphData getParagraphData() {
        return null;
    }

    public void setParagraphData(ParagraphData paragraphData) {
    }

    public boolean isSpecial() {
        ParagraphData data = getParagraphData();
        if (data == null) {
            return false;
        }
        int type = data.type;
        return type == 3 || type == 11 || type == 12 || type == 13;
    }

    public boolean isSkipped() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isPlaceholder() {
        return false;
    }

    public boolean isEndOfChapter() {
        return false;
    }

    public boolean hasPageBreak() {
        return false;
    }

    public boolean isTitleParaphMode() {
        return false;
    }

    public int getLayoutMode() {
        return 0;
    }

    public String getChapterPath() {
        return chapterInfo == null ? null : chapterInfo.filePath;
    }

    public String getBitmapPath() {
        return null;
    }

    public float getParaHeight() {
        return 0;
    }

    public int getStyle() {
        return 0;
    }

    // ---- offsets in the chapter file ----

    public long getStart() {
        return 0;
    }

    public long getEnd() {
        return getEndOffset();
    }

    public long getEndOffset() {
        return getEnd();
    }

    public void setStartOffset(long startOffset) {
    }

    public void setEndOffset(long endOffset) {
    }

    public void setStartLocation(long startLocation) {
        setStartOffset(startLocation);
    }

    public void setEndLocation(long endLocation) {
        setEndOffset(endLocation);
    }

    /** File offset of character index, or of the next one with needNext. */
    public long getParagraphOffset(int index, boolean needNext) {
        return getStart();
    }

    public long getOffsetAt(int index, boolean needNext) {
        return getParagraphOffset(index, needNext);
    }

    public long getOffsetAt(int index) {
        return getOffsetAt(index, false);
    }

    public long getPosition(int index, boolean needNext) {
        return getOffsetAt(index, needNext);
    }

    public long getStartOffsetOf(int lineIndex) {
        return getLineStartPosition(lineIndex);
    }

    public long getLineStartPosition(int lineIndex) {
        return getStart();
    }

    public long getLineOffsetLong(int lineIndex) {
        return getLineStartPosition(lineIndex);
    }

    public int getLineOffset(int lineIndex) {
        return 0;
    }

    public String getTextInRange(long start, long end) {
        return getTextBetween(start, end);
    }

    public String getTextBetween(long start, long end) {
        return getNoteText(start, end);
    }

    public String getNoteText(long start, long end) {
        return null;
    }

    // ---- lines ----

    public int getLineCount() {
        return 0;
    }

    public int getCurrentLine() {
        return 0;
    }

    public int getStartLine() {
        return getCurrentLine();
    }

    /** Makes line the first one laid out (the lines before it were on an earlier page). */
    public void setStartLine(int line) {
        selectLine(line);
    }

    public boolean selectLine(int line) {
        return false;
    }

    public int getLastLine() {
        return -1;
    }

    /** Last line laid out on the page, -1 when the paragraph ended on it. */
    public int getLastLineIndex() {
        return getLastLine();
    }

    public int getEndLine() {
        return getLastLineIndex();
    }

    public void setEndLine(int line) {
        setLayoutLine(line);
    }

    public void setLayoutLine(int line) {
        setLastLine(line);
    }

    public void setLastLine(int line) {
    }

    public int getLineIndex() {
        return getCurrentLine();
    }

    /** Line holding the character at index. */
    public int getLineIndex(int charIndex) {
        return findLineOfChar(charIndex);
    }

    public int findLineOfChar(int charIndex) {
        return findLineForIndex(charIndex);
    }

    public int findLineForIndex(int charIndex) {
        return 0;
    }

    /** Line holding the file offset. */
    public int getLineIndex(long offset) {
        return findLineOfOffset(offset);
    }

    public int findLineOfOffset(long offset) {
        return findLineForOffset(offset);
    }

    public int findLineForOffset(long offset) {
        return 0;
    }

    /** The line at the line counter (lines counted from the paragraph's first). */
    public int getCharCountAt(int lineCountIndex) {
        return getLineIndexAt(lineCountIndex);
    }

    public int getLineIndexAt(int lineCountIndex) {
        return lineCountIndex;
    }

    /** Index of the first character of line. */
    public int getCharIndexAt(int line) {
        return getLineOffset(line);
    }

    public int charIndexAt(int line) {
        return getCharIndexAt(line);
    }

    public int getFirstCharIndex() {
        return getCharIndexAt(getCurrentLine());
    }

    public int getStartIndex() {
        return getFirstCharIndex();
    }

    public int getCharStart() {
        return getFirstCharIndex();
    }

    /** First character after the page's last line, -1 when the paragraph ends on the page. */
    public int getNextOffset() {
        int last = getLastLineIndex();
        if (last == -1 || last + 1 >= getLineCount()) {
            return -1;
        }
        return getCharIndexAt(last + 1);
    }

    public int getWidthFrom(int index) {
        return Math.max(0, getLength() - index);
    }

    public int[] getBreakPoints(int index) {
        return new int[]{index};
    }

    /** Start and end of the sentence holding the character, -1 when unknown. */
    public int[] getSentenceRange(int index) {
        return new int[]{-1, -1};
    }

    public NoteLink getNoteLink() {
        return null;
    }

    public int getCharIndex(int line, float x) {
        return findCharIndex(line, x);
    }

    public int findCharIndex(int line, float x) {
        return getIndexAt(line, x);
    }

    public int getIndexAt(int line, float x) {
        return 0;
    }

    public int getCharOffset(int line, float x) {
        return 0;
    }

    public float getLineWidth(int width, int index, float x, int textSize, boolean landscape) {
        return getLineEndX(width, index, x, textSize, landscape);
    }

    public float getLineEndX(int width, int index, float x, int textSize, boolean landscape) {
        return getCharRight(width, index, x, textSize, landscape);
    }

    public float getCharRight(int width, int index, float x, int textSize, boolean landscape) {
        return 0;
    }

    /** The paragraph's text from character index on. */
    public String getTextAt(int index) {
        String text = getText();
        if (index <= 0) {
            return text;
        }
        return index >= text.length() ? "" : text.substring(index);
    }

    public String getTextAt(float x, float y) {
        return getLinkAt(x, y);
    }

    public String getLinkAt(float x, float y) {
        return null;
    }

    // ---- layout and drawing ----

    public float getHeight() {
        return getRemainHeight();
    }

    public float getRemainHeight() {
        return 0;
    }

    /** Lays the paragraph out on page from startY; returns the y below it. */
    public float layoutParagraph(TextPage page, Paint paint, float startY, boolean force, int height, boolean landscape) {
        return layoutWithForce(page, paint, startY, force, height, landscape);
    }

    public float layoutWithForce(TextPage page, Paint paint, float startY, boolean force, int height, boolean landscape) {
        return startY;
    }

    /** As layoutParagraph, with the paragraph spacing below it when it ended on the page. */
    public float measureHeight(TextPage page, Paint paint, float startY, int height, boolean landscape) {
        return layoutAndDraw(page, paint, startY, height, landscape);
    }

    public float layoutAndDraw(TextPage page, Paint paint, float startY, int height, boolean landscape) {
        return layoutParagraph(page, paint, startY, false, height, landscape);
    }

    public void drawNotes(TextPage page, Canvas canvas, Paint paint, NoteBean note) {
        drawNoteHighlights(page, canvas, paint, note);
    }

    public void drawNoteHighlights(TextPage page, Canvas canvas, Paint paint, NoteBean note) {
    }

    public List<Rect> getNoteRects(TextPage page, NoteBean note) {
        return null;
    }

    public void setKeyword(String keyword) {
        if (keyword == null) {
            clearKeywords();
        } else {
            findKeyword(keyword);
        }
    }

    public void findKeyword(String keyword) {
        searchKeyword(keyword);
    }

    public void searchKeyword(String keyword) {
    }

    public void clearKeywords() {
    }

    public void setHasBitmap(boolean hasBitmap) {
    }

    public void resetDrawState() {
    }

    /** Takes on the attributes set on all paragraphs of the page. */
    public void applyParagraphGroup(com.tormelin.bookread.text.textpanel.ParagraphGroup group) {
    }

    /** Puts the paragraph's view (if it has one) into the page's view group. */
    public void attachTo(ViewGroup parent) {
    }

    /** Asks the page showing the paragraph to draw again. */
    public void invalidate() {
    }

    public void detachView() {
    }

    public void onDestroyView() {
    }

    public void release() {
    }

    public void recycle() {
        release();
    }

    // ---- metrics the paragraphs share ----

    public static int[] computeLineOffsets(int charCount, StringBuffer data, boolean fromEnd) {
        return findLineBreaks(charCount, data, fromEnd);
    }

    /** Height of one line of body text (text and line spacing) in pixels. */
    protected float getLineHeight() {
        return ReadSettings.getInstance().getLineHeight();
    }

    /** Distance from a line's top to its baseline. */
    protected float getLineAscent() {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        return -paint.ascent();
    }

    protected int getLeftPadding() {
        return LayoutMetrics.leftMargin;
    }

    protected int getRightPadding() {
        return LayoutMetrics.rightMargin;
    }

    // ---- what each kind of paragraph answers for itself ----

    public boolean setLineIndex(int i) {
        return false;
    }

    public int parseHeight(int width, String pagesequncesettings) {
        return 0;
    }

    public float getLineGap(int lineIndex) {
        return 0;
    }

    protected boolean canSplit() {
        return false;
    }

    protected boolean canMerge() {
        return false;
    }

    public int getCharWidth(int coordinate) {
        return 0;
    }

    public int[] getLineChars(int lineIndex) {
        return null;
    }

    public int getParagraphCount() {
        return 0;
    }

    public String getLineText(int lineCountIndex) {
        return null;
    }

    public int getLineStart(int line) {
        return 0;
    }

    protected int getLineEnd(int lineIndex) {
        return 0;
    }

    public float getLineSpacing(int lineheight) {
        return 0;
    }

    public void setBeginIndex(int beginIndex) {
    }

    public int getLineBreak(int lineCountIndex) {
        return 0;
    }

    public boolean isLineVisible(int lineItem) {
        return false;
    }

    public void onLineChanged(int lineitem) {
    }

    public boolean isLastParagraph() {
        return false;
    }

    public int getCharCount(int textSize, String filePath) {
        return 0;
    }

    public float getIndentAt(int index) {
        return 0;
    }

    public float getTop() {
        return 0;
    }

    public int getCurrentOffset() {
        return 0;
    }

    public void prepareData() {
    }

    public String getSummary() {
        return null;
    }

    public float getAnchorY() {
        return getStartY();
    }

    public float getVisibleBottom() {
        return 0;
    }

    public int[] getLineBreaks(int viewCharCount) {
        return null;
    }

    public boolean isLastPage() {
        return false;
    }

    public boolean canScrollUp() {
        return false;
    }

    public boolean canScrollDown() {
        return false;
    }

    public boolean isLastLine(int lineIndex) {
        return false;
    }

    public void setEmptyLines(int emptyLines) {
    }

    public float getCharLeft(int index, float x) {
        return 0;
    }

    public float getLineBottom(int index) {
        return 0;
    }

    public float getLineStartX(int lineNum) {
        return 0;
    }

    public int getLaidOutLineCount() {
        return 0;
    }

    public void moveToIndex(int index) {
    }

    public String toText(int lineNum) {
        return null;
    }

    public int getRemainingLength(int beginLocation) {
        return 0;
    }

    public float getFirstCharX() {
        return 0;
    }

    protected boolean hasTextBeforeEnd() {
        return false;
    }

    protected boolean hasTextAfterStart() {
        return false;
    }

    public int getFirstLine() {
        return 0;
    }

    public float getContentHeight() {
        return 0;
    }

    public float getContentBottom() {
        return 0;
    }

    public int moveLines(int lines) {
        return 0;
    }

    public void layout(float height) {
    }

    public int computePageCount(int height, String filePath) {
        return 0;
    }

    public float getCharPosition(int offset, float beforeX) {
        return 0;
    }

    public float getFirstCharPosition(int offset) {
        return 0;
    }

    public int getLineLength(int start) {
        return 0;
    }

    public int getAdjustedLineStart(int currentLine) {
        return 0;
    }

    public int getFirstLineIndex() {
        return 0;
    }

    public float getLastLineX(int line) {
        return 0;
    }

    public String findNoteAt(float xpos, float ypos) {
        return null;
    }

    public float getLastCharX() {
        return 0;
    }

    public float getCurrentLineX() {
        return 0;
    }

    public float getLineX(int lineinfo) {
        return 0;
    }

    protected boolean hasLeadingText() {
        return false;
    }

    protected boolean hasTrailingText() {
        return false;
    }

    public float getStartY() {
        return 0;
    }

    public int getCurrentLineOffset() {
        return 0;
    }

    public float getBaseY() {
        return 0;
    }

    public void cleanText() {
    }

    public int getLayoutLine() {
        return 0;
    }

    public float getEndY() {
        return 0;
    }

    public int[] computeLineStarts(int characterToDraw) {
        return null;
    }

    protected boolean isLastLine() {
        return false;
    }

    public boolean isBitmapParagraph() {
        return false;
    }

    public boolean isOverflowed() {
        return false;
    }

    public boolean isLastOrBitmapLine(int line) {
        return false;
    }

    public void setPendingLines(int pendingLines) {
    }

    public void setCurrentLineByOffset(int start) {
    }

    /** Where a paragraph points for read-aloud; index < 0 marks plain text to read. */
    public static class NoteLink {
        public int index;

        public NoteLink(int index) {
            this.index = index;
        }
    }
}
